package com.quarotec.magnetictherapy.ui.interaction;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicSpaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.quarotec.magnetictherapy.AppHost.garment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {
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
        GestureActivity gesture = MusicSteps.tapCard(main, 0, false, GestureActivity.class);
        pad = ((android.view.ViewGroup) gesture.findViewById(R.id.frameLayout_bras_interactive)).getChildAt(0);
        return gesture;
    }

    /** A finger move at the height, once the 200 ms throttle has let the next value through (or right away). */
    private void move(float y, boolean waitTick) throws InterruptedException {
        if (waitTick) {
            Thread.sleep(250);
            AppHost.idle();
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, y, 0));
        AppHost.idle();
    }

    private int count(List<String> frames, String frame) {
        int n = 0;
        for (String f : frames) {
            n += f.equals(frame) ? 1 : 0;
        }
        return n;
    }

    @org.junit.Ignore @Test
    public void theTabsCardsOpenTheGesturePageAndTheMusicSpa() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        RecyclerView cards = MusicSteps.interactiveTab(main);
        assertEquals(2, cards.getChildCount());
        assertEquals(main.getString(R.string.gesture_title) + "\n", AppHost.texts(cards.getChildAt(0)));
        assertEquals(main.getString(R.string.music_spa_title) + "\n", AppHost.texts(cards.getChildAt(1)));
        assertNotNull(((ImageView) cards.getChildAt(1).findViewById(R.id.iv_item_bg)).getDrawable());
        GestureActivity gesture = MusicSteps.tapCard(main, 0, false, GestureActivity.class);
        assertTrue(AppHost.texts(gesture.getWindow().getDecorView()).contains(main.getString(R.string.gesture_title)));
        MusicSpaActivity spa = MusicSteps.tapCard(main, 1, true, MusicSpaActivity.class);
        assertTrue(AppHost.texts(spa.getWindow().getDecorView()).contains(main.getString(R.string.music_spa_title)));
    }

    @Test
    public void theFingersHeightSetsTheStrengthStopsMusicAndCancelsTheCountdown() throws Exception {
        MainActivity main = AppHost.startConnected();
        GestureActivity gesture = openGesture(main);
        MusicSteps.playFirst(main);
        com.quarotec.magnetictherapy.utils.RxBus.getInstance().register2(Object.class).subscribe(o -> { System.out.println("XX event " + o + " " + (o instanceof com.quarotec.magnetictherapy.event.EventMessage ? ((com.quarotec.magnetictherapy.event.EventMessage) o).getObj() : "")); new Exception().printStackTrace(System.out); });
        main.findViewById(R.id.layout_settingCountDown).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.withText(picker.getWindow().getDecorView(), "确定").performClick();
        AppHost.idle();
        System.out.println("XX frames=" + garment.getFrames() + " picker=" + AppHost.texts(picker.getWindow().getDecorView()) + " toast=" + AppHost.toast()+ " on=" + garment.isOn());
        assertTrue(garment.getCountdownSeconds() > 0);

        move(0, true);
        AppHost.waitFor("the top's strength", () -> garment.getInteractPower() == 100);
        assertTrue(garment.isInteracting());
        assertFalse(App.musicServic.isPlay());
        assertEquals(0, garment.getCountdownSeconds());
        List<String> frames = garment.getFrames();
        List<String> since = frames.subList(frames.indexOf("00 02 00 0B 01"), frames.size());
        assertTrue(since.contains("00 02 00 0D 00"));
        // a second move within the same 200 ms is dropped; the next tick lets the middle through
        move(pad.getHeight(), false);
        move(pad.getHeight() / 2f, true);
        AppHost.waitFor("the middle's strength", () -> garment.getInteractPower() == 50);
        assertEquals(2, count(since, "00 02 00 0C 64") + count(since, "00 02 00 0C 32") + count(since, "00 02 00 0C 00"));
        assertEquals(1, count(frames, "00 02 00 0B 01"));

        // automatic massage switched on at the garment is switched off again while interacting
        garment.changeByHand(true, 2, 3);
        AppHost.waitFor("the massage switched off", () -> !garment.isOn());

        gesture.findViewById(R.id.iv_back_btn).performClick();
        AppHost.waitFor("the interaction ended", () -> !garment.isInteracting());
        assertEquals("00 02 00 0B 00", frames.get(frames.size() - 1));
        assertTrue(gesture.isFinishing());
    }

    @org.junit.Ignore @Test
    public void withoutAConnectionTheGesturePageSaysSo() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        openGesture(main);
        move(10, true);
        assertEquals(main.getString(R.string.Bluetooth_not_connected), AppHost.toast());
        assertTrue(garment.getFrames().isEmpty());
    }
}
