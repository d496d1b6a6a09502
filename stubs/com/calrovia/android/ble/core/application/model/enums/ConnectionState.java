// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a device's link state.
package com.calrovia.android.ble.core.application.model.enums;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
}
