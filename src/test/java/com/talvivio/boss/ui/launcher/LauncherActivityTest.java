/*
 * Tests where the launcher sends the user. It covers the consent dialog on first start, the
 * one-time permission notice, the one-second delay before routing, the path where the user
 * declines, and the seven-day limit on a stored login. The main looper's clock is stepped by hand,
 * so delays are checked exactly, and each route is read from the next started activity.
 */
package com.talvivio.boss.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talvivio.boss.AppTestCase;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.login.LoginActivity;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LauncherActivityTest extends AppTestCase {

    /**
     * The long literal makes DAY a long, so expressions like 7 * DAY and sums with
     * currentTimeMillis stay in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Unlike idle(), this moves the paused looper clock forward and runs the tasks that fall due
     * in that span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits out the launcher's one-second delay and returns the screen it opened. */
    private static String routed(LauncherActivity launcher) {
        // One second covers the launcher's delay, and the launcher must be finishing once it has
        // routed.
        idleFor(1000);
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentThenPermissionNoticeOnceThenLoginAfterOneSecond() {
        LauncherActivity launcher = start(LauncherActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        tap(consent, R.id.dialog_confirm_tv);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("权限申请", text(notice, R.id.title_tv));
        tap(notice, R.id.confirm_tv);
        // Nothing is started after 900 ms and a screen is started after 100 ms more, which pins
        // the delay to between 900 and 1000 ms after the notice is confirmed.
        idleFor(900);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        idleFor(100);
        follow(launcher, LoginActivity.class);

        // 再次启动：已同意，两个弹窗都不再出现
        LauncherActivity again = start(LauncherActivity.class);
        // The latest dialog is still the old notice, which shows that neither dialog was shown on
        // the second start.
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), routed(again));
    }

    @Test
    public void decliningOffersExitOrReviewAndReviewShowsTheConsentAgain() {
        LauncherActivity launcher = start(LauncherActivity.class);
        tap(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_tv);

        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("你需要同意《个人信息保护指引》，才能使用示例应用", text(exit, R.id.content_tv));
        assertEquals("退出应用", text(exit, R.id.cancel_tv));
        assertEquals("查看", text(exit, R.id.confirm_tv));
        tap(exit, R.id.confirm_tv);

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("同意", text(consent, R.id.dialog_confirm_tv));
        // Waiting well past the routing delay shows that nothing routes and no consent is stored
        // while the consent dialog is open again.
        idleFor(2000);
        assertFalse(MMKVUtils.getBoolean("agree", false));
        assertNull(shadowOf(launcher).peekNextStartedActivity());
    }

    @Test
    public void storedLoginOpensMainScreenForSevenDaysThenIsClearedForLogin() {
        // A real login stores the data that the launcher's later checks read.
        login(newMobile());
        MMKVUtils.setBoolean("agree", true);
        // One minute short of seven days old, the stored login still opens the main screen.
        MMKVUtils.setLong("login_time", System.currentTimeMillis() - 7 * DAY + 60000);
        assertEquals(NavigationActivity.class.getName(), routed(start(LauncherActivity.class)));

        // One minute past seven days, the launcher routes to login and removes the four stored
        // login keys checked below.
        MMKVUtils.setLong("login_time", System.currentTimeMillis() - 7 * DAY - 60000);
        assertEquals(LoginActivity.class.getName(), routed(start(LauncherActivity.class)));
        for (String key : new String[]{"login", "login_time", "im_account", "im_token"}) {
            assertFalse(key, MMKVUtils.contains(key));
        }
    }
}
