/*
 * Sets the status bar colour, or switches its icons between dark and light, on the activity's
 * window.
 */
package com.calrovia.android.health.service.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status-bar icons on a light bar, or light icons. */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; other flags stay. For example, flags 0x0100 with
        // dark true become 0x2100, and go back to 0x0100 with false.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
