/*
 * Robolectric tests of the music spa list, the player, and how playing music affects the garment,
 * the massage tab and the floating button. They boot and navigate with MusicSteps, then read the
 * shared App.musicServic and App.musicSpaBeanList and the garment stub. Time moves only by
 * frame(), advance() and until(), so playback positions and timers follow that clock. The
 * catalogue holds two categories of two short tracks each, and the skip, seek and wrap-around
 * assertions depend on that.
 */
package com.quarotec.magnetictherapy.ui.interaction.music;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.service.MusicServic;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.interaction.GestureActivity;
import com.quarotec.magnetictherapy.ui.interaction.MusicSteps;
import com.quarotec.magnetictherapy.ui.massage.MassagePresenter;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.quarotec.magnetictherapy.AppHost.garment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    /**
     * Reads the current text of the TextView with that id as a String.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then runs one frame so any work the click posted gets done.
     */
    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        MusicSteps.frame();
    }

    @Test
    public void theSpaListsTheDownloadedCategoriesWithTheirTracksAndCovers() throws Exception {
        MusicSpaActivity spa = MusicSteps.openSpa(MusicSteps.boot(false));
        // The page text lists each category followed by its tracks, one per line: 轻音乐 with 晨光 and
        // 微风, then 自然之声 with 溪流 and 雨夜.
        assertEquals(2, App.musicSpaBeanList.size());
        String shown = AppHost.texts(spa.getWindow().getDecorView());
        assertTrue(shown, shown.contains("轻音乐\n晨光\n微风\n自然之声\n溪流\n雨夜\n"));
        // Covers arrive later, so the wait targets the last cell, category 1 track 1.
        MusicSteps.until("the covers", () -> ((ImageView) MusicSteps.cell(spa, 1, 1).findViewById(R.id.iv_item)).getDrawable() != null);
    }

    @Test
    public void anEmptyCatalogueListsNothing() throws Exception {
        MainActivity main = MusicSteps.boot(false);
        MusicSteps.until("the catalogue", () -> App.musicSpaBeanList != null && !App.musicSpaBeanList.isEmpty());
        // The spa card is clicked and its start intent captured, but the activity is built by hand
        // so the list can be emptied in between.
        MusicSteps.interactiveTab(main).getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Nothing runs between emptying the list and the spa's start, so no late download refills it.
        App.musicSpaBeanList = new ArrayList<>();
        MusicSpaActivity spa = Robolectric.buildActivity(MusicSpaActivity.class, next).setup().get();
        MusicSteps.frame();
        // An empty catalogue yields no category rows at all.
        assertEquals(0, ((RecyclerView) spa.findViewById(R.id.rv_music)).getChildCount());
    }

    @Test
    public void thePlayerPlaysPausesSkipsAndSeeks() throws Exception {
        // Plays 晨光, the first track, whose length gives the seek bar a max of 4500.
        MusicPlayActivity player = MusicSteps.playFirst(MusicSteps.boot(false)).get();
        assertEquals(MusicServic.PLAYING, App.musicServic.getPlayState());
        assertEquals("晨光", text(player, R.id.tv_song_name));
        // advance(1000) runs 63 frames, i.e. 1008 ms, so the elapsed label reads 00:01 and the
        // progress is at least 1000.
        MusicSteps.advance(1000);
        assertEquals("00:01", text(player, R.id.tv_left_time));
        assertEquals("00:04", text(player, R.id.tv_right_time));
        SeekBar bar = player.findViewById(R.id.music_progress);
        assertEquals(4500, bar.getMax());
        assertTrue(bar.getProgress() >= 1000);
        // Polls the visualizer's private mLevels array until any level is above zero.
        MusicSteps.until("the visualizer moving", () -> {
            for (float level : (float[]) ReflectionHelpers.getField(player.findViewById(R.id.audio_wave), "mLevels")) {
                if (level > 0) return true;
            }
            return false;
        });

        // Pausing freezes the position: 1000 ms more of clock leaves getCurrentTime unchanged, and
        // a second tap resumes.
        tap(player, R.id.iv_center_btn);
        assertFalse(App.musicServic.isPlay());
        long at = App.musicServic.getCurrentTime();
        MusicSteps.advance(1000);
        assertEquals(at, App.musicServic.getCurrentTime());
        tap(player, R.id.iv_center_btn);
        assertTrue(App.musicServic.isPlay());

        // a drag to two thirds of the bar
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 2 / 3f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        // 2/3 of the 4500 max is 3000. advance(100) runs 7 frames (112 ms), and the 150 tolerance
        // covers that plus pixel rounding.
        MusicSteps.advance(100);
        assertEquals(3000, App.musicServic.getCurrentTime(), 150);
        assertEquals("00:03", text(player, R.id.tv_left_time));

        // Next goes to 微风 and previous back to 晨光. Each step waits until the service plays again
        // before the title is read.
        tap(player, R.id.iv_right_btn);
        MusicSteps.until("the next track", () -> App.musicServic.isPlay());
        assertEquals("微风", text(player, R.id.tv_song_name));
        tap(player, R.id.iv_left_btn);
        MusicSteps.until("the previous track", () -> App.musicServic.isPlay());
        assertEquals("晨光", text(player, R.id.tv_song_name));
    }

    @Test
    public void atTheEndOfTheListPlayingGoesRound() throws Exception {
        MusicSpaActivity spa = MusicSteps.openSpa(MusicSteps.boot(false));
        // 雨夜 is the second track of category 1. The list index counts within that category, so
        // next wraps to 0 and previous goes back to 1.
        MusicPlayActivity player = MusicSteps.play(spa, 1, 1).get();
        assertEquals("雨夜", text(player, R.id.tv_song_name));
        tap(player, R.id.iv_right_btn);
        assertEquals(0, App.musicServic.getCurrentListItem());
        tap(player, R.id.iv_left_btn);
        assertEquals(1, App.musicServic.getCurrentListItem());
        // the last track ends: the first one follows
        MusicSteps.advance(6500);
        MusicSteps.until("the first track", () -> App.musicServic.isPlay());
        assertEquals("溪流", text(player, R.id.tv_song_name));
    }

    @Test
    public void whilePlayingTheGarmentGetsTheRhythmAndTheMassageTabSwitchesOff() throws Exception {
        // Connected boot. Automatic massage is switched on at the garment, and the test waits
        // until the massage tab's static settingInfo shows it on.
        MainActivity main = MusicSteps.boot(true);
        garment.changeByHand(true, 2, 3);
        MusicSteps.until("the massage tab seeing it on", () -> MassagePresenter.settingInfo.isSwitchStatus());
        MusicSteps.playFirst(main);
        // Starting the music switches the garment's massage off.
        MusicSteps.until("the massage switched off", () -> !garment.isOn());
        List<String> frames = garment.getFrames();
        // Counting starts here, so only rhythm frames (prefix 00 02 00 0C) sent during the 2000 ms
        // (125 frames) count. Between 3 and 5 means about one every 400 to 667 ms.
        int before = frames.size();
        MusicSteps.advance(2000);
        long rhythm = frames.subList(before, frames.size()).stream().filter(f -> f.startsWith("00 02 00 0C")).count();
        assertTrue("rhythm frames " + rhythm, rhythm >= 3 && rhythm <= 5);
        // The audio bytes come from the player's reader thread in real time. The track's frames
        // peak at 23 once scaled (signed), and never reach the cap of 90.
        MusicSteps.until("the rhythm of the audio bytes", () -> garment.getInteractPower() == 23);
        // 5A is the cap of 90 in hex.
        assertFalse(frames.contains("00 02 00 0C 5A"));
    }

    @Test
    public void aClosedPlayerNoLongerFollowsTheMusicAndAnOpenOneOutlivesAStop() throws Exception {
        // After the player is left, a next-track broadcast still changes the track, yet the closed
        // player's title stays 晨光.
        ActivityController<MusicPlayActivity> closed = MusicSteps.playFirst(MusicSteps.boot(false));
        MusicSteps.leave(closed);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("magnetictherapy_notification_right_clicked"));
        MusicSteps.until("the next track", () -> App.musicServic.isPlay());
        assertEquals("晨光", text(closed.get(), R.id.tv_song_name));

        // another screen stops the music while the player is in front
        ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        // Once stopPlay runs and 200 ms pass, the open player's centre button shows the drawable
        // created from music_pause_btn.
        App.musicServic.stopPlay();
        MusicSteps.advance(200);
        assertEquals(R.mipmap.music_pause_btn,
                shadowOf(((ImageView) player.get().findViewById(R.id.iv_center_btn)).getDrawable()).getCreatedFromResId());
        MusicSteps.leave(player);
    }

    @Test
    public void withoutTheServiceThePlayersButtonsAndClosingDoNothing() throws Exception {
        AppHost.idle(); // the service is bound
        MusicServic service = App.musicServic;
        // The shared service is cleared so the player runs without one. finally puts it back even
        // if a tap throws, so tearDown finds it.
        App.musicServic = null;
        try {
            ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class).setup();
            // Each button is tapped with no service present. The test passes only if none of them
            // throws, through to destroy.
            for (int id : new int[]{R.id.iv_center_btn, R.id.iv_left_btn, R.id.iv_right_btn}) {
                tap(player.get(), id);
            }
            player.pause().stop().destroy();
        } finally {
            App.musicServic = service;
        }
    }

    @Test
    public void withoutAConnectionTheMassageTabSaysSoWhenMusicStarts() throws Exception {
        MainActivity main = MusicSteps.boot(false);
        // Unconnected boot: starting the music shows the Bluetooth-not-connected toast.
        MusicSteps.playFirst(main);
        assertEquals(main.getString(R.string.Bluetooth_not_connected), AppHost.toast());
    }

    @Test
    public void theFloatingButtonShowsWhileMusicPlaysOutsideThePlayer() throws Exception {
        MainActivity main = MusicSteps.boot(true);
        ActivityController<MusicPlayActivity> player = MusicSteps.playFirst(main);
        // The floating button stays hidden while the player is in front and appears once the
        // player is left.
        MusicSteps.advance(200);
        assertFalse(FloatWindow.get().isShowing());
        MusicSteps.leave(player);
        assertTrue(FloatWindow.get().isShowing());
        GestureActivity gesture = MusicSteps.tapCard(main, 0, false, GestureActivity.class);
        // The button is the second child of the gesture page's content view, and it is an
        // ImageView.
        View button = ((android.view.ViewGroup) gesture.findViewById(android.R.id.content)).getChildAt(1);
        assertTrue(button instanceof ImageView);
        // music stopped (here by a finger on the gesture pad): the button goes
        View pad = ((android.view.ViewGroup) gesture.findViewById(R.id.frameLayout_bras_interactive)).getChildAt(0);
        Thread.sleep(250); // the page's 200 ms throttle lets a move through once its timer has ticked
        MusicSteps.frame();
        // One move at y 20 is enough to stop the music.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 20, 0));
        MusicSteps.until("the music stopping", () -> !App.musicServic.isPlay());
        // Once the music stops, the floating window hides and its button is detached from the
        // page.
        assertFalse(FloatWindow.get().isShowing());
        assertNull(button.getParent());
    }
}
