/*
 * Fragment for the code step. It sets the shared title and binds itself as the layout's click
 * listener. On click it sends the code typed into et_code, with the device's MAC, to the BLE
 * manager.
 */
package com.calrovia.android.health.service.ui.bind;

import android.view.View;
import android.widget.EditText;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

/** The device shows a code: typed in here, it lets the bind go on (a wrong one asks again). */
@FragmentWithArgs
public class DeviceInputCodeFragment extends DeviceBindFragment {

    /**
     * Uses the DEVICE_INFO_APP key, not the DEVICE_INFO key of the binding fragment.
     */
    @Arg(key = "DEVICE_INFO_APP", bundler = SerializableArgsBuilder.class)
    DeviceInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_input_code;
    }

    @Override
    protected void initData() {
        // The parent's setup runs first, and connectSearchViewModel is read only after it.
        super.initData();
        connectSearchViewModel.setTitle(getString(R.string.scale_device_input_code_title));
        getViewDataBinding().setVariable(BR.listener, this);
    }

    public void onClick(View view) {
        EditText code = getViewDataBinding().getRoot().findViewById(R.id.et_code);
        // The text is sent as typed; an empty field sends an empty string.
        BleDeviceManager.getDefaultManager().inputRandomNumber(deviceInfo.getMac(), code.getText().toString());
    }
}
