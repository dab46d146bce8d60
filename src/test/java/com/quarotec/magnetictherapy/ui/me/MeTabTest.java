/*
 * Drives the Me tab under Robolectric. It covers the profile placeholders, binding and unbinding
 * the connected garment by touch and by key, the refusal without a connection, a device-type
 * change through a result-returning screen, and opening the find page and about screen. Static
 * helpers, also reachable from other tests, open the tab and click rows. They also make another
 * activity cover the main one and uncover it again, calling its lifecycle methods in the system's
 * order. The main activity is kept in a field so tearDown can destroy it even when a test fails.
 */
package com.quarotec.magnetictherapy.ui.me;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.customView.widgets.IOSSwitcher;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.me.aboutUs.AboutUsActivity;
import com.quarotec.magnetictherapy.ui.me.find.NewsActivity;
import com.quarotec.magnetictherapy.ui.me.switchType.SwitchTypeActivity;
import com.quarotec.magnetictherapy.ui.news.NewsFragmentTest;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Instrumentation lets the helpers invoke lifecycle callbacks directly, which is how close,
     * cover and back move the main screen between states.
     */
    private static final Instrumentation SYSTEM = InstrumentationRegistry.getInstrumentation();
    /**
     * Set by each test; still null if a test failed before starting one, which close tolerates.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        close(main);
        AppHost.tearDown();
    }

    /** Ends the main screen, so that its bus subscriptions do not answer the next test's events. */
    static void close(MainActivity main) {
        if (main != null) {
            SYSTEM.callActivityOnDestroy(main);
        }
    }

    /** Shows the Me tab once the profile is there and the replies to the tab's requests are in. */
    static View meTab(MainActivity main) throws InterruptedException {
        View decor = main.getWindow().getDecorView();
        AppHost.withText(decor, "我的").performClick();
        // The "CM" text only shows the profile has arrived; the loop after it idles 25 times with
        // 20 ms sleeps, about half a second, so replies from background threads reach the main
        // looper.
        AppHost.waitFor("the profile", () -> AppHost.texts(decor).contains("CM"));
        for (int i = 0; i < 25; i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
        return decor;
    }

    static void row(View screen, String label) {
        ((View) AppHost.withText(screen, label).getParent()).performClick();
        AppHost.idle();
    }

    /** Another screen covers the main one, as under the system; back() brings it to the front again. */
    static <T extends Activity> T cover(MainActivity main, Class<T> next) throws InterruptedException {
        // Pause comes before following the new activity and stop after it, the order the system
        // uses when one activity covers another.
        SYSTEM.callActivityOnPause(main);
        T shown = AppHost.follow(main, next);
        SYSTEM.callActivityOnStop(main);
        return shown;
    }

    static View back(MainActivity main) {
        // Restart, start, resume is the order for a stopped activity returning to the front; the
        // decor view is read after idling so callers see the updated screen.
        SYSTEM.callActivityOnRestart(main);
        SYSTEM.callActivityOnStart(main);
        SYSTEM.callActivityOnResume(main);
        AppHost.idle();
        return main.getWindow().getDecorView();
    }

    @Test
    public void theMeTabShowsTheProfileWithPlaceholders() throws Exception {
        main = AppHost.startLoggedIn();
        String shown = AppHost.texts(meTab(main));
        // Expects the stored user name followed by the "--" placeholder values with their units
        // and labels, each value before its label, one per line as AppHost.texts joins them.
        assertTrue(shown, shown.contains(PreferenceUtils.getString(main, "user_name") + "\n--CM\n身高\n--岁\n年龄\n--KG\n体重\n"));
    }

    /** A finger's tap on the switch (its touch-down readies it), then the switch's 300 ms. */
    private static boolean switched(IOSSwitcher bind) {
        // The first 300 ms idle lets any earlier switch animation end before the tap; the second
        // lets this one end so getSwitchState reports the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        long now = SystemClock.uptimeMillis();
        // Down at (1,1) and up 80 ms later with the same down time form a short tap.
        bind.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bind.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return bind.getSwitchState();
    }

    @Test
    public void theSwitchBindsTheConnectedGarmentAndUnbindsIt() throws Exception {
        main = AppHost.startConnected();
        IOSSwitcher bind = meTab(main).findViewById(R.id.switch_bond_device);
        // Turning the switch on stores the flag and the connected garment's address; turning it
        // off clears both, the address to the empty string.
        assertTrue(switched(bind));
        assertTrue(PreferenceUtils.getBoolean(main, "IS_BINDED_DEVICE"));
        assertEquals(AppHost.garment.getDevice().getAddress(), PreferenceUtils.getString(main, "bond_device_address"));
        assertFalse(switched(bind));
        assertFalse(PreferenceUtils.getBoolean(main, "IS_BINDED_DEVICE"));
        assertEquals("", PreferenceUtils.getString(main, "bond_device_address"));
    }

    @Test
    public void aKeyboardsPressOnTheSwitchBindsTheGarmentToo() throws Exception {
        main = AppHost.startConnected();
        IOSSwitcher bind = meTab(main).findViewById(R.id.switch_bond_device);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Enter down and up reach the switch as a key press instead of a touch, and must bind just
        // as a tap does.
        bind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        bind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(PreferenceUtils.getBoolean(main, "IS_BINDED_DEVICE"));
        assertTrue(bind.getSwitchState());
    }

    @Test
    public void withoutAConnectionBindingAsksToConnectFirst() throws Exception {
        // Putting the garment out of range before start means no connection, so the switch must
        // stay off and a toast asks to connect first.
        AppHost.garment.outOfRange();
        main = AppHost.startLoggedIn();
        assertFalse(switched(meTab(main).findViewById(R.id.switch_bond_device)));
        assertEquals(main.getString(R.string.Please_connect_the_Bluetooth_f), AppHost.toast());
        assertFalse(PreferenceUtils.getBoolean(main, "IS_BINDED_DEVICE"));
    }

    @Test
    public void theOtherTypeChangesTheLabelAndTheMassageMenu() throws Exception {
        main = AppHost.startLoggedIn();
        row(meTab(main), "切换设备类型");
        // The request is peeked before cover follows it, so its intent can later be paired with
        // the type screen's result.
        ShadowActivity.IntentForResult asked = shadowOf(main).peekNextStartedActivityForResult();
        SwitchTypeActivity types = cover(main, SwitchTypeActivity.class);
        assertEquals(View.VISIBLE, types.findViewById(R.id.tv_switch_type_bra_check).getVisibility());
        types.findViewById(R.id.rl_switch_type_underpants).performClick();
        assertTrue(types.isFinishing());
        // The type screen's result code and intent are handed to main by hand, as the system would
        // on return.
        shadowOf(main).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // back runs after receiveResult, matching the system, which delivers a result before
        // resuming.
        View screen = back(main);
        assertEquals(main.getString(R.string.Underpants), ((TextView) screen.findViewById(R.id.tv_switched_type)).getText().toString());
        // The massage tab then shows the other type's menu: Detoxification present and Breast
        // absent.
        AppHost.withText(screen, "按摩").performClick();
        AppHost.idle();
        String massage = AppHost.texts(screen);
        assertTrue(massage, massage.contains(main.getString(R.string.Detoxification)) && !massage.contains(main.getString(R.string.Breast)));
    }

    @Test
    public void theFindPageAndAboutUsOpenFromTheirRows() throws Exception {
        main = AppHost.startLoggedIn();
        View me = meTab(main);
        row(me, "发现");
        WebView web = AppHost.follow(main, NewsActivity.class).findViewById(R.id.wv_news);
        String page = "http://news.example/html/find.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the news host is a placeholder: the WebView reports it unreachable, as the system would
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page);
        // After the error the client falls back to a bundled asset page, and reLoad must bring
        // back the original URL.
        assertEquals("file:///android_asset/news/not_find.html", shadowOf(web).getLastLoadedUrl());
        NewsFragmentTest.reLoad(shadowOf(web));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        row(me, "关于我们");
        AboutUsActivity about = AppHost.follow(main, AboutUsActivity.class);
        // The about screen must show the app name and version as consecutive texts.
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).contains("智享旋磁理疗\n版本 2.0.0\n"));
    }
}
