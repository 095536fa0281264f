// Stand-in for the AMap UiSettings: keeps the gesture switch.
package com.amap.api.maps;

public class UiSettings {

    private boolean mAllGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        mAllGesturesEnabled = enabled;
    }
}
