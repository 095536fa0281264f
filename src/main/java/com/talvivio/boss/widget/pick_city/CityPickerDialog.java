/*
 * A picker for province, city and district, shown as three single-choice lists fed from
 * App.mCityData. mProvince, mCity and mArea hold the picked index of each column. Picking a
 * province resets the city and refills the city list, which in turn refills the district list and
 * resets the district. On confirm the dialog closes, the picked data is read down to the set
 * level, and the listener gets the id of the deepest level with street as null.
 */
package com.talvivio.boss.widget.pick_city;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.net.model.AreaData;
import com.talvivio.boss.net.model.CityData;
import com.talvivio.boss.net.model.ProvinceData;
import com.talvivio.boss.net.model.TownData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹窗：三列列表（省/市/区），数据来自 App.mCityData，点“确定”回调选中的地址
 */
public class CityPickerDialog {

    private Context mContext;
    private Dialog dialog;
    private TextView title_tv;
    private ListView province_lv;
    private ListView city_lv;
    private ListView area_lv;
    private OnAddressListener addressListener;
    /**
     * The default level 3 uses all three columns.
     */
    private int mLevel = 3;
    private int mProvince;
    private int mCity;
    private int mArea;

    public interface OnAddressListener {
        /**
         * @param code   最后一级的编号
         * @param street 街道，暂不选择时为 null
         */
        void onAddress(String code, ProvinceData province, CityData city, AreaData area, TownData street);
    }

    public static CityPickerDialog Build(Context context) {
        return new CityPickerDialog(context);
    }

    private CityPickerDialog(Context context) {
        mContext = context;
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_city_picker);
        title_tv = dialog.findViewById(R.id.title_tv);
        province_lv = dialog.findViewById(R.id.province_lv);
        city_lv = dialog.findViewById(R.id.city_lv);
        area_lv = dialog.findViewById(R.id.area_lv);

        List<String> names = new ArrayList<>();
        // showCity reads province 0 and its city 0, so App.mCityData must hold at least one
        // province with at least one city before Build is called.
        for (ProvinceData province : App.mCityData) {
            names.add(province.getProvinceName());
        }
        setList(province_lv, names);
        showCity();

        // 换省时城市、区县回到第一项
        province_lv.setOnItemClickListener((parent, view, position, id) -> {
            mProvince = position;
            // mCity is reset before showCity because showArea indexes the new city list with it,
            // and an index from a longer list could be out of range.
            mCity = 0;
            showCity();
        });
        city_lv.setOnItemClickListener((parent, view, position, id) -> {
            mCity = position;
            showArea();
        });
        // A district tap only stores the index; there is no list below it to refill.
        area_lv.setOnItemClickListener((parent, view, position, id) -> mArea = position);

        dialog.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            dialog.dismiss();
            ProvinceData province = App.mCityData.get(mProvince);
            // At level 1 both city and area are null, and at level 2 only area is null, so the
            // deeper lists are never indexed.
            CityData city = mLevel > 1 ? province.getCityList().get(mCity) : null;
            AreaData area = mLevel > 2 ? city.getAreaList().get(mArea) : null;
            // The code comes from the deepest non-null level. Example: at level 2 it is the picked
            // city's id as a string.
            String code = String.valueOf(area != null ? area.getAreaId() : city != null ? city.getCityId() : province.getProvinceId());
            if (addressListener != null) {
                addressListener.onAddress(code, province, city, area, null);
            }
        });
    }

    private void showCity() {
        List<String> names = new ArrayList<>();
        for (CityData city : App.mCityData.get(mProvince).getCityList()) {
            names.add(city.getCityName());
        }
        setList(city_lv, names);
        showArea();
    }

    private void showArea() {
        // Resetting here means any change of city or province returns the district to the first
        // item, matching the check setList puts on row 0.
        mArea = 0;
        List<String> names = new ArrayList<>();
        for (AreaData area : App.mCityData.get(mProvince).getCityList().get(mCity).getAreaList()) {
            names.add(area.getAreaName());
        }
        setList(area_lv, names);
    }

    /**
     * 单选列表，默认选中第一项
     */
    private void setList(ListView listView, List<String> names) {
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(0, true);
    }

    /**
     * 选择层级：1 省，2 省市，3 省市区
     */
    public CityPickerDialog setLevel(int level) {
        // Columns are only hidden; their lists are still filled, and confirm uses mLevel to decide
        // what to read.
        mLevel = level;
        city_lv.setVisibility(level > 1 ? View.VISIBLE : View.GONE);
        area_lv.setVisibility(level > 2 ? View.VISIBLE : View.GONE);
        return this;
    }

    public CityPickerDialog setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    public CityPickerDialog setAddressListener(OnAddressListener addressListener) {
        this.addressListener = addressListener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
