/*
 * Collects the filter choices for the main list and hands them to a MainSelectClick callback. The
 * choices are a licence toggle, a two-way sex choice, three tick seek bars, three horizontal chip
 * rows filled from the config JSON stored under "carConfig", and start and end province/city
 * pagers filled from a bundled province asset. initView finds the views, fills the chip rows and
 * then runs initCityData, which reshapes the province list and calls initFilter to wire the four
 * pagers. The dialog's fields hold the current choices until the confirm tap. That tap joins the
 * checked chip ids, passes all twelve values to OnOkClick and dismisses the dialog, so setClick
 * must have been called before then.
 */
package com.talvivio.boss.ui.main.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseDialog;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.listener.MainSelectClick;
import com.talvivio.boss.net.model.AreaData;
import com.talvivio.boss.net.model.CityData;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.net.model.ProvinceData;
import com.talvivio.boss.net.model.TownData;
import com.talvivio.boss.ui.release.item1.CanCarAdapter;
import com.talvivio.boss.ui.release.item3.Valuation1Adapter;
import com.talvivio.boss.ui.release.item3.ValuationAdapter;
import com.talvivio.boss.utils.FileUtil;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.widget.switch_button.SwitchButton;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MainFilterDialog extends BaseDialog implements SwitchButton.OnCheckedChangeListener, OnSeekChangeListener {

    ImageView mCloseIv;
    LinearLayout role_1;
    ImageView iv_1;
    LinearLayout role_2;
    ImageView iv_2;
    LinearLayout role_3;
    ImageView iv_3;
    TickSeekBar long_tb;
    TickSeekBar age_tb;
    TickSeekBar num_tb;

    /**
     * Stays null until role_2 or role_3 is tapped, and is passed to OnOkClick as it is.
     */
    String sex;
    RecyclerView rv;
    RecyclerView rv1;
    RecyclerView rv2;


    private ViewPager2 mStartProvince;
    private ViewPager2 mStartCity;
    private ViewPager2 mEndProvince;
    private ViewPager2 mEndCity;
    private MainProvinceFilterAdapter mStartProvinceAdapter;
    private MainCityFilterAdapter mStartCityAdapter;
    private MainProvinceFilterAdapter mEndProvinceAdapter;
    private MainCityFilterAdapter mEndCityAdapter;

    /**
     * Index into mCityData of the province whose cities the start (pstart) or end (pend) city
     * pager shows; the defaults match the pages 0 and 1 selected in initFilter, and only a swipe
     * changes them.
     */
    int pstart = 0;
    int pend = 1;

    TextView confirm_tv;
    MainSelectClick mainSelectClick;
    ValuationAdapter valuationAdapter;
    Valuation1Adapter valuationAdapter1;
    CanCarAdapter canCarAdapter;
    /**
     * Province list after the municipality reshaping in initCityData; every pager position and
     * every work_* name lookup indexes into it.
     */
    private List<ProvinceData> mCityData;
    private ConfigData.DataBean configData;
    public MainFilterDialog(Context context) {
        super(context);
    }
    /**
     * Toggles between "1" and "2" on each role_1 tap; "2" is the state drawn with the checked
     * icon.
     */
    String license_certification ="1";
    /**
     * Range strings of the form "0,<tick text>"; these defaults are sent unless onSeeking rewrites
     * them.
     */
    String distance ="0,100";
    String driving_experience ="0,25";
    String order_num ="0,100";
    /**
     * Empty until the matching pager is swiped, since only the swipe callbacks in initFilter set
     * them.
     */
    String work_start_province ="";
    String work_start_city ="";
    String work_end_province ="";
    String work_end_city ="";
    String quasi_driving_model ="";
    String car_model ="";
    String car_length ="";
    /**
     * Start empty and are replaced by the adapter's own list on the first tap in that row, so the
     * confirm loops find checked items only in rows that were tapped at least once.
     */
    private List<ConfigData.DataBean.QuasiDrivingModelBean> canCar = new ArrayList<>();
    private List<ConfigData.DataBean.CarModelListBean> carModels= new ArrayList<>();
    private List<ConfigData.DataBean.CarLengthListBean> carLengths= new ArrayList<>();

    @Override
    public void initView() {
        mCloseIv = findViewById(R.id.close_iv);
        role_1 = findViewById(R.id.role_1);
        iv_1 = findViewById(R.id.iv_1);
        role_2 = findViewById(R.id.role_2);
        iv_2 = findViewById(R.id.iv_2);
        role_3 = findViewById(R.id.role_3);
        iv_3 = findViewById(R.id.iv_3);
        long_tb = findViewById(R.id.long_tb);
        age_tb = findViewById(R.id.age_tb);
        num_tb = findViewById(R.id.num_tb);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        mStartProvince = findViewById(R.id.start_province);
        mStartCity = findViewById(R.id.start_city);
        mEndProvince = findViewById(R.id.end_province);
        mEndCity = findViewById(R.id.end_city);
        confirm_tv = findViewById(R.id.confirm_tv);
        // Parses the JSON string stored under "carConfig"; the three chip rows below all read from
        // this object.
        configData = GsonUtil.toBean(MMKVUtils.getString("carConfig"), ConfigData.class).getData();

        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        canCarAdapter = new CanCarAdapter(getContext());
        rv.setAdapter(canCarAdapter);
        canCarAdapter.setData(configData.getQuasi_driving_model());
        canCarAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int id) {
                // The adapter passes its own list, so flipping isCheck here and keeping the
                // reference lets the confirm tap read the same flags the chips draw; tapping id 2
                // twice leaves it unchecked.
                canCar = (List<ConfigData.DataBean.QuasiDrivingModelBean>) data;
                canCar.get(id).setIsCheck(!canCar.get(id).getIsCheck());
                canCarAdapter.notifyDataSetChanged();
            }
        });

        rv1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        valuationAdapter = new ValuationAdapter(getContext());
        rv1.setAdapter(valuationAdapter);
        valuationAdapter.setData(configData.getCar_model_list());
        valuationAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int id) {
                carModels = (List<ConfigData.DataBean.CarModelListBean>) data;
                carModels.get(id).setIsCheck(!carModels.get(id).getIsCheck());
                valuationAdapter.notifyDataSetChanged();
            }
        });

        rv2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        valuationAdapter1 = new Valuation1Adapter(getContext());
        rv2.setAdapter(valuationAdapter1);
        valuationAdapter1.setData(configData.getCar_length_list());
        valuationAdapter1.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int id) {
                carLengths = (List<ConfigData.DataBean.CarLengthListBean>) data;
                carLengths.get(id).setIsCheck(!carLengths.get(id).getIsCheck());
                valuationAdapter1.notifyDataSetChanged();
            }
        });
        // Runs last because initCityData and initFilter use the pagers found above.
        initCityData();
    }
    /**
     * Required before the confirm tap, because onClick calls mainSelectClick without a null check.
     */
    public void setClick(MainSelectClick mainSelectClick){
        this.mainSelectClick = mainSelectClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_main_filter;
    }

    @Override
    public void initListener() {
        mCloseIv.setOnClickListener(this);
        role_1.setOnClickListener(this);
        role_2.setOnClickListener(this);
        role_3.setOnClickListener(this);
        // All three bars report to onSeeking, which tells them apart by view id.
        long_tb.setOnSeekChangeListener(this);
        age_tb.setOnSeekChangeListener(this);
        num_tb.setOnSeekChangeListener(this);
        confirm_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.role_1:
                // A tap from "1" gives "2" with the checked icon; the next tap returns to "1" with
                // the unchecked icon.
                license_certification = license_certification.equals("1") ? "2":"1";
                iv_1.setImageResource(license_certification.equals("2") ? R.mipmap.ic_filter_check_true : R.mipmap.ic_filter_check_false);
                break;
            case R.id.role_2:
                // role_2 and role_3 are exclusive: each tap overwrites sex and initRole redraws
                // both icons.
                sex = "1";
                initRole(role_2);
                break;
            case R.id.role_3:
                sex = "2";
                initRole(role_3);
                break;
            case R.id.confirm_tv:
                // Clears the three id strings so a second confirm tap rebuilds them instead of
                // appending to the previous result.
                quasi_driving_model = car_model = car_length = "";
                for(ConfigData.DataBean.QuasiDrivingModelBean quasiDrivingModelBean:canCar){
                    if(quasiDrivingModelBean.getIsCheck()){
                        // Comma-joins the ids of checked items in list order; checked ids 3 and 5
                        // give "3,5", and no checked item leaves "".
                        quasi_driving_model = quasi_driving_model.isEmpty()?quasiDrivingModelBean.getId()+"":quasi_driving_model+","+quasiDrivingModelBean.getId();
                    }
                }
                for(ConfigData.DataBean.CarModelListBean carModelListBean:carModels){
                    if(carModelListBean.getIsCheck()){
                        car_model = car_model.isEmpty()?carModelListBean.getId()+"":car_model+","+carModelListBean.getId();
                    }
                }
                for(ConfigData.DataBean.CarLengthListBean carLengthListBean:carLengths){
                    if(carLengthListBean.getIsCheck()){
                        car_length = car_length.isEmpty()?carLengthListBean.getId()+"":car_length+","+carLengthListBean.getId();
                    }
                }
                // The argument order is the callback's contract; the work_* values are still ""
                // unless their pagers were swiped.
                mainSelectClick.OnOkClick(license_certification,sex ,distance ,driving_experience ,order_num ,work_start_province
                        ,work_start_city, work_end_province,work_end_city, quasi_driving_model, car_model, car_length);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Compares by reference, so exactly one of the two icons is drawn checked: the one whose
     * layout was passed.
     */
    private void initRole(LinearLayout select_layout) {
        iv_2.setImageResource(select_layout == role_2 ? R.mipmap.ic_filter_check_true : R.mipmap.ic_filter_check_false);
        iv_3.setImageResource(select_layout == role_3 ? R.mipmap.ic_filter_check_true : R.mipmap.ic_filter_check_false);
    }
    // For municipalities, the districts become the city level and the towns become the area level
    private void initCityData() {
        // A fresh parse of the asset, so setCityList below leaves App.mCityData as it is and a later
        // dialog reshapes the municipalities from the same data again.
        List<ProvinceData> cityData = GsonUtil.toList(FileUtil.getAssets("provice.json", getContext()), ProvinceData.class);
        // Only provinces with one of the four names tested below are rewritten; every other
        // province keeps its city list unchanged.
        for (ProvinceData data : cityData) {
            if (TextUtils.equals(data.getProvinceName(), "北京市") || TextUtils.equals(data.getProvinceName(), "天津市") ||
                    TextUtils.equals(data.getProvinceName(), "上海市")) {
                List<CityData> dataList = new ArrayList<>();
                // Lifts one level: each area of the first city becomes a city, and its towns
                // become that city's areas. A province whose single city holds 16 areas ends up
                // with 16 cities.
                for (AreaData areaData : data.getCityList().get(0).getAreaList()) {
                    CityData districtCity = new CityData();
                    districtCity.setCityId(areaData.getAreaId());
                    districtCity.setCityName(areaData.getAreaName());
                    List<AreaData> areaDataList = new ArrayList<>();
                    for (TownData townData : areaData.getTownList()) {
                        AreaData townArea = new AreaData();
                        townArea.setAreaId(townData.getTownId());
                        townArea.setAreaName(townData.getTownName());
                        areaDataList.add(townArea);
                    }
                    districtCity.setAreaList(areaDataList);
                    dataList.add(districtCity);
                }
                data.setCityList(dataList);
            } else if (TextUtils.equals(data.getProvinceName(), "重庆市")) {
                List<CityData> dataList = new ArrayList<>();
                for (AreaData areaData : data.getCityList().get(0).getAreaList()) {
                    CityData districtCity = new CityData();
                    districtCity.setCityId(areaData.getAreaId());
                    districtCity.setCityName(areaData.getAreaName());
                    List<AreaData> areaDataList = new ArrayList<>();
                    for (TownData townData : areaData.getTownList()) {
                        AreaData townArea = new AreaData();
                        townArea.setAreaId(townData.getTownId());
                        townArea.setAreaName(townData.getTownName());
                        areaDataList.add(townArea);
                    }
                    districtCity.setAreaList(areaDataList);
                    dataList.add(districtCity);
                }
                for (AreaData areaData : data.getCityList().get(1).getAreaList()) {
                    CityData districtCity = new CityData();
                    districtCity.setCityId(areaData.getAreaId());
                    districtCity.setCityName(areaData.getAreaName());
                    List<AreaData> areaDataList = new ArrayList<>();
                    for (TownData townData : areaData.getTownList()) {
                        AreaData townArea = new AreaData();
                        townArea.setAreaId(townData.getTownId());
                        townArea.setAreaName(townData.getTownName());
                        areaDataList.add(townArea);
                    }
                    districtCity.setAreaList(areaDataList);
                    dataList.add(districtCity);
                }
                data.setCityList(dataList);
            }
        }
        // Stored before initFilter, whose pager callbacks read mCityData.
        mCityData = cityData;
        initFilter();
    }
    private void initFilter() {
        // Reloads the start city pager with the chosen province's cities and jumps to the first
        // one without animation; the null check creates the adapter if a page is selected before
        // the adapter assignment below has run.
        mStartProvince.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mStartCityAdapter == null) {
                    mStartCityAdapter = new MainCityFilterAdapter(getContext());
                    mStartCity.setAdapter(mStartCityAdapter);
                }
                mStartCityAdapter.setData(mCityData.get(position).getCityList());
                mStartCity.setCurrentItem(0, false);
            }
        });
        // Only calls super; the city name is recorded by the second callback registered further
        // down.
        mStartCity.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        mEndProvince.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mEndCityAdapter == null) {
                    mEndCityAdapter = new MainCityFilterAdapter(getContext());
                    mEndCity.setAdapter(mEndCityAdapter);
                }
                mEndCityAdapter.setData(mCityData.get(position).getCityList());
                mEndCity.setCurrentItem(0, false);
            }
        });
        mEndCity.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // Both province pagers share the same list. The city pagers are preloaded with the cities
        // of provinces 0 and 1 to match the pages selected below, which needs at least two
        // provinces.
        mStartProvinceAdapter = new MainProvinceFilterAdapter(getContext());
        mStartProvinceAdapter.setData(mCityData);
        mStartProvince.setAdapter(mStartProvinceAdapter);
        mStartCityAdapter = new MainCityFilterAdapter(getContext());
        mStartCityAdapter.setData(mCityData.get(0).getCityList());
        mStartCity.setAdapter(mStartCityAdapter);
        mEndProvinceAdapter = new MainProvinceFilterAdapter(getContext());
        mEndProvinceAdapter.setData(mCityData);
        mEndProvince.setAdapter(mEndProvinceAdapter);
        mEndCityAdapter = new MainCityFilterAdapter(getContext());
        mEndCityAdapter.setData(mCityData.get(1).getCityList());
        mEndCity.setAdapter(mEndCityAdapter);

        // Start shows province 0 and end shows province 1, matching the preloaded city lists and
        // the pstart and pend defaults.
        mStartProvince.setCurrentItem(0);
        mEndProvince.setCurrentItem(1);

        // Registered after setCurrentItem, so only later page changes update the work_* names and
        // pstart and pend. A pager also selects its page by itself, with its scroll state idle, after
        // a layout or a new list; only a swipe, which is never idle, records a name.
        mStartProvince.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mStartProvince.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                // Records the province and its first city, since the earlier callback resets the
                // start city pager to page 0. A swipe to index 3 sets pstart to 3 and the start
                // city to city 0 of province 3.
                pstart = position;
                work_start_province = mCityData.get(position).getProvinceName();
                work_start_city = mCityData.get(position).getCityList().get(0).getCityName();
            }
        });
        mStartCity.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mStartCity.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                // Uses pstart because the city pager's position only makes sense within the
                // province currently shown.
                work_start_city = mCityData.get(pstart).getCityList().get(position).getCityName();
            }
        });

        mEndProvince.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mEndProvince.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                // Mirrors the start-province callback for the end pagers, using pend.
                pend = position;
                work_end_province = mCityData.get(position).getProvinceName();
                work_end_city = mCityData.get(position).getCityList().get(0).getCityName();
            }
        });
        mEndCity.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mEndCity.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                    return;
                }
                // Looks the city up in the province at pend, the one the end city pager is
                // showing.
                work_end_city = mCityData.get(pend).getCityList().get(position).getCityName();
            }
        });
    }

    /**
     * Required by SwitchButton.OnCheckedChangeListener; no switch in this dialog is wired to it.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Only the upper bound follows the bar: tick text "50" on long_tb gives distance "0,50".
        // The lower bound is always 0.
        switch (seekParams.seekBar.getId()) {
            case R.id.long_tb:
                distance = "0," + seekParams.tickText;
                break;
            case R.id.age_tb:
                driving_experience = "0," + seekParams.tickText;
                break;
            case R.id.num_tb:
                order_num = "0," + seekParams.tickText;
                break;
            default:
                break;
        }
    }

    /**
     * Empty, because values are taken continuously in onSeeking rather than when a touch starts or
     * stops.
     */
    @Override
    public void onStartTrackingTouch(TickSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(TickSeekBar seekBar) {

    }
}
