/*
 * Reads string or boolean extras with a fallback. A null intent, or a string extra that is absent,
 * yields the given default instead of null.
 */
package com.calrovia.android.health.service.utils;

import android.content.Intent;

public class IntentUtil {

    public static String getStringData(String key, Intent intent, String defaultValue) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(String key, Intent intent, boolean defaultValue) {
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }
}
