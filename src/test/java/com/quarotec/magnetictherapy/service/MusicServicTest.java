/*
 * Checks the music service's foreground notification and how the service reacts to audio focus,
 * phone calls and API 26 channels. setUp boots through AppHost and MusicSteps, and the tests
 * expect a track to be playing when they start. shade rebuilds the notification's remote views
 * from the latest posted notification with id 119, so each call shows the current icons, and
 * clicks on those views fire the notification's pending intents. tap clicks one of them and waits
 * until the service reports playing or paused. tearDown resets the app's static state through
 * AppHost.
 */
package com.quarotec.magnetictherapy.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.interaction.MusicSteps;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicPlayActivity;
import com.quarotec.magnetictherapy.ui.splash.SplashActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicServicTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        main = MusicSteps.boot(false);
        MusicSteps.leave(MusicSteps.playFirst(main));
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    /** The notification as the shade shows it. */
    private View shade() {
        // Id 119 is the notification the service puts in the foreground, as the first test
        // asserts.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(119);
        // apply inflates the remote layout into real views under a FrameLayout parent, so
        // findViewById and performClick work on them.
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private void tap(int id) throws InterruptedException {
        shade().findViewById(id).performClick();
        // The wait lets the click reach the service and its state change land before the test
        // asserts.
        MusicSteps.until("playing", () -> App.musicServic.isPlay() || App.musicServic.getPlayState() == MusicServic.PAUSE);
    }

    private int centreIcon() {
        // getCreatedFromResId gives the drawable's resource id, so icons are compared by resource
        // rather than by pixels.
        return shadowOf(((ImageView) shade().findViewById(R.id.iv_center)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theNotificationControlsPlaybackAndOpensThePlayer() throws Exception {
        assertEquals(119, shadowOf(App.musicServic).getLastForegroundNotificationId());
        // While playing, the centre shows notify_play; after the pause below it shows
        // notify_pause.
        assertEquals(R.mipmap.notify_play, centreIcon());

        tap(R.id.iv_center);
        assertEquals(MusicServic.PAUSE, App.musicServic.getPlayState());
        assertEquals(R.mipmap.notify_pause, centreIcon());
        tap(R.id.iv_center);
        assertTrue(App.musicServic.isPlay());
        tap(R.id.iv_right);
        // The right button moves from track 0 to track 1, and the left one moves back to 0.
        assertEquals(1, App.musicServic.getCurrentListItem());
        tap(R.id.iv_left);
        assertEquals(0, App.musicServic.getCurrentListItem());

        shadowOf(App.musicServic).getLastForegroundNotification().contentIntent.send();
        MusicSteps.frame();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks the target whether the intent names its
        // class or only matches it.
        assertEquals(MusicPlayActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        MusicPlayActivity player = Robolectric.buildActivity(MusicPlayActivity.class, open).setup().get();
        MusicSteps.frame();
        assertEquals("晨光", AppHost.texts(player.findViewById(R.id.tv_song_name)).trim());

        // logged out, the buttons do nothing
        PreferenceUtils.putBoolean(app, "is_login", false);
        shade().findViewById(R.id.iv_center).performClick();
        MusicSteps.frame();
        assertTrue(App.musicServic.isPlay());
    }

    @Test
    public void tappingTheNotificationWithNoAppProcessOpensTheSplash() throws Exception {
        // Only the system UI process is reported as running, so the app's own process looks absent
        // when the notification is tapped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.android.systemui", 2, null)));
        shadowOf(App.musicServic).getLastForegroundNotification().contentIntent.send();
        MusicSteps.frame();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void pausingSoonAfterResumingStaysPaused() throws Exception {
        // Three taps go pause, play, pause; advancing 2500 ms lets any delayed work from the
        // resume run, and the state must still be paused afterwards.
        tap(R.id.iv_center);
        tap(R.id.iv_center);
        tap(R.id.iv_center);
        MusicSteps.advance(2500);
        assertFalse(App.musicServic.isPlay());
        assertEquals(MusicServic.PAUSE, App.musicServic.getPlayState());
    }

    @Test
    public void onApi26TheServiceMakesItsChannel() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is deleted first, so the assertion can pass only if creating the service
        // makes it again.
        nm.deleteNotificationChannel("Music");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked as O for this one service and restored in finally, because the field is
        // static and later tests in the same process read it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            Robolectric.buildService(MusicServic.class).create().destroy();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(nm.getNotificationChannel("Music"));
    }

    @Test
    public void losingTheAudioFocusPauses() throws Exception {
        // The last focus request's listener belongs to the service, and a transient loss alone
        // must pause it.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(App.musicServic.isPlay());
        assertEquals(MusicServic.PAUSE, App.musicServic.getPlayState());
    }

    @Test
    public void aCallPausesAndItsEndResumes() throws Exception {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The ring volume is set to 5 first. Ringing pauses, off-hook keeps playback paused and
        // idle resumes it; the second round below reaches off-hook without ringing first.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(App.musicServic.isPlay());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(App.musicServic.isPlay());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(App.musicServic.isPlay());
        // an answered call (no ringing first) pauses too
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(App.musicServic.isPlay());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(App.musicServic.isPlay());
    }
}
