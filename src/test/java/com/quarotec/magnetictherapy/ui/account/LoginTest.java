/*
 * Robolectric tests of the login screen, run against the server that AppHost sets up. They cover a
 * stored login at start, phone and password logins, input checks made before any request,
 * third-party sign-in through the Umeng API, the terms pages, and failures shown in the progress
 * dialog. The package helpers loginScreen, type, click, login and waitDialog are shared with
 * RegisterTest. type and click walk the view tree through views, finding input fields by layout
 * order and buttons by their text rather than by id. Several tests read or replace private fields
 * with ReflectionHelpers, to hold back an answer or to inject one.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.serviceAPI.ProfileApiService;
import com.quarotec.magnetictherapy.ui.account.login.LoginBean;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.news.NewsFragmentTest;
import com.quarotec.magnetictherapy.ui.secrecy.SecrecyActivity;
import com.quarotec.magnetictherapy.ui.splash.SplashActivity;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The application context, used to read preferences and strings no matter which activity is
     * open.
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

    static AccountActivity loginScreen() {
        // setup runs the activity through create, start and resume. idle then lets work posted
        // during start run before the test touches the screen.
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppHost.idle();
        return login;
    }

    /** Types the texts into the screen's fields in layout order (null leaves one as is). */
    static void type(Activity screen, String... texts) {
        // Field i receives texts[i]. Fewer texts than fields leave the later fields untouched, and
        // more texts than fields make fields.get throw IndexOutOfBoundsException.
        List<View> fields = new ArrayList<>();
        views(screen.getWindow().getDecorView(), null, fields);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                ((EditText) fields.get(i)).setText(texts[i]);
            }
        }
    }

    /** Collects the shown views with the text, or all fields when text is null. */
    private static void views(View view, String text, List<View> out) {
        // A matching view is added and its children are not searched. A group that does not match
        // is walked depth first, so out keeps layout order. The text must match the whole of the
        // TextView's content, including on a Button, which extends TextView.
        if (view.getVisibility() == View.VISIBLE && (text == null ? view instanceof EditText
                : view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** Clicks the last shown view with the text (below a top bar that may carry the same words). */
    static void click(Activity screen, int textRes) {
        List<View> found = new ArrayList<>();
        // The matches are in depth-first order, so the last one is the view drawn later in the
        // tree. With no match, get(-1) throws IndexOutOfBoundsException.
        views(screen.getWindow().getDecorView(), screen.getString(textRes), found);
        found.get(found.size() - 1).performClick();
        AppHost.idle();
    }

    /** Types phone and password, ticks the agreement box if asked and taps login. */
    static void login(AccountActivity login, String phone, String psw, boolean agree) {
        // This relies on the phone field coming before the password field in layout order.
        type(login, phone, psw);
        ((CheckBox) login.findViewById(R.id.is_agree)).setChecked(agree);
        click(login, R.string.login);
    }

    /** The progress dialog's line, once it reads the given text. */
    static void waitDialog(String text) throws Exception {
        // Each poll rereads the latest dialog's message line and compares its whole text.
        AppHost.waitFor(text, () -> text.contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loadingmsg)).getText()));
    }

    @Test
    public void aStoredLoginIsSentAtStartAndOpensTheMainScreen() throws Exception {
        // hasSet is forced true here, and the test later waits for the app to clear it as its sign
        // that the rule list was handled after start.
        App.hasSet = true;
        MainActivity main = AppHost.startLoggedIn();
        assertTrue(PreferenceUtils.getBoolean(main, "is_login"));
        assertFalse(PreferenceUtils.getString(main, "token").isEmpty());
        assertFalse(PreferenceUtils.getString(main, "userCode").isEmpty());
        assertNotNull(App.sProfileBean);
        AppHost.waitFor("the rule list", () -> !App.hasSet);

        // With a wrong stored password, the next splash start must lead to the account screen
        // instead of the main screen.
        PreferenceUtils.putString(app, "password", "wrong-one");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.follow(splash, AccountActivity.class);
    }

    @Test
    public void aRegisteredPhoneLogsIn() throws Exception {
        String phone = AppHost.newPhone();
        AppHost.registerUser(phone, "secret1");
        AccountActivity login = loginScreen();
        login(login, phone, "secret1", true);
        AppHost.follow(login, MainActivity.class);
        // A successful phone login opens the main screen and finishes the login screen.
        assertTrue(login.isFinishing());
        assertEquals(phone, PreferenceUtils.getString(app, "user_name"));
        assertEquals("secret1", PreferenceUtils.getString(app, "password"));
        assertEquals("phone", PreferenceUtils.getString(app, "login_type"));
        assertTrue(PreferenceUtils.getBoolean(app, "is_login"));
        // The profile nickname of a newly registered user is expected to equal its phone number.
        assertEquals(phone, App.sProfileBean.getNickname());
    }

    @Test
    public void aWrongPasswordOrAnUnknownPhoneIsShownInTheDialog() throws Exception {
        String phone = AppHost.newPhone();
        AppHost.registerUser(phone, "secret1");
        AccountActivity login = loginScreen();
        login(login, phone, "secret2", true);
        // The same screen is reused for both attempts. The wrong password and the unregistered
        // phone each give their own dialog message, and neither opens another screen.
        waitDialog(app.getString(R.string.The_account_does_not_match_the_password));
        login(login, AppHost.newPhone(), "secret1", true);
        waitDialog(app.getString(R.string.This_user_is_not_registered));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndAnUncheckedAgreementAreRefusedBeforeAnyRequest() throws Exception {
        AccountActivity login = loginScreen();
        login(login, "", "secret1", true);
        // Each refusal is read from the latest toast: first an empty phone, then an empty
        // password, then an unticked agreement box.
        assertEquals(app.getString(R.string.User_name_blank), AppHost.toast());
        login(login, "13700000000", "", true);
        assertEquals(app.getString(R.string.Password_is_empty), AppHost.toast());
        login(login, "13700000000", "secret1", false);
        assertEquals("请勾选软件服务条款和隐私条款", AppHost.toast());
        // No dialog has ever been shown, so none of these attempts reached the point of showing a
        // request's progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theThirdPartyIconsLogInTheSameUserEachTime() throws Exception {
        int[] icons = {R.id.iv_QQ, R.id.iv_WX, R.id.iv_WB};
        String[] types = {"QQ", "WeChat", "microBlog"};
        // icons[i] pairs with types[i]. Each icon is used twice from a fresh login screen; the
        // first round records the userCode and the second must give the same one.
        for (int i = 0; i < icons.length; i++) {
            String first = null;
            for (int round = 0; round < 2; round++) {
                AccountActivity login = loginScreen();
                ((CheckBox) login.findViewById(R.id.is_agree)).setChecked(true);
                login.findViewById(icons[i]).performClick();
                AppHost.follow(login, MainActivity.class);
                assertEquals(types[i], PreferenceUtils.getString(app, "login_type"));
                String userCode = PreferenceUtils.getString(app, "userCode");
                // In the first round first is null, so the check compares userCode with itself and
                // always passes.
                assertEquals(first == null ? userCode : first, userCode);
                first = userCode;
            }
        }
    }

    @Test
    public void theTermsLinksOpenTheirPages() throws Exception {
        AccountActivity login = loginScreen();
        login.findViewById(R.id.server_clause).performClick();
        SecrecyActivity terms = AppHost.follow(login, SecrecyActivity.class);
        // Only the end of the URL is checked, so the host part may differ.
        assertTrue(terms.getIntent().getStringExtra("load_url").endsWith("/terms/app.html"));
        assertTrue(AppHost.texts(terms.getWindow().getDecorView()).contains("服务条款"));
        login.findViewById(R.id.private_clause).performClick();
        terms = AppHost.follow(login, SecrecyActivity.class);
        assertTrue(terms.getIntent().getStringExtra("load_url").endsWith("/terms/app_pr.html"));
        assertTrue(AppHost.texts(terms.getWindow().getDecorView()).contains("隐私条款"));
    }

    @Test
    public void aTermsPageThatCannotLoadOffersAReload() throws Exception {
        AccountActivity login = loginScreen();
        login.findViewById(R.id.server_clause).performClick();
        SecrecyActivity terms = AppHost.follow(login, SecrecyActivity.class);
        // The WebView is taken as the first child of the news container.
        WebView web = (WebView) ((ViewGroup) terms.findViewById(R.id.news_container)).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        String url = terms.getIntent().getStringExtra("load_url");
        // Calling the page's WebViewClient directly simulates a refused connection for the page's
        // own URL.
        page.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals("file:///android_asset/news/not_find.html", page.getLastLoadedUrl());
        // The reload button and the reload itself are driven through NewsFragmentTest's helpers.
        // After the reload, the original URL must be the last one loaded again.
        assertTrue(NewsFragmentTest.reloadButton(terms, "news/not_find.html"));
        NewsFragmentTest.reLoad(page);
        assertEquals(url, page.getLastLoadedUrl());
    }

    /** Taps a sign-in icon; holds back the Umeng stand-in's answer and returns the listener it would answer. */
    private static UMAuthListener signIn(AccountActivity login, int icon) {
        ((CheckBox) login.findViewById(R.id.is_agree)).setChecked(true);
        login.findViewById(icon).performClick();
        // Clearing mHandler's queue drops the answer the Umeng API posted for this click, so the
        // test can call the listener itself with a cancel or an error.
        ReflectionHelpers.<Handler>getField(UMShareAPI.get(login), "mHandler").removeCallbacksAndMessages(null);
        // Both fields are fetched by name at run time, so renaming mPresenter or authListener
        // breaks this helper only when it runs.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(login, "mPresenter"), "authListener");
    }

    private static void waitClosed() throws Exception {
        AppHost.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCancelledOrFailedThirdPartySignInClosesTheDialog() throws Exception {
        AccountActivity login = loginScreen();
        // After a cancel the dialog is checked at once, with no wait. An error first shows the
        // network error message and only then closes.
        signIn(login, R.id.iv_QQ).onCancel(SHARE_MEDIA.QQ, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        signIn(login, R.id.iv_WX).onError(SHARE_MEDIA.WEIXIN, 2, new Exception("no network"));
        waitDialog(app.getString(R.string.network_error));
        waitClosed();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedSignInThroughHttpUtilReachesItsObserver() throws Exception {
        // A one-element array lets the anonymous observer record the error, since a local captured
        // by an inner class must be effectively final.
        Throwable[] told = new Throwable[1];
        // a type without a platform: the stand-in reports an error, as the SDK does
        HttpUtil.getInstance().requestThird(loginScreen(), 0, new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LoginBean bean) {
            }

            @Override
            public void onError(Throwable e) {
                told[0] = e;
            }

            @Override
            public void onComplete() {
            }
        });
        AppHost.idle();
        // The error must have arrived by the time AppHost.idle returns.
        assertNotNull(told[0]);
    }

    @Test
    public void aFailedProfileRequestAfterLoginIsShownInTheDialog() throws Exception {
        String phone = AppHost.newPhone();
        AppHost.registerUser(phone, "secret1");
        // the login reaches the server; the profile request after it goes to a closed port
        ReflectionHelpers.setField(HttpUtil.getInstance(), "mProfileApiService", new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ProfileApiService.class));
        // finally puts the field back to null even when an assertion fails, so the closed-port
        // service does not outlive this test.
        try {
            AccountActivity login = loginScreen();
            login(login, phone, "secret1", true);
            waitDialog(app.getString(R.string.network_error));
            waitClosed();
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setField(HttpUtil.getInstance(), "mProfileApiService", null);
        }
    }

    @Test
    public void aLoginAnswerWithoutAKnownResultIsShownInTheDialog() throws Exception {
        AccountActivity login = loginScreen();
        login(login, AppHost.newPhone(), "secret1", true);
        // a reply without a result (the bean gives ""), delivered on the main thread as the app's request does
        ReflectionHelpers.<AccountPresenter>getField(login, "mPresenter").mObserver.onNext(new LoginBean());
        // The text is read at once with no waiting, because onNext was called directly on the test
        // thread.
        assertEquals(app.getString(R.string.Login_information_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_loadingmsg)).getText().toString());
    }
}
