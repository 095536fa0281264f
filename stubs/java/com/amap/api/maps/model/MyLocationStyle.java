// Stand-in for the AMap MyLocationStyle: how the my-location dot is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private boolean mShowMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }
}
