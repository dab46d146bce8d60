/*
 * Boots the app from its splash screen under Robolectric, prints the visible texts of each screen
 * it reaches and saves a PNG of each under target/start. main runs the one test class Boot through
 * JUnit. Boot's start calls AppHost.setUp, follows the splash to the account screen and registers
 * a phone user on StubServer. It then fills the first two text fields, ticks the agreement box,
 * taps the view whose text is 登录 and follows to MainActivity. The screens counter numbers the
 * images in the order show is called.
 */
package com.quarotec.magnetictherapy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the app from its launcher in Robolectric, against the server stand-in and with the
 * garment in range; prints what each screen shows and writes a PNG of it to target/start/.
 * With no stored login that is the login screen; a demo user then logs in there and the main screen opens.
 */
public final class AppStart {
    public static void main(String[] args) {
        // Running JUnit in-process lets the Robolectric runner build the Android environment that
        // a plain main method lacks.
        Result result = JUnitCore.runClasses(Boot.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed, so a calling script can tell that the
        // boot failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes View.draw paint real pixels into the bitmap, so the PNGs show the
     * rendered screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Boot {
        private int screens;

        @Test
        public void start() throws Exception {
            System.out.println("server stand-in: " + AppHost.setUp().url() + ", garment in range: "
                    + AppHost.garment.getDevice().getName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            // follow fails unless the splash asks for AccountActivity, which it does here because
            // no login is stored in preferences.
            AccountActivity login = AppHost.follow(splash, AccountActivity.class);
            show(login);

            String phone = "13900000000", password = "123456";
            AppHost.registerUser(phone, password);
            List<EditText> fields = new ArrayList<>();
            // The fields are gathered depth first in view-tree order, so index 0 is taken as the
            // phone field and index 1 as the password field.
            collect(login.getWindow().getDecorView(), fields);
            fields.get(0).setText(phone);
            fields.get(1).setText(password);
            ((CheckBox) login.findViewById(R.id.is_agree)).setChecked(true);
            System.out.println("-- logging in as " + phone);
            // withText returns null when no visible text view says 登录, and the click then throws.
            AppHost.withText(login.getWindow().getDecorView(), "登录").performClick();
            show(AppHost.follow(login, MainActivity.class));
            AppHost.tearDown();
        }

        private void show(Activity activity) throws Exception {
            // Idling first runs the posted work, so the texts and the drawing show the settled
            // screen.
            AppHost.idle();
            View root = activity.getWindow().getDecorView();
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name + "\n" + AppHost.texts(root));
            // The bitmap takes the decor view's laid-out size, which setup has already given it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start", ++screens + "-" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 does not change the image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }

        /**
         * Collection stops at each EditText without looking inside it, and views that are neither
         * EditTexts nor groups add nothing.
         */
        private static void collect(View view, List<EditText> fields) {
            if (view instanceof EditText) {
                fields.add((EditText) view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), fields);
                }
            }
        }
    }
}
