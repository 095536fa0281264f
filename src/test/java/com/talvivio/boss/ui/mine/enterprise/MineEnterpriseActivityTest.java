/*
 * Fills the company certification form from start to finish. The steps are the text fields, the
 * three-level region picker, the fleet size dialog, a car model tag, the licence upload and the
 * cropped avatar, then the agreement check before commit. It then finds the stored company in the
 * backend's sCompanies map and reopens the form to check that every field loads back. Finally it
 * commits a changed address, which shows that a loaded form needs only the agreement tick again to
 * go through.
 */
package com.talvivio.boss.ui.mine.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.ui.mine.MineTestCase;
import com.talvivio.boss.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;

public class MineEnterpriseActivityTest extends MineTestCase {

    /** J17: the whole form submitted; opening it again loads the company back from the server. */
    @Test
    public void submitTheCompanyAndLoadItBack() throws Exception {
        openMine();
        // openFromMine taps the entry on the tab and then starts the activity that the tab asked
        // for.
        MineEnterpriseActivity form = openFromMine(R.id.enterprise_tv, MineEnterpriseActivity.class);
        type(form, R.id.enterprise_name_et, "顺达物流有限公司");
        type(form, R.id.code_et, "91130200MA07L8QX3K");
        type(form, R.id.name_et, "王五");
        // The region picker reads App.mCityData, which arrives in the background, so the test
        // waits for it before opening the picker.
        waitUntil("the region list", () -> App.mCityData != null);
        click(form, R.id.city_tv);
        // The lists are clicked from province down to area; only the province and city prefix is
        // checked, so the area may be any.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.province_lv)).performItemClick(null, 2, 2);
        ((ListView) picker.findViewById(R.id.city_lv)).performItemClick(null, 1, 1);
        ((ListView) picker.findViewById(R.id.area_lv)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.confirm_tv).performClick();
        // The shown region is kept so it can be compared with the reopened form later.
        String region = text(form, R.id.city_tv);
        assertTrue(region, region.startsWith("河北省唐山市"));
        type(form, R.id.location_et, "建设路8号");
        click(form, R.id.number_tv);
        chooseInDialog("5");
        ((ViewGroup) form.findViewById(R.id.flow_layout)).getChildAt(2).performClick();
        // The licence goes through the album and an upload only; waitForLoading waits for its
        // loading dialog to close before the next picture is chosen.
        click(form, R.id.license_iv);
        choosePhoto(form);
        waitForLoading();
        click(form, R.id.avatar_iv);
        choosePhoto(form);
        // Unlike the licence, the avatar also passes through uCrop before it is uploaded.
        crop(form);
        waitForLoading();
        click(form, R.id.commit_tv);
        // Without the agreement tick, the commit stops at this toast.
        assertEquals("请阅读并同意相关协议", latestToast());
        click(form, R.id.agreement_tv);    // J20: the agreement opens with its title and address
        WebActivity agreement = follow(form, WebActivity.class);
        assertEquals("企业认证协议", text(agreement, R.id.title_tv));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/agreement/enterprise_certification.html"));
        click(form, R.id.agree_iv);
        click(form, R.id.commit_tv);
        waitForToast("提交成功");
        // After a successful submit the mine tab reloads, and the company now shows the auth
        // badge.
        waitUntil("the badge", () -> mMine.findViewById(R.id.auth_iv).getVisibility() == View.VISIBLE);
        Map<String, JsonObject> companies = kept("sCompanies");
        // The map is keyed by company number, so the record is found by the logged-in user's
        // user_no.
        JsonObject company = companies.values().stream().filter(kept -> kept.get("user_no").getAsString().equals(userNo())).findFirst().get();
        assertEquals("91130200MA07L8QX3K", company.get("credit_code").getAsString());
        assertEquals(5, company.get("car_num").getAsInt());
        // The tag at index 2 of flow_layout is stored as car_model 3.
        assertEquals(3, company.get("car_model").getAsInt());
        // Uploaded files are kept under the backend's uploads path, licences with a user_ prefix
        // and avatars with avatar_.
        assertTrue(company.get("business_license").getAsString().startsWith(BackendServer.ensureStarted() + "uploads/user_"));
        assertTrue(company.get("avatar").getAsString().startsWith(BackendServer.ensureStarted() + "uploads/avatar_"));

        MineEnterpriseActivity again = openFromMine(R.id.enterprise_tv, MineEnterpriseActivity.class);
        // The second form fills in after its own request returns, so the test waits for the
        // company name first.
        waitUntil("the company", () -> text(again, R.id.enterprise_name_et).length() > 0);
        assertEquals("顺达物流有限公司", text(again, R.id.enterprise_name_et));
        assertEquals("91130200MA07L8QX3K", text(again, R.id.code_et));
        assertEquals("王五", text(again, R.id.name_et));
        assertEquals(region, text(again, R.id.city_tv));
        assertEquals("建设路8号", text(again, R.id.location_et));
        assertEquals("5", text(again, R.id.number_tv));
        assertTrue(((ViewGroup) again.findViewById(R.id.flow_layout)).getChildAt(2).isSelected());
        // region, model and licence came back too: a changed address goes through as it is
        type(again, R.id.location_et, "建设路9号");
        click(again, R.id.agree_iv);
        click(again, R.id.commit_tv);
        // The record is looked up again by the company_no of the first submit, so the edit has to
        // update that entry rather than add a new company.
        waitUntil("the new address", () -> "建设路9号".equals(companies.get(company.get("company_no").getAsString()).get("address").getAsString()));
    }
}
