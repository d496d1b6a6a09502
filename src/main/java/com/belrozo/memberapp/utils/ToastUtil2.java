/*
 * Shows toasts from a string resource, from plain text or from a format string with arguments.
 * Duration is short unless a duration is passed in. Every text variant ends in
 * showToastTextWithDuration. showToastView builds a toast with a custom view instead.
 */
package com.belrozo.memberapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * <p>描述-Toast是一种快速向用户显示信息的视图。 Toast提供了实现通知的简单机制。</p>
 */

public class ToastUtil2 {

    public static void showToast(Context context, int resId) {
        // getText keeps any styling in the resource text. The formatted variants use getString and
        // String.format, which return plain text.
        showToastTextWithDuration(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, int resId, int duration) {
        showToastTextWithDuration(context, context.getResources().getText(resId),
                duration);
    }

    public static void showToastText(Context context, CharSequence
            sequence) {
        showToastTextWithDuration(context, sequence, Toast.LENGTH_SHORT);
    }

    public static void showToastTextWithDuration(Context context, CharSequence sequence, int
            duration) {
        // Display goes through me.drakeet.support.toast.ToastCompat, not android.widget.Toast directly.
        me.drakeet.support.toast.ToastCompat.makeText(context, sequence, duration).show();
    }

    public static void showFormattedToast(Context context, int
                                                  resId, Object... args) {
        // String.format uses the default locale. Arguments that do not fit the format throw an
        // IllegalFormatException before any toast is shown.
        showToastTextWithDuration(context, String.format(context.getResources().getString(resId),
                args), Toast.LENGTH_SHORT);
    }

    public static void showFormattedTextToast(Context context,
                                              String format, Object... args) {
        showToastTextWithDuration(context, String.format(format, args),
                Toast.LENGTH_SHORT);
    }

    public static void showFormattedToastWithDuration(Context context, int resId, int duration,
                                                      Object... args) {
        showToastTextWithDuration(context, String.format(context.getResources().getString(resId),
                args), duration);
    }

    public static void showFormattedTextToastWithDuration(Context context, String format, int
            duration, Object... args) {
        showToastTextWithDuration(context, String.format(format, args), duration);
    }

    /**
     * Uses android.widget.Toast directly, not the wrapper above. The view is centered on screen
     * and shown for the toast's default short duration.
     */
    public static void showToastView(Context context, View view) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
