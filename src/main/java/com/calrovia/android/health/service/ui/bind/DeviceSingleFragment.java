/*
 * Shows a single found device ready to bind. Its layout receives the device info, the device's
 * image URL and this fragment as the click listener. A click starts binding that device through
 * the inherited bindDevice.
 */
package com.calrovia.android.health.service.ui.bind;

import android.view.View;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;

@FragmentWithArgs
public class DeviceSingleFragment extends DeviceBindFragment {
    /**
     * Restored from the arguments under DEVICE_INFO_APP by
     * DeviceSingleFragmentBuilder.injectArguments, using SerializableArgsBuilder. initData
     * dereferences it directly, so it must be non-null by then.
     */
    @Arg(key = "DEVICE_INFO_APP", bundler = SerializableArgsBuilder.class)
    DeviceInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_single;
    }

    @Override
    protected void initData() {
        super.initData();
        connectSearchViewModel.setTitle(getString(R.string.scale_device_search_connect_title));
        getViewDataBinding().setVariable(BR.listener, this);
        getViewDataBinding().setVariable(BR.imageUrl, deviceInfo.getImgUrl());
        getViewDataBinding().setVariable(BR.deviceInfo, deviceInfo);
    }

    /**
     * Bound as the layout's listener variable. The clicked view is ignored and the held device is
     * always the one bound.
     */
    public void onClick(View v) {
        bindDevice(deviceInfo);
    }
}
