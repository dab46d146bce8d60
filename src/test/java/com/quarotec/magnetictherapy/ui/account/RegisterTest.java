/*
 * Robolectric tests of the registration screen, reached from the login screen's register link,
 * against the stub server that AppHost.setUp returns. The server field keeps that server so a test
 * can read the SMS code it sent to a phone. Fields are filled in layout order through
 * LoginTest.type: phone, code, password, then the password again. Buttons are tapped by their text
 * through LoginTest.click. getCode is shared and covers sending a code: after the tap, the
 * button's text must give way to a countdown, and a success toast must follow.
 */
package com.quarotec.magnetictherapy.ui.account;

import android.view.View;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.account.register.RegisterActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.quarotec.magnetictherapy.ui.account.LoginTest.click;
import static com.quarotec.magnetictherapy.ui.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Kept from setUp so the tests can read the SMS code the server sent to a phone.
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

    private static RegisterActivity registerScreen() throws Exception {
        AccountActivity login = LoginTest.loginScreen();
        click(login, R.string.register_account);
        return AppHost.follow(login, RegisterActivity.class);
    }

    /** Types the phone, taps "get code" and waits for the countdown and the sent code. */
    static void getCode(android.app.Activity screen, String phone) throws Exception {
        View root = screen.getWindow().getDecorView();
        type(screen, phone);
        click(screen, R.string.get_verification_code);
        // Either "60s" or "60" is accepted as the first countdown text.
        AppHost.waitFor("the countdown", () -> AppHost.withText(root, "60s") != null
                || AppHost.withText(root, "60") != null);
        // While the countdown shows, the "get code" text must be gone from the screen.
        assertNull(AppHost.withText(root, screen.getString(R.string.get_verification_code)));
        AppHost.waitToast("发送成功");
    }

    @Test
    public void aCodeFromTheServerRegistersThePhone() throws Exception {
        RegisterActivity register = registerScreen();
        String phone = AppHost.newPhone();
        getCode(register, phone);
        // null keeps the phone that getCode already typed; the other three fields get the real
        // code and a matching password pair.
        type(register, null, server.smsCode(phone), "secret1", "secret1");
        click(register, R.string.register);
        AppHost.waitToast("添加用户成功");
        assertTrue(register.isFinishing());
        assertFalse(PreferenceUtils.getString(register, "token").isEmpty());
    }

    @Test
    public void aWrongCodeOrARegisteredPhoneIsRefusedByTheServer() throws Exception {
        RegisterActivity register = registerScreen();
        String phone = AppHost.newPhone();
        getCode(register, phone);
        String code = server.smsCode(phone);
        // The wrong code is whichever of 0000 and 1111 differs from the real one, so it can never
        // match by chance.
        type(register, null, code.equals("0000") ? "1111" : "0000", "secret1", "secret1");
        click(register, R.string.register);
        AppHost.waitToast("验证码错误或已失效");
        String taken = AppHost.newPhone();
        AppHost.registerUser(taken, "secret1");
        // Only phone and code are retyped, so both passwords from the earlier attempt stay, and
        // the refusal must come from the phone already being registered.
        type(register, taken, "1234");
        click(register, R.string.register);
        AppHost.waitToast("用户已注册");
        // After both refusals, the screen stays open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void badInputIsRefusedByTheScreen() throws Exception {
        RegisterActivity register = registerScreen();
        // A phone number of only seven digits is refused on the screen when a code is asked for.
        type(register, "1370000");
        click(register, R.string.get_verification_code);
        assertEquals(register.getString(R.string.The_phone_number_is_incorrect), AppHost.toast());
        // Each row holds the phone, code, password, repeated password and expected toast. Each row
        // breaks one rule: a 5-character password, passwords that differ, or a 3-digit code.
        String[][] cases = {
                {"13700000000", "1234", "12345", "12345", register.getString(R.string.The_password_length_cannot_be_less_than_6)},
                {"13700000000", "1234", "secret1", "secret2", register.getString(R.string.Password_mismatch)},
                {"13700000000", "123", "secret1", "secret1", register.getString(R.string.Verification_code_error)}};
        for (String[] c : cases) {
            type(register, c[0], c[1], c[2], c[3]);
            click(register, R.string.register);
            assertEquals(c[4], AppHost.toast());
        }
    }
}
