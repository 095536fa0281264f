/*
 * Robolectric tests of the hire-task form, which is sub-tab 0 of the release tab, driven through
 * ReleaseTestCase's helpers. Each test opens the form as a newly logged-in user and works its
 * rows, pickers and popups as a user would. It then taps commit and checks the outcome, either by
 * a toast or by reading the created task back from the server with serverTasks. The tests cover a
 * fully filled task, a failed config request with a location permission denied for good, and the
 * order of required fields with the defaults they leave.
 */
package com.talvivio.boss.ui.release.item1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.release.ReleaseTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;

public class ReleaseItem1FragmentTest extends ReleaseTestCase {

    /** J8: a hire task with every choice made through the form reaches the server as chosen. */
    @Test
    public void publishesHireTask() throws Exception {
        View form = openForm(ReleaseItem1Fragment.class, 0).getView();
        RecyclerView models = form.findViewById(R.id.rvX);
        // The config fills the licence-class list rvX asynchronously. clickRow below lays the list
        // out and dereferences a row's view holder, which is null until items exist, so this wait
        // has to come first.
        waitUntil("the config", () -> models.getAdapter() != null && models.getAdapter().getItemCount() > 0);

        // A null place keeps the current fix. The row then shows province, city and district run
        // together, and the fix's coordinate is checked later as delivery_coordinate.
        pickPlace(form, R.id.location_qi_tv, null);
        assertEquals("北京市北京市东城区", text(form, R.id.location_qi_tv));
        // The first search hit for 北京站 lies in the same district, so this row's text matches the
        // start row's. Only the stored address and coordinate differ.
        pickPlace(form, R.id.location_zhong_tv, "北京站");
        assertEquals("北京市北京市东城区", text(form, R.id.location_zhong_tv));

        // Using next year keeps 15 January after today whenever the test runs. The row zero-pads
        // month and day (01月15日), and the server gets year-01-15.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(form, R.id.time_zhong_tv, year, 1, 15);
        assertEquals(year + "年01月15日", text(form, R.id.time_zhong_tv));

        // These taps set the choices checked below. type2_tv gives task_type 2, licence row 1
        // gives quasi_driving_model 2, 3年以上 gives driving_experience 3, and the bargaining toggle
        // turns one_price from its default 1 to 2.
        form.findViewById(R.id.type2_tv).performClick();
        clickRow(models, 1, 0);
        form.findViewById(R.id.age_tv).performClick();
        idle();
        clickText(popup(mMain), "3年以上");
        assertEquals("3年以上", text(form, R.id.age_tv));
        type(form, R.id.price_et, "350");
        form.findViewById(R.id.bargaining_ll).performClick();
        type(form, R.id.remark_et, "夜间出车");
        // pickPhoto returns only after the upload's spinner has gone, so the picture's address is
        // known before the task is sent.
        File photo = pickPhoto(form);

        // The drivers popup appears only once its list has loaded, which is why openPopup repeats
        // its tap. The search for 李 must leave exactly one row before that row's select button is
        // tapped.
        BasePopupView drivers = openPopup(form, R.id.assign_action_tv);
        type(drivers, R.id.et_search, "李");
        drivers.findViewById(R.id.tv_search).performClick();
        RecyclerView list = drivers.findViewById(R.id.rv);
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0, R.id.tv_select);
        assertEquals("指派给 李海涛", text(form, R.id.assign_tv));

        // Without the agreement tick, commit only shows a toast, as requiredFieldsAndDefaults
        // shows.
        form.findViewById(R.id.argee_cb).performClick();
        form.findViewById(R.id.committask).performClick();
        waitForToast("发布成功");

