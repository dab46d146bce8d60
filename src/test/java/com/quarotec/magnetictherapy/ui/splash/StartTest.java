/*
 * Robolectric tests of where starting the app leads. Without a stored login the splash opens the
 * login screen and finishes. A stored login opens the main screen on the massage tab, with the
 * stored user name as the profile nickname. A login reply without a known result also sends the
 * splash to the login screen.
 */
package com.quarotec.magnetictherapy.ui.splash;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.account.login.LoginBean;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    @Test
    public void withoutStoredLoginTheSplashOpensTheLoginScreen() throws Exception {
        // setup() takes the splash through create, start and resume, which begins its start-up
        // navigation.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AccountActivity login = AppHost.follow(splash, AccountActivity.class);
        // The splash finishes once it has handed over to the login screen.
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void aStoredLoginOpensTheMainScreenOnTheMassageTab() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        // The profile nickname is filled from the stored user name.
        assertEquals(PreferenceUtils.getString(main, "user_name"), App.sProfileBean.getNickname());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.Magnetic_therapy_massage)));
    }

    @Test
    public void aLoginAnswerWithoutAKnownResultOpensTheLoginScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // drops what the splash opened already, so only its answer to the reply below is looked at
        while (app.getNextStartedActivity() != null) {
        }
        // a login reply without a result (the bean gives ""), delivered on the main thread as the app's request does
        splash.mObserver.onNext(new LoginBean());
        // The reply alone must lead to the login screen and finish the splash.
        assertEquals(AccountActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
