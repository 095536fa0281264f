/*
 * Robolectric tests of the cargo form, which is sub-tab 2 of the release tab. A shared helper
 * opens the vehicle popup and taps a model row, a length row or both. One test publishes a full
 * task and checks each stored field. The other walks the required fields until commit succeeds,
 * including a start pick made with no location fix and a vehicle chosen in two halves.
 */
package com.talvivio.boss.ui.release.item3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.talvivio.boss.R;
import com.talvivio.boss.ui.release.ReleaseTestCase;

import org.junit.Test;

import backend.BackendServer;

public class ReleaseItem3FragmentTest extends ReleaseTestCase {

    /** J10: a cargo task with goods, vehicle model and length from ValuationPop reaches the server. */
    @Test
    public void publishesCargoTask() throws Exception {
        View form = openForm(ReleaseItem3Fragment.class, 2).getView();
        pickPlace(form, R.id.location_qi_tv, "天安门");
        pickPlace(form, R.id.location_zhong_tv, "北京站");
        type(form, R.id.name_et, "建材");
        type(form, R.id.weight_et, "3.5");
        type(form, R.id.volume_et, "12");
        // Model row 1 and length row 2 show as 4吨/7.2米 in the form before confirming. They reach
        // the server as car_model 2 and car_length 6, so the stored values are not the row
        // positions.
        BasePopupView valuation = chooseVehicle(form, 1, 2);
        assertEquals("4吨/7.2米", text(form, R.id.valuation_tt));
        // Confirming closes the popup, so nothing is left on top of the screen.
        valuation.findViewById(R.id.confirm_tv).performClick();
        assertNull(popup(mMain));
        type(form, R.id.price_et, "900");
        form.findViewById(R.id.bargaining_ll).performClick();
        type(form, R.id.remark_et, "易碎");
        pickPhoto(form);
        // Row 2 of the drivers list is 王秀兰, who is sent as assign_user_no 100003.
        clickRow(openPopup(form, R.id.assign_action_tv).findViewById(R.id.rv), 2, R.id.tv_select);
        assertEquals("指派给 王秀兰", text(form, R.id.assign_tv));
        form.findViewById(R.id.argee_cb).performClick();
        form.findViewById(R.id.committask3).performClick();
        waitForToast("发布成功");

        JsonObject task = serverTasks().get(0).getAsJsonObject();
        // The 天安门 hit gives the start address 东长安街天安门广场, and the bargaining tap turns one_price to
        // 2.
        String[][] expected = {{"task_type", "3"}, {"delivery_address", "东长安街天安门广场"}, {"shipping_address", "毛家湾胡同甲13号北京站"},
                {"goods_name", "建材"}, {"goods_weight", "3.5"}, {"goods_volume", "12"}, {"car_model", "2"}, {"car_length", "6"},
                {"price", "900"}, {"one_price", "2"}, {"remark", "易碎"}, {"assign_user_no", "100003"}};
        for (String[] field : expected) {
            assertEquals(field[0], field[1], task.get(field[0]).getAsString());
        }
        assertTrue(task.get("pics").getAsString().startsWith(BackendServer.ensureStarted() + "uploads/task_"));
    }

    /** Required fields in form order send nothing; the vehicle needs both a model and a length. */
    @Test
    public void requiredFields() {
        View form = openForm(ReleaseItem3Fragment.class, 2).getView();
        Runnable[] fill = {
                () -> {    // with no fix, 确定 without a searched place picks nothing
                    // An empty latitude makes the location stub report no fix. With no place
                    // searched either, 确定 leaves the start row unset, so the next commit still
                    // shows 请选择起点位置. The finally block removes the override so later picks get a
                    // fix again.
                    System.setProperty("amap.location.latitude", "");
                    try {
                        pickPlace(form, R.id.location_qi_tv, null);
                    } finally {
                        System.clearProperty("amap.location.latitude");
                    }
                },
                () -> pickPlace(form, R.id.location_qi_tv, null),
                () -> pickPlace(form, R.id.location_zhong_tv, null),
                () -> type(form, R.id.name_et, "水果"),
                () -> type(form, R.id.weight_et, "1"),
                () -> type(form, R.id.volume_et, "2"),
                () -> chooseVehicle(form, 2, -1).findViewById(R.id.confirm_tv).performClick(),
                () -> {
                    // A model chosen alone shows as its name and a bare slash, and the next commit
                    // still asks for the vehicle.
                    assertEquals("厢式货车/", text(form, R.id.valuation_tt));
                    // Reopening the popup and tapping only length row 0 keeps the earlier model.
                    // The final task therefore holds model row 2 and length row 0, checked as
                    // car_model 3 and car_length 4.
                    chooseVehicle(form, -1, 0).findViewById(R.id.confirm_tv).performClick();
                },
                () -> type(form, R.id.price_et, "500"),
                () -> form.findViewById(R.id.argee_cb).performClick()};
        String[] toasts = {"请选择起点位置", "请选择起点位置", "请选择终点位置", "请输入您的货物名称", "请输入您的货物重量（t）",
                "请输入您货物的体积（m³）", "请选择您所需的车型", "请选择您所需的车型", "请输入价格", "请勾选用户发布协议"};
        for (int i = 0; i < fill.length; i++) {
            form.findViewById(R.id.committask3).performClick();
            assertEquals(toasts[i], latestToast());
            fill[i].run();
        }
        form.findViewById(R.id.committask3).performClick();
        waitForToast("发布成功");
        assertEquals(1, serverTasks().size());
        assertEquals("3", serverTasks().get(0).getAsJsonObject().get("car_model").getAsString());
        assertEquals("4", serverTasks().get(0).getAsJsonObject().get("car_length").getAsString());
    }

    /** Opens ValuationPop and taps a model and a length (-1: none of it). */
    private BasePopupView chooseVehicle(View form, int model, int length) {
        // openPopup repeats its tap until the popup shows, because the popup needs the form's
        // vehicle lists first.
        BasePopupView valuation = openPopup(form, R.id.valuation_tt);
        // A negative index skips that list, so one opening can set just one half of the vehicle.
        if (model >= 0) clickRow(valuation.findViewById(R.id.rv_model), model, 0);
        if (length >= 0) clickRow(valuation.findViewById(R.id.rv_length), length, 0);
        return valuation;
    }
}
