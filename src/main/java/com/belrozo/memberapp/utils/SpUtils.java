/*
 * Every method opens the same "sp_data" file. The boolean methods and remove use the context
 * passed in, and the string methods use the application context; within one app both reach the
 * same file.
 */
package com.belrozo.memberapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.memberapp.app.AppApplication;

/**
 * Flags and small values of the app (policy agreed, first-start keys ...), in one preferences file.
 */
public class SpUtils {

    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes in the background, but the new value is visible to reads right away.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs(AppApplication.getAppContext()).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs(AppApplication.getAppContext()).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
