/*
 * Robolectric tests of the Interactive tab's two cards and of the gesture page, where the height
 * of a finger on a pad sets the strength sent to a simulated garment. Tests boot through
 * MusicSteps, which pauses the frame clock, so time moves only by frame() and until(). openGesture
 * stores the pad in a field that move() then touches, so it must run first. Assertions read the
 * garment stub's recorded frames, strength, countdown and on/off state, and the music service's
 * play state. They wait with until() because these change from other threads.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pacific.timer.Rx2Timer;
import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicSpaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.quarotec.magnetictherapy.AppHost.garment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {
    /**
     * The gesture pad, the first child of the interactive frame. openGesture sets it and move()
     * needs it.
     */
    private View pad;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    private GestureActivity openGesture(MainActivity main) throws Exception {
        // Card 0 is tapped on its row. One frame then lets the page lay out its fragment before
        // the pad is looked up.
        GestureActivity gesture = MusicSteps.tapCard(main, 0, false, GestureActivity.class);
        MusicSteps.frame();
        pad = ((android.view.ViewGroup) gesture.findViewById(R.id.frameLayout_bras_interactive)).getChildAt(0);
        return gesture;
    }

    /** Finger moves at the heights, one right after the other, once the 200 ms throttle has let a value through. */
    private void move(float... ys) throws InterruptedException {
        // Waits in real time rather than by the frame clock, because the throttle lets a value
        // through only once its timer has ticked. 250 ms leaves a margin over its 200 ms period.
        Thread.sleep(250);
        MusicSteps.frame();
        for (float y : ys) {
            // Each move keeps x at 20 and both times at 0; only y varies.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        MusicSteps.frame();
    }

    @Test
    public void theTabsCardsOpenTheGesturePageAndTheMusicSpa() throws Exception {
        MainActivity main = MusicSteps.boot(false);
        RecyclerView cards = MusicSteps.interactiveTab(main);
        // Exactly two cards, and the texts of each card are just its title followed by a newline.
        assertEquals(2, cards.getChildCount());
        assertEquals(main.getString(R.string.gesture_title) + "\n", AppHost.texts(cards.getChildAt(0)));
        assertEquals(main.getString(R.string.music_spa_title) + "\n", AppHost.texts(cards.getChildAt(1)));
        assertNotNull(((ImageView) cards.getChildAt(1).findViewById(R.id.iv_item_bg)).getDrawable());
        GestureActivity gesture = MusicSteps.tapCard(main, 0, false, GestureActivity.class);
        assertTrue(AppHost.texts(gesture.getWindow().getDecorView()).contains(main.getString(R.string.gesture_title)));
        // The spa card is opened through its arrow rather than its row.
        MusicSpaActivity spa = MusicSteps.tapCard(main, 1, true, MusicSpaActivity.class);
        assertTrue(AppHost.texts(spa.getWindow().getDecorView()).contains(main.getString(R.string.music_spa_title)));
    }

    @Test
    public void theFingersHeightSetsTheStrengthStopsMusicAndCancelsTheCountdown() throws Exception {
        // Connected boot, so the garment stub receives and records frames.
        MainActivity main = MusicSteps.boot(true);
        GestureActivity gesture = openGesture(main);
        // The first spa track is started and its player left, so music is playing when the pad is
        // first touched.
        MusicSteps.leave(MusicSteps.playFirst(main)); // the music plays on
        // Opens the countdown picker and confirms its default with the 确定 button. The test then
        // waits until the garment reports a running countdown.
        main.findViewById(R.id.layout_settingCountDown).performClick();
        MusicSteps.frame();
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.withText(picker.getWindow().getDecorView(), "确定").performClick();
        MusicSteps.until("the countdown set", () -> garment.getCountdownSeconds() > 0);

        // The first move is at y 0, the top of the pad, and gives strength 100. That touch also
        // stops the music and clears the countdown.
        move(0, pad.getHeight()); // the second move within the same 200 ms is dropped
        MusicSteps.until("the top's strength", () -> garment.getInteractPower() == 100);
        assertTrue(garment.isInteracting());
        assertFalse(App.musicServic.isPlay());
        assertEquals(0, garment.getCountdownSeconds());
        // A move at half the pad's height gives strength 50.
        move(pad.getHeight() / 2f);
        MusicSteps.until("the middle's strength", () -> garment.getInteractPower() == 50);
        List<String> frames = garment.getFrames();
        // Only one 0B 01 frame is sent across both moves. After it come a 0D 00 frame and exactly
        // two 0C frames, whose last byte matches the strength in hex (64 = 100, 32 = 50). So the
        // dropped move produced no frame.
        assertEquals(1, frames.stream().filter("00 02 00 0B 01"::equals).count());
        // Copied into a new list so it stops following frames that keep arriving. The live frames
        // list is read again at the end.
        List<String> since = new ArrayList<>(frames.subList(frames.indexOf("00 02 00 0B 01"), frames.size()));
        assertTrue(since.contains("00 02 00 0D 00"));
        assertEquals(Arrays.asList("00 02 00 0C 64", "00 02 00 0C 32"),
                since.stream().filter(f -> f.startsWith("00 02 00 0C")).collect(Collectors.toList()));

        // automatic massage switched on at the garment is switched off again while interacting
        garment.changeByHand(true, 2, 3);
        MusicSteps.until("the massage switched off", () -> !garment.isOn());

        // Back ends the interaction: the last frame sent is 0B 00, and the page finishes.
        gesture.findViewById(R.id.iv_back_btn).performClick();
        MusicSteps.until("the interaction ended", () -> !garment.isInteracting());
        assertEquals("00 02 00 0B 00", frames.get(frames.size() - 1));
        assertTrue(gesture.isFinishing());
    }

    /** The running throttle timer of the page in the gesture frame. */
    private static Rx2Timer timer(GestureActivity gesture) {
        // The fragment is found by its container id, so after a recreate this returns the new
        // fragment's timer.
        return ReflectionHelpers.getField(gesture.getSupportFragmentManager().findFragmentById(R.id.frameLayout_content_gesture), "mRx2Timer");
    }

    @Test
    public void aRecreatedGesturePageHoldsOnePageAndEndsItsTimers() throws Exception {
        // Built on its own, without the main screen; setup() runs the activity through create,
        // start and resume.
        ActivityController<GestureActivity> gesture = Robolectric.buildActivity(GestureActivity.class).setup();
        Rx2Timer first = timer(gesture.get());
        // After a recreate the container must hold a single page, not the restored one plus a new
        // one. The old page's timer must have dropped its subscription, leaving mDisposable null.
        gesture.recreate();
        MusicSteps.frame();
        assertEquals(1, ((android.view.ViewGroup) gesture.get().findViewById(R.id.frameLayout_content_gesture)).getChildCount());
        assertNull(ReflectionHelpers.getField(first, "mDisposable"));
        Rx2Timer second = timer(gesture.get());
        // Destroying the activity clears the second page's subscription too.
        gesture.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(second, "mDisposable"));
    }

    @Test
    public void withoutAConnectionTheGesturePageSaysSo() throws Exception {
        // Unconnected boot: a move shows the Bluetooth-not-connected toast, and no frame reaches
        // the garment.
        MainActivity main = MusicSteps.boot(false);
        openGesture(main);
        move(10);
        assertEquals(main.getString(R.string.Bluetooth_not_connected), AppHost.toast());
        assertTrue(garment.getFrames().isEmpty());
    }
}
