// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the outcome of pushing a config to a device.
package com.calrovia.android.ble.core.application.model.enums;

public enum ConfigStatus {
    SUCCESS, FAILED
}
