/*
 * Tests the home tab's driver list against the backend: the first page, load-more and refresh,
 * recovery after failed requests, and the filter dialog with its verification, sex, region and car
 * chips. Each test first calls openDriverList, which logs in with a new number and stores the
 * list, the home view and its refresh layout in fields that the other helpers read. openFilter
 * taps inside mHome, so it only works after openDriverList. waitForNames polls until no spinner
 * runs and the names column matches, so no assertion races a request.
 */
package com.talvivio.boss.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.ui.main.filter.MainFilterDialog;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

public class MainFragmentTest extends DriverListTestCase {

    /** backend/drivers.json, in the server's order */
    private static final List<String> DRIVERS = Arrays.asList("张建国", "李海涛", "王秀兰", "赵志强", "刘晓燕", "陈国平",
            "杨明", "黄丽华", "周德胜", "吴凯", "徐春梅", "孙立军", "马文静");

    /**
     * Null until openDriverList sets them. A second openDriverList in the same test replaces them
     * with the new session's views.
     */
    private View mHome;
    private RecyclerView mList;
    private SmartRefreshLayout mRefresh;

    /**
     * driverList already waits for rows, so mList holds the first page when this returns.
     */
    private void openDriverList() {
        NavigationActivity navigation = login(newMobile());
        mList = driverList(navigation);
        mHome = mainFragment(navigation).requireView();
        mRefresh = mHome.findViewById(R.id.refresh);
    }

