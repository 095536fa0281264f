/*
 * Robolectric tests of the car-transport form, which is sub-tab 1 of the release tab. Each test
 * publishes through the form as a new user and reads the task back from the server. One test fills
 * every field, including category, count, brand, value, photo and a driver. The other walks the
 * required fields in the form's check order and traces how the count counter's + and − behave.
 */
package com.talvivio.boss.ui.release.item2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.release.ReleaseTestCase;

import org.junit.Test;

import java.util.Calendar;

import backend.BackendServer;


public class ReleaseItem2FragmentTest extends ReleaseTestCase {

    /** J9: a car-transport task with category, count, brand and value reaches the server. */
    @Test
    public void publishesCarTransportTask() throws Exception {
        View form = openForm(ReleaseItem2Fragment.class, 1).getView();
        pickPlace(form, R.id.location_qi_tv, "北京站");
        pickPlace(form, R.id.location_zhong_tv, null);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // time_qi_tv is the start date, so this choice reaches the server as delivery_date
        // year-03-09.
        pickDate(form, R.id.time_qi_tv, year, 3, 9);
        // type2_tv switches the category from its default 商品车 to 私家车.
        form.findViewById(R.id.type2_tv).performClick();
        // Starting from an empty count, + + + − steps the count to 1, 2, 3 and then 2.
        for (int id : new int[]{R.id.jia_tv, R.id.jia_tv, R.id.jia_tv, R.id.jian_tv}) form.findViewById(id).performClick();
        assertEquals("2", text(form, R.id.number_et));
        type(form, R.id.brand_et, "大众帕萨特");
        type(form, R.id.valuation_et, "15万");
        type(form, R.id.price_et, "1200");
        type(form, R.id.remark_et, "两台新车");
        pickPhoto(form);
        // The first driver row is 张建国, who is sent as assign_user_no 100001.
        clickRow(openPopup(form, R.id.assign_action_tv).findViewById(R.id.rv), 0, R.id.tv_select);
        assertEquals("指派给 张建国", text(form, R.id.assign_tv));
        form.findViewById(R.id.argee_cb).performClick();
        form.findViewById(R.id.committask2).performClick();
        waitForToast("发布成功");

        JsonObject task = serverTasks().get(0).getAsJsonObject();
        // delivery_address comes from the 北京站 search hit, and shipping_area 东城区 comes from the
        // kept fix.
        String[][] expected = {{"task_type", "4"}, {"delivery_address", "毛家湾胡同甲13号北京站"}, {"delivery_date", year + "-03-09"},
                {"shipping_area", "东城区"}, {"consign_car_category", "私家车"}, {"consign_car_num", "2"},
                {"consign_car_brand", "大众帕萨特"}, {"consign_car_valuation", "15万"}, {"price", "1200"},
                {"one_price", "1"}, {"remark", "两台新车"}, {"assign_user_no", "100001"}};
        for (String[] field : expected) {
            assertEquals(field[0], field[1], task.get(field[0]).getAsString());
        }
        // Only the upload path is checked here: the URL must start with the test server's base
        // address followed by uploads/task_.
        assertTrue(task.get("pics").getAsString().startsWith(BackendServer.ensureStarted() + "uploads/task_"));
    }

    /**
     * Required fields in form order send nothing; the counter's − stops at empty and at 0, + counts
     * from empty; the category defaults to 商品车.
     */
    @Test
    public void requiredFieldsAndCounter() {
        View form = openForm(ReleaseItem2Fragment.class, 1).getView();
        Runnable[] fill = {
                () -> pickPlace(form, R.id.location_qi_tv, null),
                () -> pickPlace(form, R.id.location_zhong_tv, null),
                () -> {
                    StringBuilder shown = new StringBuilder();
                    // Traced from the empty field: − keeps it empty, + gives 1, − gives 0, − stays
                    // at 0, and + gives 1 again, hence ,1,0,0,1,.
                    for (int id : new int[]{R.id.jian_tv, R.id.jia_tv, R.id.jian_tv, R.id.jian_tv, R.id.jia_tv}) {
                        form.findViewById(id).performClick();
                        shown.append(text(form, R.id.number_et)).append(',');
                    }
                    assertEquals(",1,0,0,1,", shown.toString());
                },
                () -> type(form, R.id.brand_et, "奥迪"),
                () -> type(form, R.id.valuation_et, "30万"),
                () -> type(form, R.id.price_et, "800"),
                () -> form.findViewById(R.id.argee_cb).performClick()};
        // Each toast pairs with the fill step at the same index. The counter step must come third
        // because 请输入托运数量 is checked before the brand.
        String[] toasts = {"请选择起点位置", "请选择终点位置", "请输入托运数量", "请输入您车辆的品牌", "请输入您的车辆估值",
                "请输入价格", "请勾选用户发布协议"};
        for (int i = 0; i < fill.length; i++) {
            form.findViewById(R.id.committask2).performClick();
            assertEquals(toasts[i], latestToast());
            fill[i].run();
        }
        form.findViewById(R.id.committask2).performClick();
        waitForToast("发布成功");
        assertEquals(1, serverTasks().size());
        JsonObject task = serverTasks().get(0).getAsJsonObject();
        // The category was never touched, so the default 商品车 is sent, and the count is the 1 the
        // counter was left at.
        assertEquals("商品车", task.get("consign_car_category").getAsString());
        assertEquals("1", task.get("consign_car_num").getAsString());
    }
}
