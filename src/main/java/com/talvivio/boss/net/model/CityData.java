/*
 * Gson model of a city in the bundled region tree: id, name and its districts as AreaData. The
 * setters let a city be built or changed in code as well as parsed.
 */
package com.talvivio.boss.net.model;

import java.util.List;

/**
 * A city of assets/provice.json.
 */
public class CityData {
    private int cityId;
    private String cityName;
    private List<AreaData> areaList;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<AreaData> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaData> areaList) {
        this.areaList = areaList;
    }
}
