/*
 * Hosts DeviceSettingsViewModel in its data-bound layout. makeIntent puts the MAC under
 * DeviceConfigViewModel.EXTRA_MAC, the key the config view models read in init, so every screen
 * opened from here finds the same device.
 */
package com.calrovia.android.health.service.ui.config;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** The settings screen of a bound device (extra "mac"). */
public class DeviceSettingsActivity extends BaseDataBindingActivity<DeviceSettingsViewModel> {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_device_settings;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    public static android.content.Intent makeIntent(android.content.Context context, String mac) {
        return new android.content.Intent(context, DeviceSettingsActivity.class).putExtra(DeviceConfigViewModel.EXTRA_MAC, mac);
    }
}
