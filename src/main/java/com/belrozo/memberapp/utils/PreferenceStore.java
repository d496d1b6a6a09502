package com.belrozo.memberapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.memberapp.app.AppApplication;

/**
 * The app's key-value store (account JSON, last user name, cached start-page ad ...), one shared
 * preferences file of the application context.
 */
public class PreferenceStore {

    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AppApplication.getAppContext());
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
