// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): link state changes of bound devices.
package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

public interface ConnectionStateReceiver {
    void onConnectionStateChange(String mac, ConnectionState state);
}
