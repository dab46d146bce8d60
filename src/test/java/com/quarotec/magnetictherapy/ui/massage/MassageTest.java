/*
 * Drives the massage tab of the main screen under Robolectric against the simulated garment held
 * by AppHost, checking both the frames the app sends and what the tab shows. Each test calls
 * start() first, which opens the main screen connected or not, keeps the tab's root view for v()
 * and image(), and, when connected, waits until the handshake frame has gone out. Time moves only
 * through AppHost.idle() and tick(), so countdowns can be checked second by second. The static
 * animator duration scale is set to zero before each test and put back to one after it.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.customView.widgets.ShowNumberSeekBar;
import com.quarotec.magnetictherapy.event.EventMessage;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelvifen.net.view.CircularMenu;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MassageTest {
    /**
     * Both are set by start(); v() and image() read tab, so they only work after start() has run.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        animations(0f);
    }

    /** The ripple's endless animation would make every idle() move the clock on: off while testing, as on test devices. */
    private static void animations(float scale) {
        // setDurationScale is a hidden static on ValueAnimator, hence the reflective call; the
        // scale applies to the whole process, which is why tearDown sets it back to 1.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, scale));
    }

    @After
    public void tearDown() throws Exception {
        animations(1f);
        AppHost.tearDown();
    }

    private void start(boolean connected) throws Exception {
        main = connected ? AppHost.startConnected() : AppHost.startLoggedIn();
        // If more than one MassageFragment is attached the last one wins; with none, tab stays
        // null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MassageFragment) tab = f.getView();
        }
        // The first test shows this frame closing the handshake sequence; waitFor polls because
        // the garment answers from another thread, and asserting before then would race its
        // replies.
        if (connected) AppHost.waitFor("the handshake", () -> AppHost.garment.getFrames().contains("03 02 00 0F 00"));
        AppHost.idle();
    }

    private <T extends View> T v(int id) {
        return tab.findViewById(id);
    }

    private int image(int id) {
        // Compares by the resource id the drawable was created from, so assertions name R.drawable
        // or R.mipmap ids; the ImageView's drawable must have been set from a resource.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    private void tick(int seconds) {
        // idleFor moves the main looper's clock by whole seconds and runs every task falling due
        // on the way, so a once-a-second countdown steps once per second: tick(2) turns 10:00 into
        // 09:58.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void pickMinutes(String minutes) {
        v(R.id.layout_settingCountDown).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // setValue receives the label's index, e.g. "10" at position i becomes value i; this picks
        // that label only while the wheel's minimum value is 0.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(minutes));
        // The dialog's button is found by its label; the idle afterwards lets the tab send its
        // frames and draw the countdown before the caller asserts.
        AppHost.withText(picker.getWindow().getDecorView(), "确定").performClick();
        AppHost.idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        // Depth-first, pre-order search: the view itself if it matches, else the first match among
        // its children in order, or null when the tree has none.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void theHandshakeShowsVersionModeStrengthAndBattery() throws Exception {
        AppHost.garment.changeByHand(false, 3, 4);
        start(true);
        List<String> frames = AppHost.garment.getFrames();
        // Frames 0, 1, 3 and 4 are fixed; frame 2 is matched on its prefix only, and the clock it
        // sets on the garment must lie within 60 s of the host's time.
        assertEquals(Arrays.asList("00 01 00 03", "00 01 00 05"), frames.subList(0, 2));
        assertEquals(Arrays.asList("00 01 00 04", "03 02 00 0F 00"), frames.subList(3, 5));
        assertTrue(frames.get(2).startsWith("00 05 00 06"));
        assertEquals(System.currentTimeMillis() / 1000, AppHost.garment.getClock(), 60);
        assertEquals(main.getString(R.string.women_s_lingerie) + "\n" + main.getString(R.string.Version_Code) + "1.1.1.2.3",
                ((TextView) v(R.id.tv_bleVersion)).getText().toString());
        // Menu child 0 is the centre button and item index 8 − mode sits at child index + 1: mode
        // 3, set by hand above, is child 6.
        assertTrue(((CircularMenu) v(R.id.circular_menu)).getChildAt(8 - 3 + 1).isSelected());
        assertEquals(4, ((ShowNumberSeekBar) v(R.id.seekbar_power)).getProgress());
        assertEquals(View.VISIBLE, v(R.id.img_Battery).getVisibility());
        assertEquals(R.mipmap.icon_battery_1, image(R.id.img_Battery));
        // Same level, different flag: 20 with true shows icon_battery_5, 20 with false shows
        // icon_battery_4.
        AppHost.garment.setBattery(20, true);
        AppHost.idle();
        assertEquals(R.mipmap.icon_battery_5, image(R.id.img_Battery));
        AppHost.garment.setBattery(20, false);
        AppHost.idle();
        assertEquals(R.mipmap.icon_battery_4, image(R.id.img_Battery));
    }

    @Test
    public void aMenuItemSetsTheModeAndShowsItsTip() throws Exception {
        start(true);
        ((CircularMenu) v(R.id.circular_menu)).getChildAt(1 + 2).performClick(); // index 2: mode 6
        AppHost.idle();
        // Checks the last frame sent and the garment's state, so a frame the garment did not act
        // on fails the second assertion.
        assertEquals("00 05 00 08 00 06 00 01", AppHost.garment.getFrames().get(AppHost.garment.getFrames().size() - 1));
        assertEquals(6, AppHost.garment.getMode());
        assertTrue(AppHost.texts(v(R.id.rl_tip_container)).contains(main.getString(R.string.Woman_TuiNa)));
    }

    @Test
    public void withoutAConnectionTheMenuSaysBluetoothIsNotConnected() throws Exception {
        start(false);
        ((CircularMenu) v(R.id.circular_menu)).getChildAt(1).performClick();
        AppHost.idle();
        // Without a connection the menu tap ends in this toast instead of a mode change.
        assertEquals(main.getString(R.string.Bluetooth_not_connected), AppHost.toast());
    }

    @Test
    public void theCentreSwitchesTheGarmentOnAndOff() throws Exception {
        start(true);
        View centre = ((CircularMenu) v(R.id.circular_menu)).getChildAt(0);
        centre.performClick();
        AppHost.idle();
        assertTrue(AppHost.garment.isOn());
        assertEquals(R.drawable.btn_pause, image(R.id.iv_circle_center_img));
        // mAnimator is the ripple layout's private animator field: present while the garment runs
        // and null after it stops.
        assertNotNull(ReflectionHelpers.getField(v(R.id.rippleLayout_circle_center), "mAnimator"));
        centre.performClick();
        AppHost.idle();
        assertFalse(AppHost.garment.isOn());
        assertEquals(R.drawable.btn_play, image(R.id.iv_circle_center_img));
        assertNull(ReflectionHelpers.getField(v(R.id.rippleLayout_circle_center), "mAnimator"));
    }

    /** Where the centre of the slider's ball is, from the track's left end. */
    private static float ball(ShowNumberSeekBar bar) {
        View ball = bar.findViewById(R.id.rl_show_number_container);
        // leftMargin is the ball container's offset from the track's left end; adding half the
        // icon's width gives its centre, e.g. margin 100 and a 40 px icon give 120.
        return ((RelativeLayout.LayoutParams) ball.getLayoutParams()).leftMargin + bar.findViewById(R.id.iv_show_number).getWidth() / 2f;
    }

    @Test
    public void theSliderSetsTheStrength() throws Exception {
        start(true);
        ShowNumberSeekBar bar = v(R.id.seekbar_power);
        // strength 5 is the fifth of the seven steps: 4/6 along the track as the screen lays it out
        int x = bar.findViewById(R.id.pb_vertical).getWidth() * 4 / 6;
        // One timestamp for both events: a DOWN then an UP at the same x is a tap, which the bar
        // answers by jumping to that point.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        AppHost.idle();
        assertEquals(5, AppHost.garment.getStrength());
        // The ball is redrawn under the tap, within 1 px.
        assertEquals(x, ball(bar), 1);
        // x = 5 lies in the first step: strength s sits at (s − 1)/6 of the track, so strength 1
        // is at its start.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.idle();
        assertEquals("the track's start is the lowest strength", 1, AppHost.garment.getStrength());
    }

    @Test
    public void withoutAConnectionTheSliderShowsTheStoredStrengthOnItsTrack() throws Exception {
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "VIBRATION_MODE", 4);
        start(false);
        ShowNumberSeekBar bar = v(R.id.seekbar_power);
        // The stored 4 is drawn at (4 − 1)/6 = 3/6 of the track, the same mapping as the connected
        // slider; a 300 px track puts the ball's centre at 150.
        assertEquals(bar.findViewById(R.id.pb_vertical).getWidth() * 3 / 6f, ball(bar), 1);
    }

    @Test
    public void aPickedCountdownRunsOnGarmentAndTabAndClosingStopsBoth() throws Exception {
        start(true);
        pickMinutes("10");
        assertTrue(AppHost.garment.isOn());
        // Ten minutes reach the garment as 600 s, and picking a time also switches it on.
        assertEquals(600, AppHost.garment.getCountdownSeconds());
        assertEquals(View.VISIBLE, v(R.id.layout_countDown).getVisibility());
        assertEquals("10:00", ((TextView) v(R.id.tv_countDown)).getText().toString());
        tick(2);
        assertEquals("09:58", ((TextView) v(R.id.tv_countDown)).getText().toString());
        // Closing stops the garment and clears its timer to 0, not only the bar.
        v(R.id.img_countDownClose).performClick();
        AppHost.idle();
        assertFalse(AppHost.garment.isOn());
        assertEquals(0, AppHost.garment.getCountdownSeconds());
        assertEquals(View.GONE, v(R.id.layout_countDown).getVisibility());
    }

    @Test
    public void theGarmentsCountdownOverEndsItInTheApp() throws Exception {
        start(true);
        pickMinutes("5");
        // The broadcast comes before the wait; tick(301) goes one second past the 5 × 60 = 300 s
        // countdown so expiry has certainly passed.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tick(301);
        // At expiry the app has sent this frame, hidden the countdown and the garment is off.
        assertTrue(AppHost.garment.getFrames().contains("03 02 00 0E 00"));
        assertEquals(View.GONE, v(R.id.layout_countDown).getVisibility());
        assertFalse(AppHost.garment.isOn());
    }

    @Test
    public void outOfRangeTheTabSaysConnectDeviceHidesTheBatteryAndStopsTheCountdown() throws Exception {
        start(true);
        pickMinutes("10");
        AppHost.garment.outOfRange();
        AppHost.idle();
        // tv_connectBle is looked up on the whole screen, not on the tab.
        assertEquals(main.getString(R.string.connect_device), ((TextView) main.findViewById(R.id.tv_connectBle)).getText().toString());
        assertEquals(View.GONE, v(R.id.img_Battery).getVisibility());
        assertEquals(View.GONE, v(R.id.layout_countDown).getVisibility());
        // Two more seconds leave the text at 10:00: losing the garment stops the ticking, not only
        // the bar's visibility.
        tick(2);
        assertEquals("10:00", ((TextView) v(R.id.tv_countDown)).getText().toString());
    }

    @Test
    public void afterAReconnectTheGarmentsRemainingTimeResumesTheCountdown() throws Exception {
        start(true);
        pickMinutes("10");
        // Sixty seconds pass before the link drops, so the garment holds at most 600 − 60 = 540 s;
        // the lower bound of 500 leaves room for the reconnect and the polling.
        tick(60);
        AppHost.garment.outOfRange();
        AppHost.idle();
        AppHost.garment.putInRange();
        tick(3);
        // Polled, because the reconnect is answered from another thread.
        AppHost.waitFor("the remaining time", () -> v(R.id.layout_countDown).getVisibility() == View.VISIBLE);
        int left = AppHost.garment.getCountdownSeconds();
        assertTrue(left > 500 && left < 540);
        // The tab shows the garment's own figure: 530 s, for example, reads 08:50.
        assertEquals(String.format("%02d:%02d", left / 60, left % 60), ((TextView) v(R.id.tv_countDown)).getText().toString());
        assertEquals(R.drawable.btn_pause, image(R.id.iv_circle_center_img));
    }

    private static UserRuleBean rule() {
        // Mode 3, grade 5 and 900 s of work; the tests expect these as the garment's mode, its
        // strength and a 15:00 countdown.
        return new Gson().fromJson("{\"code\":\"0\",\"data\":{\"shakeMode\":3,\"shakeGrade\":5,\"workDuration\":900}}", UserRuleBean.class);
    }

    @Test
    public void aPushedRuleSetsTheGarment() throws Exception {
        start(true);
        RxBus.getInstance().post(rule());
        AppHost.idle();
        assertEquals(3, AppHost.garment.getMode());
        assertEquals(5, AppHost.garment.getStrength());
        assertTrue(AppHost.garment.isOn());
        assertEquals(900, AppHost.garment.getCountdownSeconds());
        assertEquals("15:00", ((TextView) v(R.id.tv_countDown)).getText().toString());
    }

    @Test
    public void aRulePushedBeforeTheConnectionWaitsForTheRemainingTime() throws Exception {
        // Out of range from the start, but stored as the bonded device, so the app connects to it
        // by itself once putInRange() is called.
        AppHost.garment.outOfRange();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "bond_device_address", AppHost.garment.getDevice().getAddress());
        start(false);
        RxBus.getInstance().post(rule());
        AppHost.idle();
        // While the garment is away no frame goes out; the rule is held.
        assertTrue(AppHost.garment.getFrames().isEmpty());
        AppHost.garment.putInRange();
        AppHost.waitFor("the rule applied", () -> AppHost.garment.getCountdownSeconds() == 900);
        List<String> frames = AppHost.garment.getFrames();
        // The rule's frame must come after the handshake frame.
        assertTrue(frames.indexOf("03 02 00 0F 00") < frames.indexOf("00 05 00 08 01 03 00 05"));
        assertTrue(AppHost.garment.isOn());
        assertEquals(3, AppHost.garment.getMode());
        assertEquals(5, AppHost.garment.getStrength());
    }

    @Test
    public void aRulePushedWhileAwayReplacesTheGarmentsOwnCountdown() throws Exception {
        start(true);
        pickMinutes("10");
        AppHost.garment.outOfRange();
        AppHost.idle();
        RxBus.getInstance().post(rule());
        AppHost.idle();
        AppHost.garment.putInRange();
        tick(3);
        AppHost.waitFor("the rule applied", () -> AppHost.garment.getCountdownSeconds() == 900);
        // 900 s is stored as 15 minutes, replacing the 10 picked before the garment went away.
        assertEquals(15, PreferenceUtils.getInt(main, "LAST_SET_TIME", 0));
    }

    @Test
    public void theScreenTurningOffAndOnStartsNoCountdown() throws Exception {
        // Five stored minutes would expire within tick(301); the garment still being on shows the
        // screen broadcasts started no countdown from them.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "LAST_SET_TIME", 5);
        start(true);
        ((CircularMenu) v(R.id.circular_menu)).getChildAt(0).performClick();
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        tick(301);
        assertTrue(AppHost.garment.isOn());
    }

    @Test
    public void theStoredCountdownMinutesSurviveTheTabsStart() throws Exception {
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "LAST_SET_TIME", 20);
        start(false);
        // The stored 20 shows on the time bar, and the preference still reads 20 after the tab's
        // start.
        assertEquals(20, ((ShowNumberSeekBar) v(R.id.seekbar_time)).getProgress());
        assertEquals(20, PreferenceUtils.getInt(main, "LAST_SET_TIME", 0));
    }

    @Test
    public void aClosedMainScreensTabNoLongerAnswersTheBus() throws Exception {
        start(false);
        // A second main screen is built and fully torn down; its tab must have dropped its bus
        // subscription.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Counting after the teardown leaves only the toasts caused by the post: exactly one, from
        // the still-open, unconnected main screen.
        int shown = AppHost.toasts().size();
        RxBus.getInstance().post(new EventMessage("MUSIC_PLAY_STATE", true));
        AppHost.idle();
        assertEquals(Arrays.asList(main.getString(R.string.Bluetooth_not_connected)), AppHost.toasts().subList(shown, AppHost.toasts().size()));
    }
}
