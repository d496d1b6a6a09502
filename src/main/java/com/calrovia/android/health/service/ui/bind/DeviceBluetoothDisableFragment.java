/*
 * Fragment for the Bluetooth-off step: it shows its layout and sets the shared screen title
 * through the activity's ConnectSearchViewModel.
 */
package com.calrovia.android.health.service.ui.bind;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseFragment;

/** Bluetooth is off: nothing can be searched. */
public class DeviceBluetoothDisableFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_bluetooth_disable;
    }

    @Override
    protected void initData() {
        getActivityViewModel(ConnectSearchViewModel.class).setTitle(getString(R.string.scale_bluetooth_disable_title));
    }
}
