// Stand-in for the AMap PoiItem: one point of interest, Parcelable so it travels in an Intent.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

    private final String mTitle, mSnippet, mProvinceName, mCityName, mAdName;
    private final LatLonPoint mLatLonPoint;

    /**
     * The SDK's constructor takes an id, a point, a title and a snippet. This stub's takes the
     * province, city and district names as well, and holds no id.
     */
    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName, LatLonPoint latLonPoint) {
        mTitle = title;
        mSnippet = snippet;
        mProvinceName = provinceName;
        mCityName = cityName;
        mAdName = adName;
        mLatLonPoint = latLonPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getAdName() {
        return mAdName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    @Override
    public String toString() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{mTitle, mSnippet, mProvinceName, mCityName, mAdName});
        dest.writeDouble(mLatLonPoint.getLatitude());
        dest.writeDouble(mLatLonPoint.getLongitude());
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String[] texts = in.createStringArray();
            return new PoiItem(texts[0], texts[1], texts[2], texts[3], texts[4], new LatLonPoint(in.readDouble(), in.readDouble()));
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
