package com.calrovia.android.health.service.utils;

import android.content.Context;
import android.content.Intent;

import com.calrovia.android.health.service.ui.config.DeviceSettingsActivity;

public class DeviceUtil {

    /** The settings screen of the bound device with this MAC. */
    public static Intent getDeviceSettingsIntent(Context context, String mac) {
        // Delegates entirely to DeviceSettingsActivity.makeIntent, which sets the extras.
        return DeviceSettingsActivity.makeIntent(context, mac);
    }
}
