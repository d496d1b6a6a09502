// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): what a device asks or answers while it is bound.
package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.BindState;

public interface BindReceiver {
    void onReceiveBindState(BindState bindState);

    void onReceiveDeviceIdRequest();

    void onReceiveRandomNumberRequest();
}
