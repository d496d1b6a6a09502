/*
 * Activity hosting the add-device flow. On a fresh start it asks the view model to show the search
 * step if Bluetooth is on, or the Bluetooth-off step if not. It stops the BLE search when it is
 * destroyed.
 */
package com.calrovia.android.health.service.ui.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

/** Adding a device: search, choose, bind; ConnectSearchViewModel says which step is shown. */
public class DeviceConnectSearchActivity extends BaseDataBindingActivity<ConnectSearchViewModel> {

    public static Intent makeIntent(Context context) {
        return new Intent(context, DeviceConnectSearchActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_device_connect_search;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On recreation the first step is not chosen again; only a fresh start runs the Bluetooth
        // check.
        if (savedInstanceState != null) {
            return;
        }
        if (BleDeviceManager.getDefaultManager().isBluetoothEnabled()) {
            viewModel.showSearchView();
        } else {
            viewModel.showBleDisableView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running search so it does not go on after this screen is gone.
        BleDeviceManager.getDefaultManager().stopSearch();
    }
}
