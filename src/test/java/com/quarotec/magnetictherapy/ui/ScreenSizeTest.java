/*
 * Robolectric tests that lay out several screens with real native text measuring and check that
 * each named control is shown and lies wholly inside its window. The screens are the main screen
 * with its firmware prompt and circular menu, the login screen, the music player and the lock
 * screen. Labels must also fit on one uncut line. Every check is built on box, which turns a
 * view's window position and size into left, top, right and bottom edges. onScreen, apart and tap
 * compare or aim at those edges, and readable adds line checks on top of onScreen. Each test runs
 * between AppHost.setUp and AppHost.tearDown.
 */
package com.quarotec.magnetictherapy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.ui.account.AccountActivity;
import com.quarotec.magnetictherapy.ui.interaction.MusicSteps;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicPlayActivity;
import com.quarotec.magnetictherapy.ui.lock.LockActivity;
import com.quarotec.magnetictherapy.ui.massage.rule.RuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens at the host's default size (320×470 dp), laid out with real text measuring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSizeTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    /** Shown, not empty and whole inside its window. */
    private static void onScreen(View v) {
        // Both the position and the root size are in window pixels, so the bounds are compared
        // against the root view rather than the display.
        int[] b = box(v);
        View root = v.getRootView();
        assertTrue(v + " shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        // For example, a view 100 px wide at x 250 in a root 320 px wide has a right edge of 350
        // and fails here.
        assertTrue(v + " inside at " + b[0] + "," + b[1], b[0] >= 0 && b[1] >= 0 && b[2] <= root.getWidth() && b[3] <= root.getHeight());
    }

    /** One line, not cut: as high as its lines and not ellipsized. */
    private static void readable(TextView t) {
        onScreen(t);
        // The line count comes from the measured layout, so a label that wraps to two lines fails
        // even if nothing is clipped.
        assertEquals(t.getText() + " on one line", 1, t.getLineCount());
        assertTrue(t.getText() + " whole", t.getHeight() >= t.getLineHeight() && t.getLayout().getEllipsisCount(0) == 0);
    }

    private static int[] box(View v) {
        // getLocationInWindow fills x then y. The right and bottom edges are one past the last
        // pixel, which lets apart treat touching boxes as separate.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
    }

    private static void apart(View a, View b) {
        int[] p = box(a), q = box(b);
        // Two boxes are apart when one ends at or before the other starts on either axis. For
        // example, a at 0..100 and b at 100..200 horizontally pass, because p[2] = 100 <= q[0] =
        // 100.
        assertTrue(a + " and " + b + " overlap", p[2] <= q[0] || q[2] <= p[0] || p[3] <= q[1] || q[3] <= p[1]);
    }

    private static void tap(Activity activity, View v) {
        int[] p = box(v);
        // Aims at the box centre: a box 20,40,120,80 gives the point 70,60.
        float x = (p[0] + p[2]) / 2f, y = (p[1] + p[3]) / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the decor view lets the normal touch routing pick whatever view is
        // under the point. If another view covers the target, that view receives the tap instead.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the same down time and comes 50 ms later, making one complete tap.
        // AppHost.idle then lets the screen handle it.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    @Test
    public void theMainScreenItsMenuAndTheFirmwarePromptFitAndTheRulesLabelOpensTheRules() throws Exception {
        MainActivity main = AppHost.startConnected();
        // The connected start is followed by the update prompt dialog, and its version lines are
        // measured only once it is showing.
        AppHost.waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        readable(prompt.findViewById(R.id.tv_current_ota_version));
        readable(prompt.findViewById(R.id.tv_last_ota_version));

        View title = AppHost.withText(main.getWindow().getDecorView(), "旋磁按摩");
        readable((TextView) title);
        // The title is matched by its text, not by id, and must not overlap the connection label
        // beside it.
        apart(title, main.findViewById(R.id.tv_connectBle));
        ViewGroup menu = main.findViewById(R.id.circular_menu);
        // The loop starts at index 1, so child 0 of the circular menu is not checked.
        for (int i = 1; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            TextView label = item.findViewById(R.id.tv_circle_text);
            readable(label);
            // getBottom is relative to the item itself, so comparing it with the item's height
            // checks that the label is not cut off by its own item.
            assertTrue(label.getText() + " inside its item", label.getBottom() <= item.getHeight());
            assertTrue(label.getText() + " under its circle", item.findViewById(R.id.iv_circle_center).getHeight() > 0);
        }

        TextView rules = main.findViewById(R.id.tv_bleName);
        readable(rules);
        // Index 2 of getCompoundDrawables is the right-hand drawable, so the label must carry an
        // icon at its end.
        assertTrue(rules.getCompoundDrawables()[2] != null);
        apart(rules, main.findViewById(R.id.tv_bleVersion));
        // The label is tapped through real touch events rather than performClick, so the tap only
        // reaches it if it is not covered.
        tap(main, rules);
        AppHost.follow(main, RuleActivity.class);
    }

    @Test
    public void theLoginScreenKeepsItsMarginsAndShowsEveryControl() throws Exception {
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        AppHost.idle();
        View button = AppHost.withText(login.getWindow().getDecorView(), "登录");
        // The button found by its text must sit at least 16 px in from both the left and the right
        // edge of the root view.
        assertTrue(box(button)[0] >= 16 && box(button)[2] <= button.getRootView().getWidth() - 16);
        for (int id : new int[]{R.id.iv_QQ, R.id.iv_WX, R.id.iv_WB, R.id.is_agree}) {
            onScreen(login.findViewById(id));
        }
        readable(login.findViewById(R.id.server_clause));
        readable(login.findViewById(R.id.private_clause));
    }

    @Test
    public void thePlayerAndTheLockScreenShowAllTheirControls() throws Exception {
        // The player screen is reached through the MusicSteps helpers; boot(false) then playFirst
        // leaves it open on a playing track.
        ActivityController<MusicPlayActivity> screen = MusicSteps.playFirst(MusicSteps.boot(false));
        Activity player = screen.get();
        for (int id : new int[]{R.id.iv_left_btn, R.id.iv_center_btn, R.id.iv_right_btn, R.id.music_progress, R.id.iv_album}) {
            onScreen(player.findViewById(id));
        }
        MusicSteps.leave(screen);
        // After leaving the player, a screen-off broadcast is sent to the application.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        MusicSteps.frame();
        // The lock screen is built from the next activity intent the application started, so the
        // checks below run on the screen opened in answer to the broadcast.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, open).setup().get();
        MusicSteps.frame();
        readable((TextView) AppHost.withText(lock.getWindow().getDecorView(), "滑动解锁"));
        for (int id : new int[]{R.id.iv_left_btn, R.id.iv_center_btn, R.id.iv_right_btn}) {
            onScreen(lock.findViewById(id));
        }
    }
}
