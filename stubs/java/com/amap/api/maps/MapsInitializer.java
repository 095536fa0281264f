// Stand-in for the AMap SDK's MapsInitializer: records the user's privacy consent.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    static boolean sPrivacyContained, sPrivacyShown, sPrivacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyContained = isContains;
        sPrivacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }
}
