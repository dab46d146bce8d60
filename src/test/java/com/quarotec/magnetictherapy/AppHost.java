package com.quarotec.magnetictherapy;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qindachang.bluetoothle.BluetoothLe;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.splash.SplashActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubdevice.Garment;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the tests and the start: the server stand-in, the garment in range,
 * stepping the app's main thread and following the screens the app opens.
 */
public final class AppHost {
    private static StubServer server;
    public static Garment garment;

    private AppHost() {
    }

    /** Starts the server stand-in once, switches Bluetooth on and puts a fresh garment in range. */
    public static StubServer setUp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("magnetictherapy.server", server.url());
        }
        // Robolectric's media player plays what it is told about: every track is 4.5 s, as the server makes them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4500, 0));
        BluetoothAdapter.getDefaultAdapter().enable();
        garment = Garment.inRange("AA:BB:CC:DD:EE:01", false, -60);
        return server;
    }

    /**
     * The app's static state (the BLE library, the buses, flags) lives as long as its process: each test starts
     * with a new one, so a test's leftover screens do not reach the next test.
     */
    public static void tearDown() throws Exception {
        BluetoothLe.getDefault().close();
        ReflectionHelpers.setStaticField(BluetoothLe.class, "sInstance", null);
        com.quarotec.magnetictherapy.ui.scanBlue.ScanBluePresenter.isScanActivity = false;
        com.quarotec.magnetictherapy.ui.me.aboutUs.dfu.DFUActivity.isUpdating = false;
        com.quarotec.magnetictherapy.ui.massage.MassagePresenter.settingInfo = new com.quarotec.magnetictherapy.bean.DeviceSettingInfoBean();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.quarotec.magnetictherapy.utils.RxBus.class, "instance", null);
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds; network replies come from real threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Starts the activity the given one asked for, as the system would, once it has asked. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but " + next[0]);
        }
        T activity = Robolectric.buildActivity(expected, next[0]).setup().get();
        idle();
        return activity;
    }

    private static int phones;

    /** A phone number no test has registered yet (the server stand-in lives as long as the JVM). */
    public static String newPhone() {
        return String.format("137%08d", ++phones);
    }

    /** Registers a new phone user, stores its login as the login screen does, and boots the app to its main screen. */
    public static MainActivity startLoggedIn() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456");
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "login_type", "phone");
        PreferenceUtils.putString(app, "user_name", phone);
        PreferenceUtils.putString(app, "password", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow(splash, MainActivity.class);
    }

    /** startLoggedIn with the garment remembered as bonded: returns once the app has connected and read its settings. */
    public static MainActivity startConnected() throws Exception {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "bond_device_address", garment.getDevice().getAddress());
        MainActivity main = startLoggedIn();
        waitFor("the garment's settings read", () -> garment.getFrames().contains("00 01 00 05"));
        idle();
        return main;
    }

    /** Registers a phone user on the server stand-in, as the register screen does. */
    public static void registerUser(String phone, String password) throws Exception {
        post("sms/sendCode", "{\"phone\":\"" + phone + "\",\"zone\":\"86\"}");
        post("user/insertUser", "{\"belongCompany\":\"ZSKJ\",\"userType\":\"phone\",\"userId\":\"" + phone
                + "\",\"psw\":\"" + password + "\",\"areaCode\":\"86\",\"authcode\":\"" + server.smsCode(phone) + "\"}");
    }

    /** Posts JSON to the server stand-in; returns its reply. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** The latest toast's text, also of the app's own toast view (CustomToast); null when none. */
    public static String toast() {
        List<String> shown = toasts();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Waits until the latest toast says the given text. */
    public static void waitToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The texts of the toasts shown in this test, in order. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView custom = t.getView() == null ? null : t.getView().findViewById(R.id.tvCustomToast);
            texts.add(String.valueOf(custom != null ? custom.getText() : ReflectionHelpers.<CharSequence>getField(shadowOf(t), "text")));
        }
        return texts;
    }

    /** The shown view whose text is the given one. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a screen shows, in order, one line each. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
