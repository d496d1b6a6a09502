/*
 * Turns the application label, a CharSequence from the package manager, into a String.
 */
package com.calrovia.android.health.service.utils;

import android.content.Context;

public class SysUtil {

    /** The host app's label. */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
