/*
 * Covers the list of the boss's published tasks, reached from the release tab. Tasks are seeded on
 * the backend with seedTask, the history is opened with openHistory and its expected count, and
 * rows are read through row and texts. The first test checks each task type's text, the
 * newest-first order and a pull-down refresh. The second makes the list request fail once, then
 * lets it succeed and rebinds a reused row with another task to check that no driving years carry
 * over.
 */
package com.talvivio.boss.ui.release;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvivio.boss.R;

import org.junit.Test;

import java.util.Arrays;

import backend.BackendServer;

public class RHistoryActivityTest extends ReleaseTestCase {

    /**
     * J11: the history lists the user's tasks, newest first, with route, dates, price, status and
     * the type's own text; pulling down loads a task published since, and the spinner stops.
     */
    @Test
    public void listsMyTasksAndRefreshes() {
        Fragment release = openRelease();
        // Only type-specific fields are given as key and value pairs; both rows show the same
        // route, dates and price of 300.
        seedTask("task_type", "2", "quasi_driving_model", "2", "driving_experience", "3", "price", "350");
        seedTask("task_type", "3", "car_model", "1", "car_length", "7", "pay_online", "1");
        RHistoryActivity history = openHistory(release, 2);
        RecyclerView list = history.findViewById(R.id.rv);
        // The newer type 3 task comes first. It shows model and length as "2吨/8米", an empty
        // driving-years cell and an online price because pay_online is 1.
        assertEquals(Arrays.asList("起：", "北京市北京市东城区    2030-05-01", "终：", "天津市天津市和平区    2030-05-03",
                "2吨/8米", "", "金额：", "线上 300"), texts(row(list, 0)));
        // The type 2 row shows licence class A2 and driving years instead of a truck size, and its
        // price is offline.
        assertEquals(Arrays.asList("起：", "北京市北京市东城区    2030-05-01", "终：", "天津市天津市和平区    2030-05-03",
                "A2   驾龄：", "3年", "金额：", "线下 350"), texts(row(list, 1)));
        ImageView status = row(list, 1).findViewById(R.id.iv_status);
        // The status icon is checked by the mipmap resource it was created from.
        assertEquals(R.mipmap.ic_djd, shadowOf(status.getDrawable()).getCreatedFromResId());

        seedTask("task_type", "4", "consign_car_category", "私家车", "consign_car_num", "1");
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh);
        // autoRefresh starts the pull-down as a user would, and the spinner must stop once the
        // reload arrives.
        refresh.autoRefresh();
        waitUntil("the refresh to stop", () -> !refresh.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
        // The type 4 task published since the first load now comes first and shows its car
        // category in tv_type.
        assertEquals("私家车", text(row(list, 0), R.id.tv_type));
    }

    /** A failed refresh stops its spinner and keeps the list; a row reused for another type shows none of the last one's driving years. */
    @SuppressWarnings("unchecked")
    @Test
    public void aFailedRefreshStopsAndAReusedRowShowsOnlyItsOwnTask() {
        Fragment release = openRelease();
        seedTask("task_type", "1", "quasi_driving_model", "1", "driving_experience", "5");
        RHistoryActivity history = openHistory(release, 1);
        RecyclerView list = history.findViewById(R.id.rv);
        SmartRefreshLayout refresh = history.findViewById(R.id.refresh);
        seedTask("task_type", "4", "consign_car_category", "私家车", "consign_car_num", "1");
        // Only the list request is made to fail, so the refresh ends in an error while the one
        // task already shown stays.
        BackendServer.fail("task/get_boss_task_list");
        refresh.autoRefresh();
        waitUntil("the failed refresh to stop", () -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());

        BackendServer.fail();
        refresh.autoRefresh();
        // After fail is called with no names, the next refresh succeeds and brings the list to two
        // tasks.
        waitUntil("the refresh", () -> list.getAdapter().getItemCount() == 2);
        // Row 1 holds the older type 1 task, with 5 driving years.
        RecyclerView.ViewHolder reused = list.getChildViewHolder(row(list, 1));
        assertEquals("5年", text(reused.itemView, R.id.tv_age));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(reused, 0);
        assertEquals("私家车", text(reused.itemView, R.id.tv_type));
        assertEquals("", text(reused.itemView, R.id.tv_age));
    }
}
