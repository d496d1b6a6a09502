/*
 * Converts dip to pixels by screen density; 16 dip at density 2.0 gives 32 px.
 */
package com.calrovia.android.health.service.utils;

import android.content.Context;

public class UIUtil {

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
