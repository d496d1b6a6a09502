package com.belrozo.memberapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Colour and icon style of the status bar of one activity.
 */
public class StatusBarUtils2 {

    /** style 1 = dark icons (light bar), otherwise light icons. */
    public static void setColorAndStyle(Activity activity, int color, int style) {
        // setStatusBarColor only takes effect while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        // The current flags are kept so that only the light-bar bit changes. Layout flags such as
        // those set by StatusBarUtils.setStatusBar survive.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(style == 1 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setColor(Activity activity, int color) {
        // This always gives dark icons, whatever the colour.
        setColorAndStyle(activity, color, 1);
    }

    /** alpha 0..255 darkens the colour, as a translucent black layer over it would. */
    public static void setColorWithAlpha(Activity activity, int color, int alpha) {
        // Alpha 0 keeps the colour and 255 gives black. For example, alpha 51 scales each channel
        // by 0.8, so red 200 becomes 160. The result is always opaque.
        float a = 1 - alpha / 255f;
        setColor(activity, Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a),
                (int) (Color.blue(color) * a)));
    }

    /** White bar with dark icons. */
    public static void setDefault(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    public static void setStatusBar(Activity activity) {
        setDefault(activity);
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // FLAG_FULLSCREEN hides the status bar for this window only.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
