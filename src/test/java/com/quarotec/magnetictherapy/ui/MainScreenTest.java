/*
 * Drives the main screen of a logged-in user against StubServer. It covers bottom navigation, the
 * back confirmation, the share card and sheet, push intents that fetch a rule, the switch-type and
 * location flows, closing on a password change, the microphone request and the music config reply.
 * setUp registers a fresh phone user and boots to MainActivity through AppHost.startLoggedIn,
 * which stores the login in preferences. tearDown clears the app's shared static state, so one
 * test's screens and bus listeners do not reach the next. Several tests build a second
 * MainActivity beside main to check which of the two reacts.
 */
package com.quarotec.magnetictherapy.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.MusicSpaBean;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.bus.UpdatePswBus;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.me.switchType.SwitchTypeActivity;
import com.quarotec.magnetictherapy.ui.scanBlue.ScanBluetoothActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.ScreenAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        main = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    /**
     * The title is read as the fourth child (index 3) of the back icon's parent, so any change to
     * that bar's child order breaks this lookup.
     */
    private String title() {
        return ((TextView) ((ViewGroup) main.findViewById(R.id.iv_back).getParent()).getChildAt(3)).getText().toString();
    }

    private String shownTab() {
        String shown = null;
        // Only fragments that are added and not hidden count as shown; a second one fails the
        // test, and null comes back when none is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("one tab shown", shown);
                shown = f.getClass().getSimpleName();
            }
        }
        return shown;
    }

    @Test
    public void theBottomBarSwitchesTabAndTitle() {
        RadioGroup bar = main.findViewById(R.id.rg_bottom_nav);
        String[] tabs = {"MassageFragment", "InteractiveFragment", "RunFragment", "NewsFragment", "MeFragment"};
        String[] titles = {main.getString(R.string.Magnetic_therapy_massage), main.getString(R.string.Interactive_massage),
                "运动", main.getString(R.string.Physiology), main.getString(R.string.My)};
        // The run tab is GONE here, yet the performClick below still selects it, so its title and
        // fragment are checked too.
        assertEquals("the run tab shows in the OTHER flavour only", View.GONE, bar.getChildAt(2).getVisibility());
        // Going from 4 down to 0 ends on the first tab, and each click moves away from the tab
        // chosen just before it.
        for (int i : new int[]{4, 3, 2, 1, 0}) {
            bar.getChildAt(i).performClick();
            AppHost.idle();
            assertEquals(titles[i], title());
            assertEquals(tabs[i], shownTab());
            assertTrue(((android.widget.RadioButton) bar.getChildAt(i)).isChecked());
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        main.onBackPressed();
        // onBackPressed shows an AlertDialog instead of finishing, and that dialog is the latest
        // one Robolectric recorded.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains(main.getString(R.string.Are_you_sure_quit)));
        // The negative button dismisses the dialog and leaves the activity running; on the second
        // try the positive button finishes it.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareRendersTheCardAndSharesThroughTheSheet() {
        View shareIcon = main.findViewById(R.id.iv_share);
        ProfileBean profile = App.sProfileBean;
        App.sProfileBean = null;
        Dialog before = ShadowDialog.getLatestDialog();
        shareIcon.performClick();
        // idleFor(400 ms) also runs delayed work, so a dialog shown after a delay would be caught;
        // the latest dialog must still be the one from before the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(before, ShadowDialog.getLatestDialog());

        App.sProfileBean = profile;
        PreferenceUtils.putInt(main, "switch_type_choosed", 2);
        PreferenceUtils.putInt(main, "DEVICE_MODE", 3);
        shareIcon.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        // With the profile restored and the choices 2 and 3 stored, the card shows the nickname
        // and today's date in yyyy/MM/dd form.
        assertEquals(App.sProfileBean.getNickname(), main.mTvUserName.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), main.mTvDate.getText().toString());
        assertTrue(AppHost.texts(main.mCircularMenu).contains(main.getString(R.string.Detoxification)));
        // Index 1 + 8 − 3 = 6 is the menu child expected to be selected for DEVICE_MODE 3.
        assertTrue(main.mCircularMenu.getChildAt(1 + 8 - 3).isSelected());
        assertEquals(ScreenAdapter.dp2px(903f), main.mLayoutParent.getHeight());

        QMUIBottomSheet sheet = (QMUIBottomSheet) ShadowDialog.getLatestDialog();
        View sheetView = sheet.getWindow().getDecorView();
        assertTrue(sheet.isShowing());
        // The sheet lists the five share targets in this order; the click below goes to the parent
        // of the 朋友圈 label, which is the sheet item, rather than to the label itself.
        assertTrue(AppHost.texts(sheetView).contains("微信好友\n朋友圈\nQQ好友\nQQ空间\n微博\n"));
        ((View) AppHost.withText(sheetView, "朋友圈").getParent()).performClick();
        AppHost.idle();
        assertFalse(sheet.isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(tip.getWindow().getDecorView()).contains("分享中"));
        // The sharing tip dialog was created, but it is no longer showing once the looper has
        // idled.
        assertFalse(tip.isShowing());
    }

    @Test
    public void aPushedRuleIsFetchedAndPosted() throws Exception {
        String userCode = PreferenceUtils.getString(main, "userCode");
        // The rule is saved with the stored userCode and token, so it belongs to this test's user.
        String gid = newRule(userCode, PreferenceUtils.getString(main, "token"), 5, 600);
        List<UserRuleBean> posted = new ArrayList<>();
        // Every UserRuleBean posted on the app's RxBus is collected, so the test sees what the
        // push handling fetched.
        Disposable d = RxBus.getInstance().register(UserRuleBean.class, posted::add);
        try {
            // The push extra is a JSON object whose taskId is the rule's gid, and a new
            // MainActivity is built from it.
            Intent push = new Intent(main, MainActivity.class).putExtra("cn.jpush.android.EXTRA", "{\"taskId\":\"" + gid + "\"}");
            Robolectric.buildActivity(MainActivity.class, push).setup();
            // Server replies come from real threads, so waitFor keeps idling the main thread until
            // the bean arrives.
            AppHost.waitFor("the pushed rule", () -> posted.size() == 1);
            assertEquals(gid, posted.get(0).getData().getGid());
            assertEquals(5, posted.get(0).getData().getShakeMode());
            assertEquals(600, posted.get(0).getData().getWorkDuration());

            String other = newRule(userCode, PreferenceUtils.getString(main, "token"), 2, 1200);
            // The second rule arrives through onNewIntent on the existing screen, and the first
            // bean stays at index 0.
            main.onNewIntent(new Intent(push).putExtra("cn.jpush.android.EXTRA", "{\"taskId\":\"" + other + "\"}"));
            AppHost.waitFor("the rule of the new intent", () -> posted.size() == 2);
            assertEquals(1200, posted.get(1).getData().getWorkDuration());
        } finally {
            // Disposing in finally stops the listener even when an assertion fails.
            d.dispose();
        }
    }

    @Test
    public void aPushWithoutATaskIdOpensTheScreenAndFetchesNothing() {
        List<UserRuleBean> posted = new ArrayList<>();
        Disposable d = RxBus.getInstance().register(UserRuleBean.class, posted::add);
        // Neither an object without a taskId nor, below, a JSON array as the extra may lead to a
        // posted rule.
        Intent push = new Intent(main, MainActivity.class).putExtra("cn.jpush.android.EXTRA", "{\"title\":\"理疗\"}");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        main.onNewIntent(new Intent(push).putExtra("cn.jpush.android.EXTRA", "[\"7\"]"));
        AppHost.idle();
        d.dispose();
        assertTrue(posted.isEmpty());
    }

    /** Saves a rule for the user through the server's API; returns its gid. */
    private static String newRule(String userCode, String token, int mode, int seconds) throws Exception {
        // Both API calls below carry the same userCode and overAllToken fields.
        String user = "\"userCode\":\"" + userCode + "\",\"overAllToken\":\"" + token + "\"";
        AppHost.post("schedule/setScheduleTask", "{" + user + ",\"cronTime\":\"08:30\",\"repeatList\":[1],\"device\":1,"
                + "\"version\":1,\"shakeMode\":" + mode + ",\"temperature\":35,\"workDuration\":" + seconds
                + ",\"shakeGrade\":4,\"physiCycle\":0,\"enableFlag\":1}");
        JsonObject list = new JsonParser().parse(AppHost.post("schedule/userRuleList", "{" + user + "}")).getAsJsonObject();
        JsonArray rules = list.getAsJsonObject("data").getAsJsonArray("userRuleList");
        // The last entry of the user's rule list is taken as the rule just saved.
        return rules.get(rules.size() - 1).getAsJsonObject().get("gid").getAsString();
    }

    @Test
    public void theSwitchIconOpensTheTypeChooserForResult() {
        PreferenceUtils.putInt(main, "switch_type_choosed", 2);
        ((ViewGroup) main.findViewById(R.id.iv_back).getParent()).getChildAt(0).performClick();
        // The switch icon is the first child of the title bar; the click must start
        // SwitchTypeActivity for a result and pass along the current choice 2.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SwitchTypeActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(Constants.SWITCH_TYPE_REQUESTCODE, asked.requestCode);
        assertEquals(2, asked.intent.getIntExtra("switch_type_choosed", 0));
        // Answering with RESULT_SWITCH_TYPE and a result of 1 must store 1 as the new choice.
        shadowOf(main).receiveResult(asked.intent, SwitchTypeActivity.RESULT_SWITCH_TYPE, new Intent().putExtra("switch_type_result_key", 1));
        assertEquals(1, PreferenceUtils.getInt(main, "switch_type_choosed", 0));
    }

    @Test
    public void turningLocationOnInItsSettingsOpensTheScan() {
        // With the permission granted and location off, tapping connect shows a dialog whose
        // positive button opens the location settings for a result.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        main.findViewById(R.id.tv_connectBle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        shadowOf(location).setLocationEnabled(true);
        // Even with a CANCELED result, the scan is expected to open once location is on.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ScanBluetoothActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordChangeClosesOnlyTheLiveMainScreen() {
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        // The older screen is taken through pause, stop and destroy, so main is the only live
        // screen when the event goes out.
        old.pause().stop().destroy();
        // This event goes on the rxbus2 library's bus, not on the app's own RxBus.
        com.michaelflisar.rxbus2.RxBus.get().send(new UpdatePswBus(true));
        AppHost.idle();
        // The event must not finish the destroyed screen; only the live main finishes.
        assertFalse(old.get().isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPermanentlyDeniedMicrophoneIsNotAskedForOnEveryResume() {
        // Robolectric's package manager grants what the manifest lists: unlisted, as the user's denial leaves it.
        PackageInfo info = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // Renaming RECORD_AUDIO in the requested list keeps the package manager from granting it,
        // so the new screen must ask for it.
        info.requestedPermissions[Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.RECORD_AUDIO)] = "denied";
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The denial is fed back; after a pause and resume no new request may be made, so the last
        // recorded request must stay the same object.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    @Test
    public void aFailedOrBrokenMusicConfigKeepsTheLoadedList() {
        // The presenter is read from the private mPresenter field so that its task's onPostExecute
        // can be called directly, with no network round trip.
        MainPresenter presenter = ReflectionHelpers.getField(main, "mPresenter");
        List<MusicSpaBean> loaded = App.musicSpaBeanList;
        Map<String, Object> reply = new HashMap<>();
        // A null body and then an HTML error page are passed in; after each one the list must
        // still be the same instance.
        reply.put("responseBody", null);
        presenter.new NetworkAsyncTask().onPostExecute(reply);
        assertSame(loaded, App.musicSpaBeanList);
        reply.put("responseBody", "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8));
        presenter.new NetworkAsyncTask().onPostExecute(reply);
        assertSame(loaded, App.musicSpaBeanList);
    }
}
