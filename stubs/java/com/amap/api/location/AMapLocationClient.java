// Stand-in for the AMap location client (a device): after start it reports, on the main thread, the fix set in /amap_location.properties or the system properties amap.location.*.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {

    /** 没有设置经纬度时报告的错误码 */
    private static final int ERROR_NO_FIX = 12;
    private static final String[] KEYS = {"latitude", "longitude", "province", "city", "district", "street", "streetNum", "aoiName"};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption;
    private final Runnable mReport = () -> mListener.onLocationChanged(readFix());

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // The option is stored but never read in this stub, so its settings have no effect, unlike
        // the real AMap client, which applies them.
        mOption = option;
    }

    public void startLocation() {
        // Each start posts a single report. The real client, in its default continuous mode, keeps
        // reporting at an interval until it is stopped.
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    // 定位设置：资源文件里的值，可由系统属性 amap.location.<key> 覆盖（设为空串即“无定位”）
    private static AMapLocation readFix() {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(AMapLocationClient.class.getResourceAsStream("/amap_location.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String key : KEYS) {
            settings.setProperty(key, System.getProperty("amap.location." + key, settings.getProperty(key, "")));
        }
        AMapLocation location = new AMapLocation("lbs");
        if (TextUtils.isEmpty(settings.getProperty("latitude")) || TextUtils.isEmpty(settings.getProperty("longitude"))) {
            location.mErrorCode = ERROR_NO_FIX;
            location.mErrorInfo = "定位失败：没有可用的定位（amap.location.latitude/longitude 未设置）";
            return location;
        }
        location.setLatitude(Double.parseDouble(settings.getProperty("latitude")));
        location.setLongitude(Double.parseDouble(settings.getProperty("longitude")));
        location.setTime(System.currentTimeMillis());
        location.mErrorInfo = "success";
        location.mProvince = settings.getProperty("province");
        location.mCity = settings.getProperty("city");
        location.mDistrict = settings.getProperty("district");
        location.mStreet = settings.getProperty("street");
        location.mStreetNum = settings.getProperty("streetNum");
        location.mAoiName = settings.getProperty("aoiName");
        return location;
    }
}
