/*
 * Checks that logging out from the Me tab ends the session end to end. A logged-in main screen
 * first gets a playing track and a bound device. The test then clicks the logout row and confirms
 * the dialog. It checks that stored credentials and binding are blank, music has stopped, and the
 * main screen finishes toward the account screen. A fresh splash start must also lead to the
 * account screen.
 */
package com.quarotec.magnetictherapy.ui.me;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.MusicSpaBean;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.splash.SplashActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartShowsTheLoginScreen() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        MusicSpaBean.MusicListBean track = new MusicSpaBean.MusicListBean();
        track.setUrl("music/morning.mp3");
        // The track list and root URL are set before playMusicIndex(0), which picks the first and
        // only entry; the root URL is read from the magnetictherapy.server system property.
        App.musicServic.setSongsInfosList(Collections.singletonList(track));
        App.musicServic.setRootUrl(System.getProperty("magnetictherapy.server"));
        App.musicServic.playMusicIndex(0);
        // Waiting until the service reports playing makes the later isPlay false check show that
        // logout stopped the music, rather than passing because nothing played.
        AppHost.waitFor("music", App.musicServic::isPlay);
        // Binding state is seeded so the test can see logout clear it, not merely find it unset.
        PreferenceUtils.putString(main, "bond_device_address", "AA:BB:CC:DD:EE:01");
        PreferenceUtils.putBoolean(main, "IS_BINDED_DEVICE", true);
        AppHost.withText(main.getWindow().getDecorView(), "我的").performClick();
        // Each click is followed by idle so posted work runs before the next lookup by text.
        AppHost.idle();
        AppHost.withText(main.getWindow().getDecorView(), "退出登录").performClick();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(main.isFinishing());
        // Each listed key must read back as the empty string; the key doubles as the assertion
        // message, so a failure names it.
        for (String key : new String[]{"userCode", "uid", "token", "login_type", "user_name", "password", "bond_device_address"}) {
            assertEquals(key, "", PreferenceUtils.getString(main, key));
        }
        assertFalse(PreferenceUtils.getBoolean(main, "is_login"));
        assertFalse(PreferenceUtils.getBoolean(main, "IS_BINDED_DEVICE"));
        assertFalse(App.musicServic.isPlay());
        AppHost.follow(main, AccountActivity.class);

        // A new SplashActivity built after logout must route to the account screen too, showing
        // the cleared state holds for the next start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.follow(splash, AccountActivity.class);
    }
}
