// Stand-in for the AMap CameraUpdate: the camera position to move to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition mCameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }
}
