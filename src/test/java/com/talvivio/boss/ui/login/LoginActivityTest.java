/*
 * Tests the login screen against the test backend. Requesting a code starts a 60-second countdown.
 * A right code shows a toast, finishes the screen, opens the main screen and stores the login
 * data, the IM keys and the login time. Missing input or an unticked agreement is refused with a
 * toast before any request, and a wrong code shows the server's message and stores nothing.
 */
package com.talvivio.boss.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.talvivio.boss.AppTestCase;
import com.talvivio.boss.R;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.widget.loadingview.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

public class LoginActivityTest extends AppTestCase {

    /** True while the screen's loading dialog shows, i.e. a request is on its way. */
    private static boolean sending(LoginActivity login) {
        // getShownDialogs lists every dialog shown so far, so the check also matches the owner
        // through the wrapper's base context and requires the dialog to still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == login && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void codeFromServerStartsCountdownAndLoginOpensMainScreenAndStoresIt() {
        String mobile = newMobile();
        LoginActivity login = start(LoginActivity.class);
        TextView codeTv = login.findViewById(R.id.code_tv);
        type(login, R.id.phone_et, mobile);
        click(login, R.id.code_tv);
        // The countdown starts only after the code reply arrives on the main looper, so the test
        // waits for the button to become disabled.
        waitUntil("countdown", () -> !codeTv.isEnabled());
        assertEquals("60秒后重发", codeTv.getText().toString());
        // One second of looper time moves the label from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", codeTv.getText().toString());

        type(login, R.id.code_et, BackendServer.lastCode(mobile));
        click(login, R.id.agree_iv);
        click(login, R.id.login_tv);
        waitUntil("login", login::isFinishing);
        assertEquals("登录成功", latestToast());
        follow(login, NavigationActivity.class);
        LoginData stored = GsonUtil.toBean(MMKVUtils.getString("login"), LoginData.class);
        assertNotNull(stored.getData().getToken());
        assertEquals(stored.getData().getIm_account(), MMKVUtils.getString("im_account"));
        assertEquals(stored.getData().getIm_token(), MMKVUtils.getString("im_token"));
        // The stored login time must be within a minute of now.
        assertTrue(System.currentTimeMillis() - MMKVUtils.getLong("login_time") < 60000);
    }

    @Test
    public void missingInputOrUntickedAgreementIsRefusedUnsentAndWrongCodeShowsServerMessage() {
        String mobile = newMobile();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.code_tv);
        assertEquals("请输入手机号", latestToast());
        // The toast comes with no loading dialog, so no request was sent.
        assertFalse(sending(login));
        click(login, R.id.login_tv);
        assertEquals("请输入手机号", latestToast());

        type(login, R.id.phone_et, mobile);
        click(login, R.id.code_tv);
        // Waiting for both the code and the end of loading keeps the code request from affecting
        // the later sending checks.
        waitUntil("login code", () -> BackendServer.lastCode(mobile) != null && !sending(login));
        click(login, R.id.login_tv);
        assertEquals("请输入验证码", latestToast());
        assertFalse(sending(login));

        String code = BackendServer.lastCode(mobile);
        type(login, R.id.code_et, code);
        click(login, R.id.login_tv);
        assertEquals("请勾选并同意相关协议", latestToast());
        click(login, R.id.agree_iv);
        // agree_iv toggles, so a second tap unticks it again.
        click(login, R.id.agree_iv);
        click(login, R.id.login_tv);
        assertEquals("请勾选并同意相关协议", latestToast());
        assertFalse(sending(login));

        click(login, R.id.agree_iv);
        // Uses a code that differs from the real one: 654321 when the real code is 123456, and
        // 123456 otherwise.
        type(login, R.id.code_et, code.equals("123456") ? "654321" : "123456");
        click(login, R.id.login_tv);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        // A failed login stores no login data and opens no screen.
        assertFalse(MMKVUtils.contains("login"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
