/*
 * Robolectric tests of the forgotten-password and change-password flows, run through the real
 * screens against a stub server that AppHost starts before each test and stops after it. Each flow
 * asks for an SMS code, reads back the code the stub issued for that phone, submits a wrong code
 * first, checks the toast, then submits the real one. The change flow also swaps the stored token
 * to hit the server's refusal. The last test feeds an SMS SDK error to the SDK's static handler
 * list from a separate thread.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.view.View;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.reset.ResetPSWActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

import static com.quarotec.magnetictherapy.ui.account.LoginTest.click;
import static com.quarotec.magnetictherapy.ui.account.LoginTest.login;
import static com.quarotec.magnetictherapy.ui.account.LoginTest.type;
import static com.quarotec.magnetictherapy.ui.account.RegisterTest.getCode;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Set afresh in setUp for each test and used to read back the SMS code the stub issued for a
     * phone.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    /**
     * Returns a code that cannot equal the given one: "0000", unless the real code is "0000", in
     * which case "1111". For example, real code 4821 gives 0000 and real code 0000 gives 1111. A
     * null code also gives 0000.
     */
    private static String wrong(String code) {
        return "0000".equals(code) ? "1111" : "0000";
    }

    @Test
    public void aCodeResetsAForgottenPassword() throws Exception {
        String phone = AppHost.newPhone();
        // Registers a fresh phone with the first password, so logins later in the test can compare
        // the old password with the new one.
        AppHost.registerUser(phone, "secret1");
        AccountActivity login = LoginTest.loginScreen();
        click(login, R.string.forget_password);
        ResetPSWActivity reset = AppHost.follow(login, ResetPSWActivity.class);
        // Requests the code; the stub records it, so smsCode(phone) can return it below.
        getCode(reset, phone);
        // A wrong code along with the new password, which should be refused with the
        // invalid-or-expired code toast.
        type(reset, null, wrong(server.smsCode(phone)), "secret2");
        click(reset, R.string.reset_password);
        AppHost.waitToast("验证码不正确或已失效");
        // The retry with the code that was actually issued succeeds, and the reset screen
        // finishes.
        type(reset, null, server.smsCode(phone));
        click(reset, R.string.reset_password);
        AppHost.waitToast("密码修改成功");
        assertTrue(reset.isFinishing());

        // The login screen stayed beneath the reset screen. The old password now gets the mismatch
        // dialog, and the new one reaches the main screen.
        login(login, phone, "secret1", true);
        LoginTest.waitDialog(login.getString(R.string.The_account_does_not_match_the_password));
        login(login, phone, "secret2", true);
        AppHost.follow(login, MainActivity.class);
    }

    @Test
    public void changingThePasswordChecksTokenAndCodeThenOpensTheLoginScreen() throws Exception {
        MainActivity main = AppHost.startLoggedIn();
        // The phone number for the code request is read back from the stored user name of the
        // logged-in account.
        String phone = PreferenceUtils.getString(main, "user_name");
        View decor = main.getWindow().getDecorView();
        AppHost.withText(decor, "我的").performClick();
        AppHost.idle();
        View row = main.findViewById(R.id.rl_updatePswContainer);
        // The row is asserted hidden here, yet performClick still runs its click listener, because
        // it does not check visibility.
        assertFalse(row.isShown());
        row.performClick();
        ResetPSWActivity change = AppHost.follow(main, ResetPSWActivity.class);
        // The same ResetPSWActivity opens, this time titled with Change_password.
        assertNotNull(AppHost.withText(change.getWindow().getDecorView(), change.getString(R.string.Change_password)));
        getCode(change, phone);
        // The real token is saved and replaced so the server refuses the first attempt. It is put
        // back before the next attempt.
        String token = PreferenceUtils.getString(main, "token");
        PreferenceUtils.putString(main, "token", "expired");
        type(change, null, server.smsCode(phone), "secret2");
        click(change, R.string.reset_password);
        AppHost.waitToast("修改密码失败");
        PreferenceUtils.putString(main, "token", token);
        // With the token restored, a wrong code gets the incorrect-code toast instead.
        type(change, null, wrong(server.smsCode(phone)));
        click(change, R.string.reset_password);
        AppHost.waitToast("验证码不正确");
        type(change, null, server.smsCode(phone));
        click(change, R.string.reset_password);
        AppHost.waitToast("修改密码成功");
        // Success finishes both the change screen and the main screen beneath it, and the change
        // screen starts the account screen.
        assertTrue(change.isFinishing());
        assertTrue(main.isFinishing());
        AppHost.follow(change, AccountActivity.class);
    }

    @Test
    public void anSmsFailureWithoutAMessageShowsTheNetworkToast() throws Exception {
        AccountActivity login = LoginTest.loginScreen();
        click(login, R.string.forget_password);
        getCode(AppHost.follow(login, ResetPSWActivity.class), AppHost.newPhone());
        // the SDK reports to the registered handlers from its own thread, here an error without a message
        List<EventHandler> handlers = ReflectionHelpers.getStaticField(SMSSDK.class, "sHandlers");
        // Every registered handler gets an error whose Throwable has no message, delivered off the
        // main thread. join makes the calls complete before the toast is awaited.
        Thread sdk = new Thread(() -> handlers.forEach(h ->
                h.afterEvent(EventHandler.EVENT_GET_VERIFICATION_CODE, SMSSDK.RESULT_ERROR, new Throwable())));
        sdk.start();
        sdk.join();
        // With no message in the error, the screen shows the network-unreachable toast.
        AppHost.waitToast("无法访问网络");
    }
}
