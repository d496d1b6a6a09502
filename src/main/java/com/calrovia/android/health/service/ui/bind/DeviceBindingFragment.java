/*
 * Fragment for the binding step. It takes the device from its arguments, sets the shared screen
 * title and puts the device name and image URL into its layout's binding.
 */
package com.calrovia.android.health.service.ui.bind;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseFragment;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

/** Shown while the device is being bound. */
@FragmentWithArgs
public class DeviceBindingFragment extends BaseFragment {

    /**
     * Filled by FragmentArgs in onCreate from the DEVICE_INFO argument, through
     * SerializableArgsBuilder.
     */
    @Arg(key = "DEVICE_INFO", bundler = SerializableArgsBuilder.class)
    DeviceInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_pairing;
    }

    @Override
    protected void initData() {
        // The title goes to the activity's shared view model, not to the fragment.
        getActivityViewModel(ConnectSearchViewModel.class).setTitle(getString(R.string.scale_device_binding_title));
        getViewDataBinding().setVariable(BR.deviceName, deviceInfo.getDeviceName());
        getViewDataBinding().setVariable(BR.imageUrl, deviceInfo.getImgUrl());
    }
}
