/*
 * Robolectric tests of the lock screen that a screen-off broadcast opens while music plays. Two
 * tests first play and leave the first spa track through MusicSteps, then drive LockActivity. They
 * check its labels and play controls, back and slide-to-close, and whether a closed lock screen
 * still follows the music service. The last test checks that no activity starts when the screen
 * goes off with no music playing.
 */
package com.quarotec.magnetictherapy.ui.lock;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.service.MusicServic;
import com.quarotec.magnetictherapy.ui.interaction.MusicSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The application context, used to send broadcasts and to resolve the started intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    private static String text(LockActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a control, then steps frames until the service is either playing or paused, since it
     * answers from another thread.
     */
    private void tap(LockActivity lock, int id) throws InterruptedException {
        lock.findViewById(id).performClick();
        MusicSteps.until("the music answering", () -> App.musicServic.isPlay() || App.musicServic.getPlayState() == MusicServic.PAUSE);
    }

    private void touch(View v, int action, float x) {
        // A touch at the given x and a fixed y of 5, with both times 0; only x matters for slides.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }

    @Test
    public void theScreenGoingOffWhileMusicPlaysOpensTheLockScreen() throws Exception {
        // The player is left first, so music plays with no player in front when the screen goes
        // off.
        MusicSteps.leave(MusicSteps.playFirst(MusicSteps.boot(false)));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        MusicSteps.frame();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // resolveActivity shows which activity the started intent reaches.
        assertEquals(LockActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Built from that intent.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, open).setup().get();
        MusicSteps.frame();
        // Time as two-digit HH:MM, and date as month, 月, two-digit day, 日, a space and a word; for
        // example 3月07日 followed by a word.
        assertTrue(text(lock, R.id.lock_time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(lock, R.id.lock_date).matches("\\d+月\\d\\d日 \\S+"));
        assertEquals("晨光", text(lock, R.id.tv_audio_name));
        // The album cover arrives later, so the test waits for it.
        MusicSteps.until("the cover", () -> ((ImageView) lock.findViewById(R.id.iv_album)).getDrawable() != null);

        tap(lock, R.id.iv_center_btn);
        assertFalse(App.musicServic.isPlay());
        tap(lock, R.id.iv_center_btn);
        assertTrue(App.musicServic.isPlay());
        tap(lock, R.id.iv_right_btn);
        assertEquals("微风", text(lock, R.id.tv_audio_name));
        tap(lock, R.id.iv_left_btn);
        assertEquals("晨光", text(lock, R.id.tv_audio_name));

        // Back is ignored, and the lock screen stays open.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        // a short slide springs back, a long one closes it
        View root = lock.findViewById(R.id.lock_root);
        // Slides from x 1 to a fifth and then to half the width; only a slide past a third closes
        // the screen. With width 900, 180 springs back and 450 is over 300, so it finishes.
        // advance(400) runs 25 frames, exactly 400 ms.
        for (float to : new float[]{root.getWidth() / 5f, root.getWidth() / 2f}) {
            touch(root, MotionEvent.ACTION_DOWN, 1);
            touch(root, MotionEvent.ACTION_MOVE, to);
            touch(root, MotionEvent.ACTION_UP, to);
            MusicSteps.advance(400);
            assertEquals(to > root.getWidth() / 3f, lock.isFinishing());
        }
    }

    @Test
    public void aClosedLockScreenNoLongerFollowsTheMusic() throws Exception {
        MusicSteps.leave(MusicSteps.playFirst(MusicSteps.boot(false)));
        // Built directly, closed through onSlidingFinish and destroyed. A later next-track
        // broadcast must then leave its title at 晨光.
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class).setup();
        MusicSteps.frame();
        lock.get().onSlidingFinish();
        lock.pause().stop().destroy();
        app.sendBroadcast(new Intent("magnetictherapy_notification_right_clicked"));
        MusicSteps.until("the next track", () -> App.musicServic.isPlay());
        assertEquals("晨光", text(lock.get(), R.id.tv_audio_name));
    }

    @Test
    public void theScreenGoingOffWithoutMusicOpensNothing() throws Exception {
        MusicSteps.boot(false);
        // With no music played, screen-off starts no activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        MusicSteps.frame();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
