// Stand-in for the AMap location result: an android Location with an error code and the address parts.
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;

/**
 * This stub gives the class no setters, unlike the SDK's AMapLocation. A location built with the
 * public constructor keeps error code 0 and null address parts unless code in this package sets
 * the fields.
 */
public class AMapLocation extends Location {

    int mErrorCode;
    String mErrorInfo, mProvince, mCity, mDistrict, mStreet, mStreetNum, mAoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    private AMapLocation(Location location) {
        super(location);
    }

    /** 0 表示定位成功 */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getStreetNum() {
        return mStreetNum;
    }

    public String getAoiName() {
        return mAoiName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mErrorCode);
        dest.writeStringArray(new String[]{mErrorInfo, mProvince, mCity, mDistrict, mStreet, mStreetNum, mAoiName});
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(in));
            location.mErrorCode = in.readInt();
            String[] parts = in.createStringArray();
            location.mErrorInfo = parts[0];
            location.mProvince = parts[1];
            location.mCity = parts[2];
            location.mDistrict = parts[3];
            location.mStreet = parts[4];
            location.mStreetNum = parts[5];
            location.mAoiName = parts[6];
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
