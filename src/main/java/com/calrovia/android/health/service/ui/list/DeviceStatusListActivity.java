/*
 * Shows the bonded devices and their connection state in a data-bound list and keeps it current
 * while the screen exists. The activity registers itself as a connection-state receiver before its
 * views are set up and unregisters when destroyed. Each state change and each resume asks the view
 * model to rebuild the list, and the activity forwards that list's LiveData to the adapter.
 */
package com.calrovia.android.health.service.ui.list;

import android.os.Bundle;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseDataBindingActivity;

public class DeviceStatusListActivity extends BaseDataBindingActivity<DeviceStatusListViewModel> implements ConnectionStateReceiver {

    @Override
    protected int getContentView() {
        return R.layout.scale_activity_device_status_list;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        DeviceStatusListAdapter adapter = new DeviceStatusListAdapter();
        viewDataBinding.setVariable(BR.adapter, adapter);

        // submitList makes the adapter diff each new list against the old one, so only rows whose
        // device or connected flag changed are rebound.
        viewModel.getStateList().observe(this, adapter::submitList);
    }

    @Override
    public void onConnectionStateChange(String mac, ConnectionState state) {
        // refresh the connect state
        viewModel.changeDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in preInitView, so the manager stops calling back into a
        // destroyed activity.
        BleDeviceManager.getDefaultManager().unRegisterConnectionStatusReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // refresh the connect state
        viewModel.changeDeviceState();
    }

    @Override
    protected void preInitView() {
        super.preInitView();

        BleDeviceManager.getDefaultManager().registerConnectionStatusReceiver(this);
    }
}
