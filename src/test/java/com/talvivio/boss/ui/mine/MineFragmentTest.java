/*
 * Checks the mine tab against the test backend: the summary a new account sees, the profile stored
 * under the "info" key, and the reload after the profile and company change on the server. It also
 * checks that the online switch state is kept by the server and shown again on a fresh start of
 * the main screen. Both tests begin with openMine, which logs in a new number and waits for its
 * profile, so each test works on its own account. Server-side changes go through post, and the
 * second test reads the backend's account map through kept.
 */
package com.talvivio.boss.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.rx.RxBus;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.widget.switch_button.SwitchButton;

import org.junit.Test;

import java.util.Map;

public class MineFragmentTest extends MineTestCase {

    /** J14: the tab shows the server's profile, caches it for the forms, and reloads on "event_mine_info". */
    @Test
    public void summaryShowsTheServerProfileAndReloadsOnChange() throws Exception {
        openMine();
        // A new account's default name is "用户" followed by the mobile number's characters from
        // index 7 on.
        assertEquals("用户" + mMobile.substring(7), text(mMine, R.id.name_tv));
        assertEquals("0", text(mMine, R.id.tv_fd_num));
        assertEquals("0", text(mMine, R.id.age_tv));
        assertEquals("0", text(mMine, R.id.tv_car_type));
        assertEquals(View.GONE, mMine.findViewById(R.id.auth_iv).getVisibility());
        // A new account starts switched on, so the switch shows checked before any tap.
        assertTrue(((SwitchButton) mMine.findViewById(R.id.state_sb)).isChecked());
        // Reading the mobile back out of the stored JSON shows that the cached profile belongs to
        // this account and not to an earlier test's.
        assertEquals(mMobile, GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class).getData().getMobile());
        mMine.findViewById(R.id.item_0).performClick();    // the wallet is not open yet
        assertEquals("改功能目前暂未开放，敬请期待", latestToast());

        JsonObject profile = new JsonObject();
        profile.addProperty("age", 35);
        profile.addProperty("car_num", 2);
        profile.addProperty("car_model", 3);
        // The profile and company are changed directly on the server, so the tab can learn of them
        // only through the reload that the event below triggers.
        assertEquals(0, post("user/save_employer_profile", profile).get("code").getAsInt());
        JsonObject company = new JsonObject();
        for (String key : new String[]{"company_name", "legal_person", "address", "business_license"}) {
            company.addProperty(key, "某物流公司");
        }
        for (String key : new String[]{"province", "city", "area"}) {
            company.addProperty(key, 1);
        }
        // A company record with every required field filled is what makes the auth badge visible
        // after the reload.
        assertEquals(0, post("company/submit", company).get("code").getAsInt());
        RxBus.getInstance().post("event_mine_info");
        // The reload finishes in the background, so the test waits for the new age before it
        // checks the other fields.
        waitUntil("the reload", () -> "35".equals(text(mMine, R.id.age_tv)));
        // The car_model value 3 is shown by its name in tv_car, while tv_car_type shows car_num.
        assertEquals("厢式货车", text(mMine, R.id.tv_car));
        assertEquals("2", text(mMine, R.id.tv_car_type));
        assertEquals(View.VISIBLE, mMine.findViewById(R.id.auth_iv).getVisibility());
    }

    /** J15: the switch sends its state, the server keeps it, and the next start shows it. */
    @Test
    public void onlineSwitchIsKeptByTheServer() {
        openMine();
        // The tap turns the switch off and its request goes out in the background, so the test
        // polls the backend's entry for this number until switch_online becomes 2.
        click(mMain, R.id.state_sb);
        Map<String, JsonObject> accounts = kept("sAccounts");
        waitUntil("switch_online 2", () -> accounts.get(mMobile).get("switch_online").getAsInt() == 2);

        // A freshly started main screen has to build its switch from the server's profile, because
        // it cannot see the first screen's view state.
        NavigationActivity next = start(NavigationActivity.class);
        click(next, R.id.tab_mine);
        View mine = mine(next);
        waitUntil("the profile", () -> text(mine, R.id.name_tv).length() > 0);
        // Unchecked means off, matching switch_online 2.
        assertFalse(((SwitchButton) mine.findViewById(R.id.state_sb)).isChecked());
        assertEquals(2, accounts.get(mMobile).get("switch_online").getAsInt());
    }
}
