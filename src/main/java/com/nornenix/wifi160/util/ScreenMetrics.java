package com.nornenix.wifi160.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Caches display size once per process; later activities reuse the first reading.
 */
public final class ScreenMetrics {

    public static int widthPixels = 0;

    public static int heightPixels = 0;

    public static float density = 0;

    public static void loadMetrics(Activity activity) {
        // Reloads only while some value is still zero, so a rotation after loading is not picked
        // up.
        if (density == 0 || widthPixels == 0 || heightPixels == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            density = dm.density;
            heightPixels = dm.heightPixels;
            widthPixels = dm.widthPixels;
        }
    }

}
