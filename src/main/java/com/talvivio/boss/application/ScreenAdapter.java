/*
 * Rescales DisplayMetrics so layouts measured in dp fit a design size. setup records the system
 * density and scaledDensity and hooks each activity's creation, and register stores the design
 * size and base and applies them to the application metrics. register should follow setup, because
 * match divides by the recorded system density, and 0/0 gives a NaN scaledDensity.
 */
package com.talvivio.boss.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计图尺寸改写 density，使设计图上的 1dp 在任何屏幕上都占同样比例。
 * matchBase 0 按宽度、其他按高度；matchUnit 0 表示以 dp 为单位。
 */
public class ScreenAdapter {

    private static float sSystemDensity;      //系统原始 density
    private static float sSystemScaledDensity; //系统原始 scaledDensity
    private static float sDesignSize;
    private static int sMatchBase;

    /**
     * 记录系统原始值，并在每个 Activity 创建时套用适配后的值
     */
    public static void setup(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        sSystemDensity = metrics.density;
        sSystemScaledDensity = metrics.scaledDensity;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The activity's own metrics are rewritten from the application's screen size, so
                // each new activity picks up the adapted density.
                match(activity.getResources().getDisplayMetrics(), application.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * @param designSize 设计图宽（或高），单位 dp
     */
    public static void register(Application application, float designSize, int matchBase, int matchUnit) {
        sDesignSize = designSize;
        sMatchBase = matchBase;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        match(metrics, metrics);
    }

    private static void match(DisplayMetrics target, DisplayMetrics screen) {
        int size = sMatchBase == 0 ? screen.widthPixels : screen.heightPixels;
        // For example, a 1080-pixel-wide screen with matchBase 0 and designSize 360 gives density
        // 3.0; a designSize of 0 would give Infinity.
        float density = size / sDesignSize;
        target.density = density;
        // Keeps the user's font scale: system density 2.75 and scaledDensity 3.025 give a ratio of
        // 1.1, so density 3.0 becomes scaledDensity 3.3.
        target.scaledDensity = density * (sSystemScaledDensity / sSystemDensity);
        // DENSITY_DEFAULT is 160, so density 3.0 gives 480; the cast truncates any fraction.
        target.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