    /** Opens the filter dialog once the config it reads (written when the release tab loads it) and the regions are in. */
    private MainFilterDialog openFilter() {
        // Waits until the filter's car config is in MMKV and the regions are loaded, and only then
        // taps.
        waitUntil("config and regions", () -> MMKVUtils.contains("carConfig") && App.mCityData != null);
        mHome.findViewById(R.id.filter_tv).performClick();
        idle();
        // The cast assumes the tap's dialog is the latest one created. The isShowing check proves
        // it opened.
        MainFilterDialog dialog = (MainFilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Goes through row(), so rows scrolled out of view count too.
     */
    private List<String> names() {
        return column(mList, R.id.tv_name);
    }

    private void waitForNames(List<String> expected) {
        // Both spinners must have stopped before the names are compared. Without that, a list that
        // matches while a request is still running would pass early.
        waitUntil("drivers " + expected, () -> !mRefresh.isRefreshing() && !mRefresh.isLoading() && names().equals(expected));
    }

    @Test
    public void homeTabListsTheServersDriversAndLoadMoreAppendsTheNextPage() {
        openDriverList();
        // The first page holds ten of the thirteen drivers. The load-more at 155 adds the last
        // three, giving all thirteen.
        assertEquals(DRIVERS.subList(0, 10), names());
        // Reads the label and value texts of the first laid-out row, in layout order.
        assertEquals(Arrays.asList("张建国", "年龄：", "42", "驾龄：", "10年以上", "接单数：", "96", "距离：", "1.8km",
                "准驾车型：", "A1", "车型：", "厢式货车", "车长：", "8米"), texts(mList.getChildAt(0)));
        // The iv_v view is shown on row 0 and gone on row 6, so binding sets it both ways.
        assertEquals(View.VISIBLE, row(mList, 0).findViewById(R.id.iv_v).getVisibility());
        assertEquals(View.GONE, row(mList, 6).findViewById(R.id.iv_v).getVisibility());

        mRefresh.autoLoadMore();
        waitForNames(DRIVERS);
        mRefresh.autoRefresh();
        waitForNames(DRIVERS.subList(0, 10));
    }

    /** A failed load-more or refresh stops its spinner, and the next load-more asks for the page after the ones shown. */
    @Test
    public void failedRequestsStopTheirSpinnerAndLoadMoreRetriesTheFailedPage() {
        openDriverList();
        // Arms a failure for the driver-list path. The bare fail() at 168 comes before a load-more
        // that succeeds.
        BackendServer.fail("user/get_driver_list");
        assertTrue(mRefresh.autoLoadMore());
        // After the failed load-more the list still holds ten. The next load-more must still bring
        // exactly the thirteen, with no page skipped or doubled.
        waitUntil("the failed load-more to stop", () -> !mRefresh.isLoading());
        BackendServer.fail();
        assertTrue(mRefresh.autoLoadMore());
        waitForNames(DRIVERS);
        BackendServer.fail("user/get_driver_list");
        assertTrue(mRefresh.autoRefresh());
        // A failed refresh leaves all thirteen on screen. The load-more at 175 must then ask for
        // the page after those, and the list stays at the same thirteen.
        waitUntil("the failed refresh to stop", () -> !mRefresh.isRefreshing());
        BackendServer.fail();
        assertTrue(mRefresh.autoLoadMore());
        waitForNames(DRIVERS);
    }

    /** Swipes the region pager page by page, as a finger does, to the named province or city and returns what it then shows. */
    private static List<String> swipe(MainFilterDialog dialog, int pagerId, String name) {
        ViewPager2 pager = dialog.findViewById(pagerId);
        // Finds the target index in the pager's inner RecyclerView. The name must be one of its
        // items, or the loop has nothing to reach.
        int target = column((RecyclerView) pager.getChildAt(0), R.id.content_tv).indexOf(name);
        while (pager.getCurrentItem() != target) {
            pager.beginFakeDrag();
            // A negative drag moves forward. Dragging 0.6 of the width, more than half a page,
            // lets each release settle one page nearer the target.
            pager.fakeDragBy((pager.getCurrentItem() < target ? -0.6f : 0.6f) * pager.getWidth());
            pager.endFakeDrag();
            // Runs the settle animation before currentItem is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return texts(pager);
    }

    /**
     * The dialog must close on confirm. Later tests reopen it and keep using the same dialog
     * object.
     */
    private static void confirm(MainFilterDialog dialog) {
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    /** J4: a filter of verification and sex alone, pagers untouched, sends no region; load more and refresh keep it. */
    @Test
    public void verificationAndSexAloneFilterTheWholeListAndRefreshKeepsThem() {
        openDriverList();
        MainFilterDialog dialog = openFilter();
        // Ticks role_1 and role_3. Of the thirteen, the three expected names remain, and the
        // load-more and refresh after this must send the same filter.
        dialog.findViewById(R.id.role_1).performClick();
        dialog.findViewById(R.id.role_3).performClick();
        confirm(dialog);
        List<String> verifiedWomen = Arrays.asList("王秀兰", "黄丽华", "徐春梅");
        waitForNames(verifiedWomen);
        assertTrue(mRefresh.autoLoadMore());
        waitForNames(verifiedWomen);
        assertTrue(mRefresh.autoRefresh());
        waitForNames(verifiedWomen);
    }

    /** J4: a swiped start region (a province's city) narrows the list, then an end region (a municipality's district) too. */
    @Test
    public void swipedRegionsNarrowTheList() {
        openDriverList();
        MainFilterDialog dialog = openFilter();
        swipe(dialog, R.id.start_province, "河北省");
        swipe(dialog, R.id.start_city, "唐山市");
        // Switching the province resets the city pager, as the next line checks.
        assertEquals(Arrays.asList("广东省"), swipe(dialog, R.id.start_province, "广东省"));
        assertEquals(Arrays.asList("广州市"), texts(dialog.findViewById(R.id.start_city)));    // a new province starts at its first city
        assertEquals(Arrays.asList("深圳市"), swipe(dialog, R.id.start_city, "深圳市"));
        confirm(dialog);
        waitForNames(Arrays.asList("张建国", "王秀兰"));
        // The returned dialog is ignored and the first dialog object is reused. The end region
        // added here narrows the two start-region matches to one.
        openFilter();
        swipe(dialog, R.id.end_province, "上海市");
        assertEquals(Arrays.asList("浦东新区"), swipe(dialog, R.id.end_city, "浦东新区"));
        confirm(dialog);
        waitForNames(Arrays.asList("王秀兰"));
    }

    private static void tapChip(MainFilterDialog dialog, int listId, String chip) {
        // The chip is found by its text and clicked through a freshly bound holder, so chips off
        // screen can be tapped too.
        RecyclerView chips = dialog.findViewById(listId);
        row(chips, column(chips, R.id.item_tv).indexOf(chip)).performClick();
    }

    /** J4: each confirm sends only the car model and length chips ticked now. */
    @Test
    public void aConfirmSendsOnlyTheChipsNowTicked() {
        openDriverList();
        MainFilterDialog dialog = openFilter();
        tapChip(dialog, R.id.rv1, "厢式货车");
        tapChip(dialog, R.id.rv2, "8米");
        confirm(dialog);
        waitForNames(Arrays.asList("张建国", "周德胜"));
        openFilter();
        // Tapping the first two chips again unticks them. Only 2吨 stays ticked, so the result is
        // its two drivers rather than those of the earlier chips.
        tapChip(dialog, R.id.rv1, "厢式货车");
        tapChip(dialog, R.id.rv2, "8米");
        tapChip(dialog, R.id.rv1, "2吨");
        confirm(dialog);
        waitForNames(Arrays.asList("陈国平", "徐春梅"));
    }

    @Test
    public void filterShowsTheSameRegionsWhenOpenedOnALaterLogin() {
        openDriverList();
        List<String> cities = texts(openFilter().findViewById(R.id.start_city));
        // The second login goes through openDriverList again. Its start-city pager must list the
        // same cities as in the first session.
        openDriverList();
        assertEquals(cities, texts(openFilter().findViewById(R.id.start_city)));
    }
}
