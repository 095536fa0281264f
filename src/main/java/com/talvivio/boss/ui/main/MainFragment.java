/*
 * Shows a pull-to-refresh list of drivers fetched page by page from MainPresenter, with a filter
 * dialog whose choices narrow the results. The filter fields hold the current criteria, and every
 * request sends all of them with the current offset and a page size of 10. That covers the first
 * load, refresh, load-more and the dialog. Results arrive in onGetDriverList, which replaces or
 * extends datal depending on whether offset is 0, and datal is the same list object the adapter
 * shows. onError moves offset back to the start of the last shown page so paging can continue.
 */
package com.talvivio.boss.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseFragment;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.listener.MainSelectClick;
import com.talvivio.boss.ui.main.details.MainDetailsActivity;
import com.talvivio.boss.ui.main.filter.MainFilterDialog;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.recyclerview.SpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment<MainPresenter> implements MainView.View, MainSelectClick {

    private ImageView mFilterTv;
    private LinearLayout mStatusBar;

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRv;
    private MainAdapter mAdapter;

    private MainFilterDialog mFilterDialog;

    /**
     * Current filter criteria. They are null until the dialog's OnOkClick sets them, and they are
     * sent as they are with every list request.
     */
    String search;
    String user_no;
    String distance;
    String driving_experience;
    String order_num;
    String quasi_driving_model;
    String car_model;
    String car_length;
    String work_start_province;
    String work_start_city;
    String work_end_province;
    String work_end_city;
    String sex;
    String license_certification;

    /**
     * Start index of the page last asked for, kept as a string and moved in steps of 10.
     */
    String offset = "0";
    String limit;

    /**
     * All rows loaded so far. The list is passed to the adapter by reference, so clearing or
     * adding here changes the adapter's data before setData redraws it.
     */
    List<DriverBean.DataDTO> datal = new ArrayList<>();


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(mContext, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        mFilterTv = findViewById(R.id.filter_tv);

        mRefresh = findViewById(R.id.refresh);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setPrimaryColorsId(R.color.transparent, R.color.text_color);
        mRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        mRefresh.setRefreshFooter(new ClassicsFooter(mContext));

        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(new SpacesItemDecoration(14));
        mAdapter = new MainAdapter(mContext);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // First page: offset is still 0 here, so the reply replaces the list.
        mPresenter.getDriverList(offset, "10", search, user_no, distance, driving_experience,
                order_num, quasi_driving_model, car_model, car_length, work_start_province,
                work_start_city, work_end_province, work_end_city, sex, license_certification);
    }

    @Override
    protected void initListener() {
        mFilterTv.setOnClickListener(this);

        // A tapped row opens the details screen with its DataDTO passed as a Serializable extra,
        // so DataDTO must implement Serializable for the cast to succeed.
        mAdapter.setListener((item, position) -> {
            Intent intent = new Intent(mContext, MainDetailsActivity.class);
            intent.putExtra("data", (Serializable) item);
            startActivity(intent);
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes onGetDriverList clear the old rows before adding the new
                // page.
                offset = "0";
                mPresenter.getDriverList(offset, "10", search, user_no, distance, driving_experience,
                        order_num, quasi_driving_model, car_model, car_length, work_start_province,
                        work_start_city, work_end_province, work_end_city, sex, license_certification);
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves one page on: "0" becomes "10", then "20", and so on.
                offset = String.valueOf(Integer.parseInt(offset) + 10);
                mPresenter.getDriverList(offset, "10", search, user_no, distance, driving_experience,
                        order_num, quasi_driving_model, car_model, car_length, work_start_province,
                        work_start_city, work_end_province, work_end_city, sex, license_certification);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.filter_tv:
                //处理筛选
                if (mFilterDialog == null) {
                    mFilterDialog = new MainFilterDialog(mContext);
                    mFilterDialog.setClick(this::OnOkClick);
                }
                if (!mFilterDialog.isShowing()) {
                    mFilterDialog.show();
                }
                break;
        }
    }

    @Override
    public void onGetDriverList(DriverBean data) {
        // Both indicators are finished because the reply does not carry whether a refresh or a
        // load-more asked for it.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        //如果是下拉刷新需要清空之前的
        if (offset.equals("0")) {
            // Offset is also 0 for the first load and after a filter change, so those replace the
            // list as well; any other offset appends.
            datal.clear();
        }
        datal.addAll(data.getData());
        mAdapter.setData(datal);
    }

    /**
     * Worked numbers for the offset reset below: with 25 rows shown, (25 - 1) / 10 * 10 = 20, so
     * the next load-more asks for 30. With no rows, Java's integer division gives -1 / 10 = 0, so
     * the offset becomes 0.
     */
    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(getContext(), errorMsg);
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // The offset goes back to the last page the list shows, so after a failed load-more or
        // refresh the next load-more asks for the page after it.
        offset = String.valueOf((datal.size() - 1) / 10 * 10);
    }

    /**
     * Replaces every stored criterion with the dialog's values, including with null if the dialog
     * passes null, so later refreshes and load-mores keep using them. It then restarts from offset
     * 0 so the filtered results replace the list.
     */
    @Override
    public void OnOkClick(String license_certification, String sex, String distance,
                          String driving_experience, String order_num, String work_start_province,
                          String work_start_city, String work_end_province, String work_end_city, String quasi_driving_model,
                          String car_model, String car_length) {
        //处理筛选操作，条件存入字段，刷新和加载更多沿用
        this.license_certification = license_certification; this.sex = sex;
        this.distance = distance; this.driving_experience = driving_experience; this.order_num = order_num;
        this.work_start_province = work_start_province; this.work_start_city = work_start_city;
        this.work_end_province = work_end_province; this.work_end_city = work_end_city;
        this.quasi_driving_model = quasi_driving_model; this.car_model = car_model; this.car_length = car_length;
        offset = "0";
        mPresenter.getDriverList(offset, "10", search, user_no, distance, driving_experience,
                order_num, quasi_driving_model, car_model, car_length, work_start_province,
                work_start_city, work_end_province, work_end_city, sex, license_certification);
    }
}
