// Stand-in for the AMap map controller: keeps the camera, markers, UI settings and the my-location source.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private final UiSettings mUiSettings = new UiSettings();
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition;
    private MyLocationStyle mMyLocationStyle;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private LocationSource mLocationSource;
    private boolean mLocationActive;
    private Location mMyLocation;

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.mCameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void clear() {
        mMarkers.clear();
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    // 开启定位图层时激活定位源（只激活一次），定位源报来的位置即“我的位置”
    public void setMyLocationEnabled(boolean enabled) {
        // Passing false does nothing here and deactivate is never called, unlike the SDK, which
        // deactivates the location source when the my-location layer is turned off.
        if (enabled && mLocationSource != null && !mLocationActive) {
            mLocationActive = true;
            mLocationSource.activate(location -> mMyLocation = location);
        }
    }
}
