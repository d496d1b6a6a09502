/*
 * Holds the bound device's info and its device settings list as returned by the bind call;
 * toString shows only the device.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.List;

public class BindRespondData {
    private DeviceInfo device;

    private List<DeviceSetting> deviceSettings;

    public DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "BindRespondData{device=" + device + "}";
    }

}