        JsonObject task = serverTasks().get(0).getAsJsonObject();
        String[][] expected = {{"task_type", "2"}, {"delivery_province", "北京市"}, {"delivery_city", "北京市"},
                {"delivery_area", "东城区"}, {"delivery_address", "东长安街1号"}, {"delivery_coordinate", "39.908722,116.397499"},
                {"shipping_address", "毛家湾胡同甲13号北京站"}, {"shipping_coordinate", "39.902842,116.427174"},
                {"shipping_date", year + "-01-15"}, {"quasi_driving_model", "2"}, {"driving_experience", "3"},
                {"price", "350"}, {"one_price", "2"}, {"pay_online", "2"}, {"remark", "夜间出车"}, {"assign_user_no", "100002"}};
        for (String[] field : expected) {
            // The field name is the failure message, so a mismatch names its field. A field
            // missing from the task makes get return null, and getAsString then fails with a
            // NullPointerException instead.
            assertEquals(field[0], field[1], task.get(field[0]).getAsString());
        }
        // pics holds a URL on the test server. Downloading it and comparing bytes with the picked
        // PNG shows the picture was stored unchanged.
        try (InputStream uploaded = new URL(task.get("pics").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded.readAllBytes());
        }
    }

    /** Without the config a tap on the age row does nothing; a location permission denied for good is not asked for again. */
    @Test
    public void ageWaitsForTheConfigAndALocationDeniedForGoodIsNotAskedAgain() {
        // Failing main/get_config before the form opens leaves the form without its config, which
        // shows as the server-busy toast.
        BackendServer.fail("main/get_config");
        View form = openForm(ReleaseItem1Fragment.class, 0).getView();
        waitForToast("服务器繁忙，请稍后再试");
        form.findViewById(R.id.age_tv).performClick();
        idle();
        // The age choices come from the config, so without it no popup appears.
        assertNull(popup(mMain));

        form.findViewById(R.id.location_qi_tv).performClick();
        idle();
        // The location row asks for permission first. After the denial the form only shows a
        // toast; assertSame proves no new request followed, since the last request is still the
        // denied one.
        ShadowActivity.PermissionsRequest asked = denyLastPermissionRequest(mMain);
        assertEquals("未获取到定位权限", latestToast());
        assertSame(asked, shadowOf(mMain).getLastRequestedPermission());
    }

    /**
     * Each required field missing in form order shows its toast and sends nothing; with them all
     * given, the untouched choices go as their defaults (today, type 1, the first licence class).
     */
    @Test
    public void requiredFieldsAndDefaults() {
        View form = openForm(ReleaseItem1Fragment.class, 0).getView();
        RecyclerView models = form.findViewById(R.id.rvX);
        waitUntil("the config", () -> models.getAdapter() != null && models.getAdapter().getItemCount() > 0);
        // Each step fills exactly one required field, in the order the form checks them. The loop
        // taps commit, expects that field's toast, then fills it, so after i steps the toast must
        // be toasts[i]. Reordering either array breaks the pairing.
        Runnable[] fill = {
                () -> pickPlace(form, R.id.location_qi_tv, null),
                () -> pickPlace(form, R.id.location_zhong_tv, "天安门"),
                () -> {
                    form.findViewById(R.id.age_tv).performClick();
                    idle();
                    clickText(popup(mMain), "1年以上");
                },
                () -> type(form, R.id.price_et, "200"),
                () -> form.findViewById(R.id.argee_cb).performClick()};
        String[] toasts = {"请选择起点位置", "请选择终点位置", "请选择驾龄", "请输入价格", "请勾选用户发布协议"};
        for (int i = 0; i < fill.length; i++) {
            form.findViewById(R.id.committask).performClick();
            // The toast is read straight after the tap, without waiting, so each refusal has to
            // show its toast at once.
            assertEquals(toasts[i], latestToast());
            fill[i].run();
        }
        form.findViewById(R.id.committask).performClick();
        waitForToast("发布成功");

        // Only the last commit may create a task. A refused commit that still sent a request would
        // show up here as a second task.
        assertEquals(1, serverTasks().size());
        JsonObject task = serverTasks().get(0).getAsJsonObject();
        // Dates left untouched default to today's date, in the yyyy-MM-dd form the server stores.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String[][] expected = {{"task_type", "1"}, {"quasi_driving_model", "1"}, {"one_price", "1"},
                {"delivery_date", today}, {"shipping_date", today}, {"pics", ""}, {"remark", ""}};
        for (String[] field : expected) {
            assertEquals(field[0], field[1], task.get(field[0]).getAsString());
        }
        // Gson's get returns null only when the member is absent, so with nobody assigned the task
        // must carry no driver field at all.
        assertNull(task.get("driver"));
    }
}
