/*
 * Gson model of one province and its cities; both levels implement IPickerViewData so a picker can
 * show their names as wheel text.
 */
package com.talvivio.boss.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/provice.json as the city picker shows it: provinces with their cities.
 */
public class JsonBean implements IPickerViewData {
    private String provinceName;
    /**
     * The items of the second wheel for this province; null if the JSON lacks cityList.
     */
    private List<CityListDTO> cityList;

    public List<CityListDTO> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return provinceName;
    }

    public static class CityListDTO implements IPickerViewData {
        private String cityName;

        public String getCityName() {
            return cityName;
        }

        @Override
        public String getPickerViewText() {
            return cityName;
        }
    }
}
