/*
 * Tests the driver profile opened from the home list: its header and task list from the server,
 * the chat it unlocks, the loading dialog and spinner after failed requests, and hiring. loading()
 * tells whether this profile's own LoadingDialog is showing, so a test can wait for the profile's
 * requests to end before asserting.
 */
package com.talvivio.boss.ui.main.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.ui.main.DriverListTestCase;
import com.talvivio.boss.ui.message.chat.ChatActivity;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.ui.release.ReleaseFragment;
import com.talvivio.boss.widget.loadingview.LoadingDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

public class MainDetailsActivityTest extends DriverListTestCase {

    private static boolean loading(Activity activity) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity. Comparing its base context ties the dialog
            // to this profile and not to another open screen.
            if (dialog instanceof LoadingDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity && dialog.isShowing()) return true;
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowOpensTheDriversProfileWithHisTasksFromTheServer() throws Exception {
        NavigationActivity navigation = login(newMobile());
        // 指派给张建国（100001）的一单，经 App 自己的接口发布
        ApiFactory.getInstance().taskCreate(new JSONObject().put("task_type", "1").put("price", "300").put("pay_online", "2")
                .put("quasi_driving_model", "1").put("driving_experience", "3").put("delivery_province", "广东省")
                .put("delivery_city", "深圳市").put("delivery_area", "南山区").put("delivery_date", "2030-01-01")
                .put("assign_user_no", "100001")).blockingFirst();

        // Row 0 is the driver the task was assigned to (user 100001). His chat profile is stored
        // in the local database under 600001.
        MainDetailsActivity profile = openProfile(navigation, 0);
        assertEquals("张建国", text(profile, R.id.tv_name));
        assertEquals("1.8km", text(profile, R.id.tv_distance));
        RecyclerView tasks = profile.findViewById(R.id.rv);
        // 新发布的在前（别的测试也可能指派给他）
        waitUntil("tasks", () -> tasks.getAdapter().getItemCount() > 0 && !loading(profile));
        // tv_qi joins province, city and district, then four spaces and the delivery date.
        assertEquals("广东省深圳市南山区    2030-01-01", ((TextView) row(tasks, 0).findViewById(R.id.tv_qi)).getText().toString());
        // pay_online "2" shows as 线下 followed by the price.
        assertEquals("线下 300", ((TextView) row(tasks, 0).findViewById(R.id.tv_money)).getText().toString());
        // 聊天对象的资料存入本地库后才能聊天
        waitUntil("chat profile", () -> App.mSession.getUserInfoDao().load(600001L) != null);
        assertEquals("张建国", App.mSession.getUserInfoDao().load(600001L).getName());
        click(profile, R.id.call_tv);
        follow(profile, ChatActivity.class);
    }

    @Test
    public void failedChatProfileRequestStillHidesTheLoadingDialog() {
        MainDetailsActivity profile = openProfile(login(newMobile()), 0);
        // Waits until the profile's own requests have finished, so the loading() check at 336
        // reflects only the call below.
        waitUntil("profile", () -> App.mSession.getUserInfoDao().load(600001L) != null && !loading(profile));
        // An empty account makes the server refuse with a missing im_account. The dialog opened
        // for this request must close when the toast shows.
        new MainDetailsPresenter(profile, profile).getUserInfo("");
        assertTrue(loading(profile));
        waitForToast("缺少参数：im_account");
        assertFalse(loading(profile));
    }

    @Test
    public void aFailedPageOfHisTasksStopsTheLoadMoreSpinner() {
        // Armed before the profile opens, so the first page of tasks fails as well. The load-more
        // then fails too, and its spinner must still stop.
        BackendServer.fail("task/get_driver_task_list");
        MainDetailsActivity profile = openProfile(login(newMobile()), 0);
        SmartRefreshLayout refresh = profile.findViewById(R.id.refresh);
        waitUntil("the first page to fail", () -> !loading(profile));
        assertTrue(refresh.autoLoadMore());
        waitUntil("the failed load-more to stop", () -> !refresh.isLoading());
    }

    @Test
    public void hireClosesTheProfileAndOpensThePublishTabWithTheDriverAssigned() {
        NavigationActivity navigation = login(newMobile());
        MainDetailsActivity profile = openProfile(navigation, 1);
        click(profile, R.id.hire_tv);
        assertTrue(profile.isFinishing());
        // Pager item 1 is the publish tab.
        assertEquals(1, ((ViewPager2) navigation.findViewById(R.id.view_pager)).getCurrentItem());
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, so "f1" is the
        // publish tab.
        ReleaseFragment publish = (ReleaseFragment) navigation.getSupportFragmentManager().findFragmentByTag("f1");
        // Three child forms, and each one must show the assignment to the driver of row 1.
        assertEquals(3, publish.getChildFragmentManager().getFragments().size());
        for (Fragment form : publish.getChildFragmentManager().getFragments()) {
            assertEquals("已指派-李海涛", ((TextView) form.requireView().findViewById(R.id.assign_tv)).getText().toString());
        }
    }
}
