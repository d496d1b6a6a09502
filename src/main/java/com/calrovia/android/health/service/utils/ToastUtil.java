/*
 * Shows short toasts centred on screen through the LZHealth application context, so callers need
 * no Activity. showCustomCenterShowToast behaves exactly like showCenterShowToast.
 */
package com.calrovia.android.health.service.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.calrovia.android.health.service.LZHealth;

public class ToastUtil {

    public static void showCenterShowToast(String text) {
        Toast toast = Toast.makeText(LZHealth.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCustomCenterShowToast(String text) {
        showCenterShowToast(text);
    }
}
