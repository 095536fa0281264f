package com.talvivio.boss.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.ui.login.LoginActivity;
import com.talvivio.boss.ui.mine.MineTestCase;
import com.talvivio.boss.ui.web.WebActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class SettingActivityTest extends MineTestCase {

    /** J20: rules and privacy open in WebActivity with their title and address; About shows the app and version. */
    @Test
    public void pagesOpenWithTheirTitleAndAddress() {
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.rule_tv);
        assertPage(follow(setting, WebActivity.class), "示例平台相关规则", "https://www.company.example/agreement/boss_introduction.html");
        click(setting, R.id.private_tv);
        assertPage(follow(setting, WebActivity.class), "隐私协议", "https://www.company.example/agreement/boss_user_privacy.html");
        click(setting, R.id.about_tv);
        AboutActivity about = follow(setting, AboutActivity.class);
        assertEquals(Arrays.asList("关于我们", "货运老板", "版本号 v1.0.16"), texts(about.findViewById(android.R.id.content)));
    }

    /** J21: the server drops the token; the app clears the stored login and shows the login screen. */
    @Test
    public void logoutEndsTheSession() {
        openMine();
        String token = GsonUtil.toBean(MMKVUtils.getString("login"), LoginData.class).getData().getToken();
        SettingActivity setting = openFromMine(R.id.item_3, SettingActivity.class);
        click(setting, R.id.logout_tv);
        assertShowsLogin();
        assertTrue(setting.isFinishing());
        Map<String, JsonObject> tokens = kept("sTokens");
        assertFalse(tokens.containsKey(token));
    }

    /** J21: a 401 reply to any call (here the online switch, the token ended elsewhere) logs out too. */
    @Test
    public void unknownTokenLogsOut() throws Exception {
        openMine();
        post("user/logout", new JsonObject());
        click(mMain, R.id.state_sb);
        assertShowsLogin();
        assertEquals("登录已失效，请重新登录", latestToast());
    }

    /** J22: the server removes the account; logging in with the number again makes a new one. */
    @Test
    public void closeAccountRemovesIt() {
        openMine();
        String userNo = userNo();
        SettingActivity setting = openFromMine(R.id.item_3, SettingActivity.class);
        click(setting, R.id.tv_un_register);
        assertShowsLogin();
        assertTrue(setting.isFinishing());
        Map<String, JsonObject> accounts = kept("sAccounts");
        assertFalse(accounts.containsKey(mMobile));
        login(mMobile);
        assertNotEquals(userNo, userNo());
    }

    private void assertShowsLogin() {
        waitUntil("the main screen to close", mMain::isFinishing);
        follow(mMain, LoginActivity.class);
        for (String key : new String[]{"login", "login_time", "im_account", "im_token"}) {
            assertFalse(key, MMKVUtils.contains(key));
        }
    }

    private static void assertPage(WebActivity page, String title, String url) {
        assertEquals(title, text(page, R.id.title_tv));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
