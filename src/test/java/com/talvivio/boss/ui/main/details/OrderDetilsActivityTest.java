/*
 * Tests the order details screen opened from the publish history: the fields of each task type,
 * the remark image popup, and the report popup when the server accepts or refuses it. Each test
 * opens the publish tab, seeds tasks with seedTask, opens the history with openHistory and taps a
 * row through openDetails. Hire tasks are read from openHistory(…, 1), types 3 and 4 from
 * openHistory(…, 2).
 */
package com.talvivio.boss.ui.main.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.talvivio.boss.R;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.ui.message.chat.view.ImageDetailsPopup;
import com.talvivio.boss.ui.release.RHistoryActivity;
import com.talvivio.boss.ui.release.ReleaseTestCase;
import com.talvivio.boss.widget.ReportPopup;

import org.junit.Test;

public class OrderDetilsActivityTest extends ReleaseTestCase {

    /** J12: a hire task's details show the task, its driver and its boss; the remark image opens full screen. */
    @Test
    public void showsEveryBlockAndTheRemarkImage() throws Exception {
        androidx.fragment.app.Fragment release = openRelease();
        // Uploads a picture through the app's API and puts its full URL into pics, so the details
        // have a remark image to show.
        String pics = ApiFactory.getInstance().uploadFile(newPicture().getPath(), "task").blockingFirst().getData().getFull_url();
        seedTask("task_type", "1", "quasi_driving_model", "2", "driving_experience", "3", "remark", "请准时",
                "pics", pics, "assign_user_no", "100002");
        OrderDetilsActivity details = openDetails(openHistory(release, 1), 0);

        // The server's first task is the one just seeded, and its task_no must be what tv_orderno
        // shows.
        String taskNo = serverTasks().get(0).getAsJsonObject().get("task_no").getAsString();
        // ids and shown are parallel arrays, with shown[i] expected in ids[i]. Values not passed
        // at 394 come from seedTask.
        int[] ids = {R.id.tv_orderno, R.id.tv_msg, R.id.tv_qi, R.id.tv_zhong, R.id.tv_qit, R.id.tv_zhongt, R.id.tv_amount,
                R.id.tv_hymc, R.id.tv_name, R.id.tv_num, R.id.tv_age, R.id.tv_dtype, R.id.tv_ctype, R.id.tv_clong,
                R.id.tv_jdnum, R.id.tv_boss_fdsl};
        String[] shown = {taskNo, "请准时", "北京市北京市东城区东长安街1号", "天津市天津市和平区南京路1号", "2030-05-01",
                "2030-05-03", "线下 300", "A2", "李海涛", "35", "10年以上", "A2", "4吨", "7.2米", "54", "1"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(details.getWindow().getDecorView(), ids[i]));
        }
        // iv_v is shown and iv_boss_v hidden. The boss name only has to begin with 用户.
        assertTrue(details.findViewById(R.id.iv_v).isShown());
        assertFalse(details.findViewById(R.id.iv_boss_v).isShown());
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_boss_name).startsWith("用户"));

        // Tapping the remark image opens an ImageDetailsPopup. The wait passes once the image has
        // loaded into its iv.
        click(details, R.id.iv_remark);
        BasePopupView image = popup(details);
        assertTrue(image instanceof ImageDetailsPopup);
        ImageView full = image.findViewById(R.id.iv);
        waitUntil("the image", () -> full.getDrawable() != null);
    }

    /** Types 3 and 4 show their own fields; no driver hides the driver block, no picture the image. */
    @Test
    public void showsTheFieldsOfEachType() {
        androidx.fragment.app.Fragment release = openRelease();
        // Two tasks are seeded. Row 0 holds the type 4 task and row 1 the type 3 task, as the
        // fields read from each show.
        seedTask("task_type", "3", "car_model", "1", "car_length", "7");
        seedTask("task_type", "4", "consign_car_category", "私家车", "consign_car_num", "2",
                "consign_car_brand", "宝马", "consign_car_valuation", "40万");
        RHistoryActivity history = openHistory(release, 2);

        OrderDetilsActivity transport = openDetails(history, 0);
        View screen = transport.getWindow().getDecorView();
        assertEquals("私家车 2 宝马 40万", String.join(" ", text(screen, R.id.tv_hymc), text(screen, R.id.tv_tysl),
                text(screen, R.id.tv_clpp), text(screen, R.id.tv_clgz)));
        // Type 4 shows ll_x and hides both the driver block (no driver assigned) and the remark
        // image (no pics).
        assertTrue(screen.findViewById(R.id.ll_x).isShown());
        assertFalse(screen.findViewById(R.id.rl_driver).isShown());
        assertFalse(screen.findViewById(R.id.iv_remark).isShown());
        // Checks which mipmap the iv_x drawable was created from.
        assertEquals(R.mipmap.ic_two_true, shadowOf(((ImageView) screen.findViewById(R.id.iv_x)).getDrawable()).getCreatedFromResId());

        OrderDetilsActivity cargo = openDetails(history, 1);
        assertEquals("2吨/8米", text(cargo.getWindow().getDecorView(), R.id.tv_hymc));
        assertFalse(cargo.findViewById(R.id.ll_x).isShown());
    }

    /** J13: reporting an order sends the reason and shows the server's answer. */
    @Test
    public void reportsTheOrder() {
        androidx.fragment.app.Fragment release = openRelease();
        seedTask("task_type", "1", "quasi_driving_model", "1");
        OrderDetilsActivity details = openDetails(openHistory(release, 1), 0);
        // The report text is typed before submitting. The popup is gone after the success toast.
        click(details, R.id.tv_report);
        BasePopupView report = popup(details);
        assertTrue(report instanceof ReportPopup);
        type(report, R.id.content_et, "虚假订单");
        report.findViewById(R.id.tv_submit).performClick();
        waitForToast("举报成功，我们会尽快处理");
        assertNull(popup(details));
    }

    /** A report the server refuses shows its reason and keeps the popup open; 取消 closes it. */
    @Test
    public void refusedReportStaysOpen() {
        androidx.fragment.app.Fragment release = openRelease();
        seedTask("task_type", "1", "quasi_driving_model", "1");
        OrderDetilsActivity details = openDetails(openHistory(release, 1), 0);
        click(details, R.id.tv_report);
        // Submitting with no text makes the server refuse with a missing content. The popup stays
        // open until 取消 is tapped.
        popup(details).findViewById(R.id.tv_submit).performClick();
        waitForToast("缺少参数：content");
        assertTrue(popup(details) instanceof ReportPopup);
        popup(details).findViewById(R.id.tv_cancel).performClick();
        assertNull(popup(details));
    }

    private OrderDetilsActivity openDetails(RHistoryActivity history, int position) {
        // Taps the rl_a view inside the row. follow then returns the details screen that the tap
        // started.
        clickRow(history.findViewById(R.id.rv), position, R.id.rl_a);
        return follow(history, OrderDetilsActivity.class);
    }
}
