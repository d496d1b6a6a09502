package com.calrovia.android.health.service.model.list;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

/** A bound device with its link state, one row of the device list. */
public class DeviceStateWrapper {
    private final DeviceInfo device;
    private final ConnectionState state;

    public DeviceStateWrapper(DeviceInfo device, ConnectionState state) {
        this.device = device;
        this.state = state;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public boolean isConnected() {
        // Only CONNECTED counts. Every other state, and a null state, reads as not connected.
        return state == ConnectionState.CONNECTED;
    }
}
