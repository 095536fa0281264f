// Stand-in for the AMap location client options: mode and purpose.
package com.amap.api.location;

/**
 * Unlike the SDK, each enum here has one constant, and the settings are stored but never read.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose mLocationPurpose;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose locationPurpose) {
        mLocationPurpose = locationPurpose;
        return this;
    }
}
