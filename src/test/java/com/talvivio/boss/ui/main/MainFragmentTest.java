package com.talvivio.boss.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import java.util.Arrays;
import java.util.List;

public class MainFragmentTest extends DriverListTestCase {

    /** backend/drivers.json, in the server's order */
    private static final List<String> DRIVERS = Arrays.asList("张建国", "李海涛", "王秀兰", "赵志强", "刘晓燕", "陈国平",
            "杨明", "黄丽华", "周德胜", "吴凯", "徐春梅", "孙立军", "马文静");

    private View mHome;
    private RecyclerView mList;
    private SmartRefreshLayout mRefresh;

    private void openDriverList() {
        NavigationActivity navigation = login(newMobile());
        mList = driverList(navigation);
        mHome = mainFragment(navigation).requireView();
        mRefresh = mHome.findViewById(R.id.refresh);
    }

    /** Opens the filter dialog once the config it reads (written when the release tab loads it) and the regions are in. */
    private MainFilterDialog openFilter() {
        waitUntil("config and regions", () -> MMKVUtils.contains("carConfig") && App.mCityData != null);
        mHome.findViewById(R.id.filter_tv).performClick();
        idle();
        MainFilterDialog dialog = (MainFilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private List<String> names() {
        return column(mList, R.id.tv_name);
    }

    private void waitForNames(List<String> expected) {
        waitUntil("drivers " + expected, () -> !mRefresh.isRefreshing() && !mRefresh.isLoading() && names().equals(expected));
    }

    @Test
    public void homeTabListsTheServersDriversAndLoadMoreAppendsTheNextPage() {
        openDriverList();
        assertEquals(DRIVERS.subList(0, 10), names());
        assertEquals(Arrays.asList("张建国", "年龄：", "42", "驾龄：", "10年以上", "接单数：", "96", "距离：", "1.8km",
                "准驾车型：", "A1", "车型：", "厢式货车", "车长：", "8米"), texts(mList.getChildAt(0)));
        assertEquals(View.VISIBLE, row(mList, 0).findViewById(R.id.iv_v).getVisibility());
        assertEquals(View.GONE, row(mList, 6).findViewById(R.id.iv_v).getVisibility());

        mRefresh.autoLoadMore();
        waitForNames(DRIVERS);
        mRefresh.autoRefresh();
        waitForNames(DRIVERS.subList(0, 10));
    }

    /** Swipes the region pager to the named province or city and returns what it then shows. */
    private static List<String> swipe(MainFilterDialog dialog, int pagerId, String name) {
        ViewPager2 pager = dialog.findViewById(pagerId);
        pager.setCurrentItem(column((RecyclerView) pager.getChildAt(0), R.id.content_tv).indexOf(name), false);
        idle();
        return texts(pager);
    }

    /** Filters on work from 广东省深圳市 to 广东省广州市 (the pagers always hold a place once they have pages) and on sex. */
    private void filterByWorkAreaAndSex(int sexId) {
        MainFilterDialog dialog = openFilter();
        assertEquals(Arrays.asList("广东省"), swipe(dialog, R.id.start_province, "广东省"));
        assertEquals(Arrays.asList("深圳市"), swipe(dialog, R.id.start_city, "深圳市"));
        swipe(dialog, R.id.end_province, "广东省");
        assertEquals(Arrays.asList("广州市"), swipe(dialog, R.id.end_city, "广州市"));
        dialog.findViewById(sexId).performClick();
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterChoicesNarrowTheList() {
        openDriverList();
        filterByWorkAreaAndSex(R.id.role_2);
        waitForNames(Arrays.asList("张建国"));
        filterByWorkAreaAndSex(R.id.role_3);
        waitForNames(Arrays.asList());
    }

    @Test
    public void refreshAndLoadMoreKeepTheFilter() {
        openDriverList();
        filterByWorkAreaAndSex(R.id.role_2);
        waitForNames(Arrays.asList("张建国"));
        assertTrue(mRefresh.autoLoadMore());
        waitForNames(Arrays.asList("张建国"));
        assertTrue(mRefresh.autoRefresh());
        waitForNames(Arrays.asList("张建国"));
    }

    @Test
    public void filterShowsTheSameRegionsWhenOpenedOnALaterLogin() {
        openDriverList();
        List<String> cities = texts(openFilter().findViewById(R.id.start_city));
        openDriverList();
        assertEquals(cities, texts(openFilter().findViewById(R.id.start_city)));
    }
}
