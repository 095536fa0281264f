/*
 * Top level of the bundled region tree: a province's id and name above its CityData list, whose
 * setter is the only one here.
 */
package com.talvivio.boss.net.model;

import java.util.List;

/**
 * A province of assets/provice.json.
 */
public class ProvinceData {
    private int provinceId;
    private String provinceName;
    private List<CityData> cityList;

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<CityData> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityData> cityList) {
        this.cityList = cityList;
    }
}
