// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the SDK's process-wide context and session parameters (userId, appKey, accessToken...).
package com.calrovia.android.ble.core.application;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApplicationContext {
    public static Context context;

    private static final Map<String, Object> params = new HashMap<>();

    public static synchronized void putParams(String key, Object value) {
        params.put(key, value);
    }

    public static synchronized Object getParams(String key) {
        return params.get(key);
    }
}
