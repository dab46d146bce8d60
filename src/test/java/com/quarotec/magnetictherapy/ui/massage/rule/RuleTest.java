/*
 * Exercises the rules screen reached from the massage tab's device name, and its rule editor,
 * against the server that AppHost serves. Rules are seeded straight on the server with addRule()
 * and read back with serverRules(), both signed with the logged-in user's code and token from
 * preferences, so each test can compare what the screen shows with what the server stores. open()
 * taps the device name and waits until the list holds the expected rules plus its footer. The tap
 * helpers idle the main looper after each click so that dialogs, toasts and list rows are in place
 * before the next lookup.
 */
package com.quarotec.magnetictherapy.ui.massage.rule;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.customView.SwitchView;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuleTest {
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

    private String user() {
        // Gives the two credential fields as a JSON fragment without braces, for splicing into
        // each request body.
        return "\"userCode\":\"" + PreferenceUtils.getString(main, "userCode") + "\",\"overAllToken\":\""
                + PreferenceUtils.getString(main, "token") + "\"";
    }

    /** Stores a women's rule (mode 2, 20 minutes, grade 3) for the logged-in user on the server. */
    private void addRule(String time, String days, int physiCycle, int enableFlag) throws Exception {
        // A rule with physiCycle 1 is listed first, with its mark, as the system row; enableFlag 1
        // or 0 sets its switch on or off; repeatList is a JSON array of day indexes such as [1,3].
        AppHost.post("schedule/setScheduleTask", "{" + user() + ",\"cronTime\":\"" + time + "\",\"repeatList\":" + days
                + ",\"device\":1,\"version\":1,\"shakeMode\":2,\"temperature\":35,\"workDuration\":1200,\"shakeGrade\":3,"
                + "\"physiCycle\":" + physiCycle + ",\"enableFlag\":" + enableFlag + "}");
    }

    private List<HealthyRuleBean.DataBean.UserRuleListBean> serverRules() throws Exception {
        // The server keeps the order in which rules were added, not the screen's: in the switching
        // test the 21:00 rule, added first, is index 0 here though the screen lists it second.
        return new Gson().fromJson(AppHost.post("schedule/userRuleList", "{" + user() + "}"), HealthyRuleBean.class)
                .getData().getUserRuleList();
    }

    /** Taps the device name on the massage tab and waits for the list of n rules (plus the add-rule footer). */
    private RuleActivity open(int n) throws Exception {
        main.findViewById(R.id.tv_bleName).performClick();
        RuleActivity rules = AppHost.follow(main, RuleActivity.class);
        // The footer is counted too, so n rules give n + 1 items and open(0) waits only for the
        // footer.
        AppHost.waitFor(n + " rules", () -> list(rules).getAdapter().getItemCount() == n + 1);
        return rules;
    }

    private static RecyclerView list(RuleActivity rules) {
        return rules.findViewById(R.id.recycler_rule);
    }

    private static View row(RuleActivity rules, int i) {
        // Idles first so the adapter has bound and laid out its rows;
        // findViewHolderForAdapterPosition yields null for a row not laid out, which would throw
        // here.
        AppHost.idle();
        return list(rules).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View root, String text) {
        View v = AppHost.withText(root, text);
        // The text usually sits in a label inside the clickable item, so the search climbs parents
        // until one has a click listener, and clicks that one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.idle();
    }

    /** Taps an editor row (the rows ignore taps within 500 ms of each other) and returns the dialog it opens. */
    private static View editorRow(PhysiologicalPeriodActivity editor, String name, String tag) throws Exception {
        // 510 ms is just over the rows' 500 ms guard, so consecutive editorRow calls each open
        // their dialog.
        Thread.sleep(510);
        tap(editor.findViewById(R.id.mQMUIGroupListView), name);
        // The dialog fragment is looked up by tag, so each call must name the tag its row opens.
        return ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    private static void choose(View dialog, int... rows) {
        RecyclerView choices = dialog.findViewById(R.id.chooseRecycler);
        // Each position is tapped in turn with an idle before it, since a tap can rebind the rows;
        // tv_ok then confirms the whole choice.
        for (int i : rows) {
            AppHost.idle();
            choices.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        dialog.findViewById(R.id.tv_ok).performClick();
        AppHost.idle();
    }

    /**
     * In the add test work-time progress 3 shows 20 minutes and progress 5 is stored as 1800 s, so
     * each step adds 5 minutes; grade progress 4 shows 5.
     */
    private static void slide(View dialog, int progress) {
        ((SeekBar) dialog.findViewById(R.id.sb_progress)).setProgress(progress);
        dialog.findViewById(R.id.tv_ok).performClick();
        AppHost.idle();
    }

    private static void save(FragmentActivity editor) throws Exception {
        // Cleared first so a toast left from an earlier step cannot satisfy waitToast.
        ShadowToast.reset();
        tap(editor.findViewById(R.id.QMUIAppBarLayout), "保存");
        AppHost.waitToast("保存成功");
        // A successful save closes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theListShowsTheSystemRuleFirstThenEachRuleWithItsSwitch() throws Exception {
        // Although added second, the physiCycle rule becomes row 0 and the other rule row 1.
        addRule("21:00", "[1,3]", 0, 1);
        addRule("08:00", "[0]", 1, 0);
        RuleActivity rules = open(2);
        View system = row(rules, 0), user = row(rules, 1);
        assertEquals(Arrays.asList("08:00", "生理期内", "智能理疗模式"),
                Arrays.asList(text(system, R.id.tv_time), text(system, R.id.tv_week), text(system, R.id.tv_devicePower)));
        // Only the system row shows the mark; its switch follows enableFlag 0, the user rule's
        // follows 1.
        assertEquals(View.VISIBLE, system.findViewById(R.id.tv_mark).getVisibility());
        assertFalse(((SwitchView) system.findViewById(R.id.switchView)).isOpened());
        // 1200 s shows as 20 minutes and the repeat list [1,3] as two day names with a separator.
        assertEquals(Arrays.asList("21:00", rules.getString(R.string.women_s_lingerie), "周一、周三", rules.getString(R.string.Firming), "20分钟"),
                Arrays.asList(text(user, R.id.tv_time), text(user, R.id.tv_deviceName), text(user, R.id.tv_week),
                        text(user, R.id.tv_devicePower), text(user, R.id.tv_deviceDuration)));
        assertTrue(user.findViewById(R.id.tv_mark).getVisibility() != View.VISIBLE);
        assertTrue(((SwitchView) user.findViewById(R.id.switchView)).isOpened());
    }

    @Test
    public void aWomanWithoutHerCycleSetIsSentToThePhysiologyTab() throws Exception {
        // A woman's profile with no cycle set gets a dialog as soon as the list opens; its button
        // ends the rules screen and checks rb_nav3.
        App.sProfileBean.setSex("女");
        RuleActivity rules = open(0);
        AppHost.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(dialog).contains("请先去设置您的生理周期^_^"));
        tap(dialog, "去设置");
        assertTrue(rules.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_nav3)).isChecked());
    }

    @Test
    public void switchingARuleIsStoredAndTheSystemRuleAsksFirst() throws Exception {
        addRule("21:00", "[2]", 0, 0);
        addRule("08:00", "[0]", 1, 1);
        RuleActivity rules = open(2);
        // Row 1 is the 21:00 rule, off; its switch toggles straight away and the server confirms
        // with a toast.
        row(rules, 1).findViewById(R.id.switchView).performClick();
        AppHost.waitToast("操作成功");
        assertTrue(((SwitchView) row(rules, 1).findViewById(R.id.switchView)).isOpened());

        ShadowToast.reset();
        // The system row's switch first opens a confirm dialog; the success toast only follows the
        // confirm tap.
        row(rules, 0).findViewById(R.id.switchView).performClick();
        AppHost.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("关闭后您的生理期内将不会自动进行理疗\n确定要关闭吗？"));
        tap(ask.getWindow().getDecorView(), "确定");
        AppHost.waitToast("操作成功");
        assertFalse(((SwitchView) row(rules, 0).findViewById(R.id.switchView)).isOpened());
        List<HealthyRuleBean.DataBean.UserRuleListBean> stored = serverRules();
        // In server order: the 21:00 rule now on, the system rule now off.
        assertEquals(1, stored.get(0).getEnableFlag());
        assertEquals(0, stored.get(1).getEnableFlag());
    }

    @Test
    public void deleteModeRemovesRowsOnSaveAndRestoresThemOnCancel() throws Exception {
        addRule("08:00", "[0]", 1, 1);
        addRule("21:00", "[2]", 0, 1);
        addRule("22:00", "[3]", 0, 1);
        // Three rules plus the footer make four items.
        RuleActivity rules = open(3);
        View bar = rules.findViewById(R.id.QMUIAppBarLayout);
        tap(bar, "编辑");
        assertTrue(AppHost.texts(bar).contains("删除规则"));
        // In delete mode the system row has no delete button, while user rows swap their switch
        // for one.
        assertTrue(row(rules, 0).findViewById(R.id.iv_delete).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, row(rules, 1).findViewById(R.id.iv_delete).getVisibility());
        assertTrue(row(rules, 1).findViewById(R.id.switchView).getVisibility() != View.VISIBLE);
        row(rules, 1).findViewById(R.id.iv_delete).performClick();
        AppHost.idle();
        // After one deletion the adapter reports two items; cancelling brings back all four.
        assertEquals(2, list(rules).getAdapter().getItemCount());
        tap(bar, "取消");
        assertEquals(4, list(rules).getAdapter().getItemCount());

        tap(bar, "编辑");
        row(rules, 1).findViewById(R.id.iv_delete).performClick();
        AppHost.idle();
        // Saving sends the deletion, the bar returns to its list title, and the server keeps two
        // rules.
        tap(bar, "保存");
        AppHost.waitToast("操作成功");
        assertTrue(AppHost.texts(bar).contains("规则列表"));
        List<HealthyRuleBean.DataBean.UserRuleListBean> stored = serverRules();
        assertEquals(2, stored.size());
        assertEquals("21:00", stored.get(1).getCronTime());
    }

    @Test
    public void theFooterAddsARuleAndARowTapInDeleteModeEditsIt() throws Exception {
        RuleActivity rules = open(0);
        rules.findViewById(R.id.layout_addRule).performClick();
        PhysiologicalPeriodActivity editor = AppHost.follow(rules, PhysiologicalPeriodActivity.class);
        ((NumberPicker) editor.findViewById(R.id.wheelHour)).setValue(6);
        ((NumberPicker) editor.findViewById(R.id.wheelMin)).setValue(45);
        // Calendar counts days 1–7 from Sunday, so today is 0–6; other is two days on, wrapping:
        // today 5 gives other 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, other = (today + 2) % 7;
        // Only other is tapped, yet the expected repeat text names today too, so a new rule starts
        // with today already chosen.
        choose(editorRow(editor, "重复", "ChooseItemDialogFragment"), other);
        // Device position 1 is checked by its label in the editor and by R.string.Men_s_underpants
        // on the list row.
        choose(editorRow(editor, "设备", "ChooseItemDialogFragment"), 1);
        choose(editorRow(editor, "震动模式", "ChooseItemDialogFragment"), 2);
        slide(editorRow(editor, "工作时长", "ProgressDialogFragment"), 3);
        slide(editorRow(editor, "震动档位", "ProgressDialogFragment"), 4);
        String[] weeks = editor.getResources().getStringArray(R.array.weeks);
        // Day names are ordered by index: today 5 and other 0 give weeks[0], the separator, then
        // weeks[5].
        String days = weeks[Math.min(today, other)] + "、" + weeks[Math.max(today, other)];
        String shown = AppHost.texts(editor.findViewById(R.id.mQMUIGroupListView));
        for (String s : new String[]{days, "旋磁内裤", editor.getString(R.string.Promoting), "20分钟", "5"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        save(editor);

        // The single new rule is now row 0.
        rules = open(1);
        View row = row(rules, 0);
        assertEquals(Arrays.asList("06:45", rules.getString(R.string.Men_s_underpants), days, rules.getString(R.string.Promoting), "20分钟"),
                Arrays.asList(text(row, R.id.tv_time), text(row, R.id.tv_deviceName), text(row, R.id.tv_week),
                        text(row, R.id.tv_devicePower), text(row, R.id.tv_deviceDuration)));
        assertEquals(5, serverRules().get(0).getShakeGrade());

        // In delete mode a row tap opens the editor on that rule; hour 6 shows its time was
        // loaded.
        tap(rules.findViewById(R.id.QMUIAppBarLayout), "编辑");
        row.performClick();
        editor = AppHost.follow(rules, PhysiologicalPeriodActivity.class);
        assertEquals(6, ((NumberPicker) editor.findViewById(R.id.wheelHour)).getValue());
        slide(editorRow(editor, "工作时长", "ProgressDialogFragment"), 5);
        save(editor);
        List<HealthyRuleBean.DataBean.UserRuleListBean> stored = serverRules();
        // Still one rule: the edit replaced it, and progress 5 stored 1800 s.
        assertEquals(1, stored.size());
        assertEquals(1800, stored.get(0).getWorkDuration());
    }

    /** The screen is recreated (as on a rotation) with a dialog up: the dialog the system brings back. */
    private static View recreated(ActivityController<PhysiologicalPeriodActivity> editor, String tag) {
        // recreate() destroys the activity and builds a new one from its saved state; the
        // FragmentManager restores the open dialog fragment under the same tag.
        editor.recreate();
        AppHost.idle();
        return ((DialogFragment) editor.get().getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void aDialogShownWhenTheEditorIsRecreatedStillSetsItsRow() throws Exception {
        open(0).findViewById(R.id.layout_addRule).performClick();
        // Built from the started intent rather than followed, so the controller can recreate the
        // editor.
        ActivityController<PhysiologicalPeriodActivity> editor = Robolectric.buildActivity(PhysiologicalPeriodActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        editorRow(editor.get(), "设备", "ChooseItemDialogFragment");
        choose(recreated(editor, "ChooseItemDialogFragment"), 1);
        // A choice made in the restored dialog still reaches the new editor's row.
        assertTrue(AppHost.texts(editor.get().findViewById(R.id.mQMUIGroupListView)).contains("旋磁内裤"));
        editorRow(editor.get(), "工作时长", "ProgressDialogFragment");
        slide(recreated(editor, "ProgressDialogFragment"), 3);
        assertTrue(AppHost.texts(editor.get().findViewById(R.id.mQMUIGroupListView)).contains("20分钟"));
    }

    @Test
    public void aRefusalFromTheServerIsShown() throws Exception {
        // Overwrites the stored token so the server rejects the list request; open(0) still finds
        // the footer, and the server's message comes up as a toast.
        PreferenceUtils.putString(main, "token", "expired");
        open(0);
        AppHost.waitToast("token is wrong or expired");
    }
}
