package com.belrozo.memberapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.memberapp.app.AppApplication;

/**
 * The app's key-value store (account JSON, last user name, cached start-page ad ...), one shared
 * preferences file of the application context.
 */
public class PreferenceStore {

    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    /** The file of the current application (the system keeps one instance per file). */
    private SharedPreferences prefs() {
        // Renaming the file drops every value already stored.
        return AppApplication.getAppContext().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads "", so absent and empty values look the same.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; later reads in this process already see the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
