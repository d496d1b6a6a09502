package com.belrozo.memberapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Transparent status bar over the content (MainActivity), and the views that make room for it (the
 * tabs' title bars).
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        // This is the platform's own status_bar_height dimension, looked up by name. The result is
        // 0 when the platform has none, and callers then add no space.
        int id = AppApplication.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? AppApplication.getAppContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the content out under a transparent status bar with dark icons. */
    public static void setStatusBar(Activity activity) {
        // The translucent flag draws its own scrim over the colour set below, so it is cleared
        // first.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets the content run under the bar, which is why the tabs' title bars
        // need fitTitleBar. LIGHT_STATUS_BAR gives dark icons.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** A placeholder view as tall as the status bar. */
    public static void setStatusBarViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params, that is, it must be in a parent or inflated
        // with one.
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /** Moves the view's content below the status bar. */
    public static void setStatusBarPadding(View view) {
        // The status bar height is added to the existing top padding, so a second call on the same
        // view moves the content down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitStatusBar(View view) {
        setStatusBarPadding(view);
    }

    /** A title bar of fixed height grows by the status bar and keeps its content below it. */
    public static void fitTitleBar(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed pixel height grows. MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
        // mode, and the padding alone makes room.
        if (params != null && params.height > 0) {
            params.height += getStatusBarHeight();
            view.setLayoutParams(params);
        }
        // For example, a 48px bar with a 24px status bar becomes 72px, with its content in the
        // lower 48px.
        setStatusBarPadding(view);
    }
}
