/*
 * Every method ends in d, i or e. There a BuildConfig.DEBUG check gates the android.util.Log call,
 * so release builds write nothing.
 */
package com.belrozo.memberapp.utils;

import android.util.Log;

import com.belrozo.memberapp.BuildConfig;

/**
 * Log wrapper: writes only in debug builds. log/debug/d are debug level, info/i info, error/e error.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf passes a null message on as the text "null".
        if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
