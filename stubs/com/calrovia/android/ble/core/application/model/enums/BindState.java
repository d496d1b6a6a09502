// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the outcome of a bind.
package com.calrovia.android.ble.core.application.model.enums;

public enum BindState {
    BIND_SUCCESS, RANDOM_NUMBER_MISS_MATCH, DEVICE_NOT_FOUND, BIND_TIMEOUT
}
