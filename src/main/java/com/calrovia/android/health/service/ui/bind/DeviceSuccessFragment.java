/*
 * Final step of the bind flow: shows the bound device's image from its DeviceInfo argument and
 * sets the title in the shared ConnectSearchViewModel. The layout's click listener is this
 * fragment, and its onClick either opens the device settings screen or only closes the activity.
 */
package com.calrovia.android.health.service.ui.bind;

import android.view.View;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseFragment;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;
import com.calrovia.android.health.service.utils.DeviceUtil;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

/** The device is bound: "how to use" opens its settings, the bottom button closes the flow. */
@FragmentWithArgs
public class DeviceSuccessFragment extends BaseFragment {

    /**
     * FragmentArgs fills this from the bundle under "DEVICE_INFO" using SerializableArgsBuilder.
     * initData reads it, so it must be present before the view is set up.
     */
    @Arg(key = "DEVICE_INFO", bundler = SerializableArgsBuilder.class)
    DeviceInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_success;
    }

    @Override
    protected void initData() {
        getActivityViewModel(ConnectSearchViewModel.class).setTitle(getString(R.string.scale_device_bind_success));
        getViewDataBinding().setVariable(BR.listener, this);
        getViewDataBinding().setVariable(BR.imageUrl, deviceInfo.getImgUrl());
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_how_to_use) {
            startActivity(DeviceUtil.getDeviceSettingsIntent(requireContext(), deviceInfo.getMac()));
        }
        // Runs on every click, so after "how to use" the settings screen is started first and the
        // bind flow closes behind it.
        requireActivity().finish();
    }
}
