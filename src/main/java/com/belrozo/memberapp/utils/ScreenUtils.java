/*
 * Reads screen size and orientation from the application context's resources on each call, so the
 * values follow the current configuration.
 */
package com.belrozo.memberapp.utils;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Size and orientation of the screen.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return AppApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // This is the width in the current orientation; width and height swap when the device
        // rotates.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait() {
        // Portrait and landscape are separate checks, and an undefined orientation makes both
        // false.
        return AppApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape() {
        return AppApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
