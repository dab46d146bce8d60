/*
 * Robolectric tests of the news tab. Each test starts a logged-in MainActivity through AppHost and
 * opens the tab with the bottom bar's button at index 3. Page events are played by calling the
 * WebView's WebViewClient callbacks directly, since Robolectric's WebView loads nothing. The
 * checks look at the shadow's last loaded URL, its reload and go-back counts, and whether the
 * bottom bar and the back arrow are visible. openTab fills the web, page and client fields, so
 * every test that uses them calls it first.
 */
package com.quarotec.magnetictherapy.ui.news;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.massage.rule.RuleActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * The page the tab shows first; SETTING is the second page the tests move to, and while it
     * shows the bar is expected to hide.
     */
    private static final String SHOW = "http://news.example/html/mensesShowApp.html";
    private static final String SETTING = "http://news.example/html/mensesApp.html";
    private MainActivity main;
    private RadioGroup bar;
    private WebView web;
    private ShadowWebView page;
    /**
     * The client set on the WebView, read back from the shadow, whose callbacks the tests call to
     * stand for page starts, finishes, zooms and errors.
     */
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        main = AppHost.startLoggedIn();
        bar = main.findViewById(R.id.rg_bottom_nav);
    }

    @After
    public void tearDown() throws Exception {
        // App.hasSet is static and the settings test sets it, so it is cleared here before
        // AppHost.tearDown.
        App.hasSet = false;
        AppHost.tearDown();
    }

    /**
     * Gives the first NewsFragment the activity's fragment manager holds, or null before the tab
     * has been opened, so callers open the tab first.
     */
    private NewsFragment news() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        return null;
    }

    private void openTab() {
        bar.getChildAt(3).performClick();
        // Lets the fragment transaction started by the click run, so the fragment and its view
        // exist for the lookup below.
        AppHost.idle();
        // The WebView is taken as the first child of the fragment's root view.
        web = (WebView) ((ViewGroup) news().getView()).getChildAt(0);
        page = shadowOf(web);
        client = page.getWebViewClient();
    }

    @Test
    public void theTabLoadsThePageAndPassesTheUserCodeAfterEachLoad() {
        openTab();
        assertEquals(SHOW, page.getLastLoadedUrl());
        // Opening the tab reloads the page exactly once.
        assertEquals(1, page.getReloadInvocations());
        client.onPageStarted(web, SHOW, null);
        client.onPageFinished(web, SHOW);
        // The user code reaches the page as a script URL loaded after a finished page; with a
        // stored code of U1 the expected URL is javascript:setUserId("U1");
        String setUser = "javascript:setUserId(\"" + PreferenceUtils.getString(main, "userCode") + "\");";
        assertEquals(setUser, page.getLastLoadedUrl());
        web.loadUrl(SETTING);
        client.onPageFinished(web, SETTING);
        // Finishing the settings page loads the same script again, which replaces SETTING as the
        // last loaded URL.
        assertEquals(setUser, page.getLastLoadedUrl());

        bar.getChildAt(4).performClick();
        bar.getChildAt(3).performClick();
        AppHost.idle();
        assertEquals("reloads on the first focus only", 1, page.getReloadInvocations());
    }

    @Test
    public void aPinchZoomKeepsThePageAsItIs() {
        openTab();
        // A zoom from scale 1 to 1.5 must leave the reload count at the 1 that opening the tab
        // gave.
        client.onScaleChanged(web, 1f, 1.5f);
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void theSettingsPageHidesTheBottomBarAndTheArrowGoesBack() throws Exception {
        openTab();
        View back = main.findViewById(R.id.iv_back);
        // the cycle not set yet: the settings page leaves the bar; coming back to the show page marks it set
        client.onPageStarted(web, SETTING, null);
        client.onPageStarted(web, SHOW, null);
        AppHost.idle();
        assertTrue(App.hasSet);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A history of SHOW then SETTING gives the WebView a page to go back to, as real
        // navigation would.
        page.pushEntryToHistory(SHOW);
        page.pushEntryToHistory(SETTING);
        client.onPageStarted(web, SETTING, null);
        AppHost.idle();
        assertEquals(View.VISIBLE, back.getVisibility());
        // With a page to go back to, the settings page shows the arrow and hides the bar.
        assertEquals(View.GONE, bar.getVisibility());
        back.performClick();
        AppHost.idle();
        // The arrow steps back in the WebView once rather than loading SHOW anew.
        assertEquals(1, page.getGoBackInvocations());
        Thread.sleep(1000); // the bus events are throttled to one per 500 ms; a busy machine fires the gate late
        client.onPageStarted(web, SHOW, null);
        AppHost.idle();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void thePromptOfTheRuleScreenOpensThisTab() throws Exception {
        // The test relies on this profile sex for the rule screen to offer its cycle prompt.
        App.sProfileBean.setSex("女");
        main.findViewById(R.id.tv_bleName).performClick();
        RuleActivity rules = AppHost.follow(main, RuleActivity.class);
        // A one-element array lets the lambda below store the dialog it finds, since a lambda can
        // only read effectively final locals.
        Dialog[] prompt = new Dialog[1];
        // Polls until the latest dialog exists and holds a view with this text, because the prompt
        // appears only after the rule screen has started.
        AppHost.waitFor("the prompt to set the cycle", () -> (prompt[0] = ShadowDialog.getLatestDialog()) != null
                && AppHost.withText(prompt[0].getWindow().getDecorView(), "去设置") != null);
        AppHost.withText(prompt[0].getWindow().getDecorView(), "去设置").performClick();
        AppHost.idle();
        // The prompt's button closes the rule screen and returns to the main screen with the news
        // tab checked and shown.
        assertTrue(rules.isFinishing());
        assertTrue(((RadioButton) bar.getChildAt(3)).isChecked());
        assertTrue(news().isVisible());
    }

    @Test
    public void aPageThatCannotLoadShowsTheOfflinePage() throws Exception {
        openTab();
        // A host lookup error on SHOW makes the tab load the offline page bundled in the app's
        // assets.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", SHOW);
        assertEquals("file:///android_asset/news/not_find2.html", page.getLastLoadedUrl());
        // its reload button calls reLoad() on the object the page holds, which asks for the tab's page again
        assertTrue(reloadButton(main, "news/not_find2.html"));
        reLoad(page);
        assertEquals(SHOW, page.getLastLoadedUrl());
    }

    /** Whether the offline page has a button that calls the app's reLoad(). */
    public static boolean reloadButton(Context context, String asset) throws Exception {
        // The \\A delimiter makes the whole asset one token, and try-with-resources closes the
        // stream; an empty asset makes next() throw NoSuchElementException.
        try (Scanner in = new Scanner(context.getAssets().open(asset), "UTF-8")) {
            // (?s) lets . cross line breaks and matches() needs the whole text to match, hence .*
            // at both ends; the onclick must be exactly window.js_method.reLoad().
            return in.useDelimiter("\\A").next().matches("(?s).*<button[^>]*onclick=\"window\\.js_method\\.reLoad\\(\\)\".*");
        }
    }

    /** What the page's script does on that button: calls reLoad() of the object handed to the WebView as js_method. */
    public static void reLoad(ShadowWebView page) throws Exception {
        // The object the app registered under the name js_method; if there is none, getClass on
        // the next line throws NullPointerException.
        Object js = page.getJavascriptInterface("js_method");
        Method reLoad = js.getClass().getMethod("reLoad");
        // WebView hands only methods carrying this annotation to page scripts, so without it the
        // real button would do nothing.
        assertTrue(reLoad.isAnnotationPresent(JavascriptInterface.class));
        // invoke refuses a public method of a non-public class, such as an inner or anonymous one,
        // when called from another package, unless access is forced.
        reLoad.setAccessible(true);
        reLoad.invoke(js);
    }
}
