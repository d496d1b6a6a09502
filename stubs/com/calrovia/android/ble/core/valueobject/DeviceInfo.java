// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a found or bound device.
package com.calrovia.android.ble.core.valueobject;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String mac;
    private String deviceId;
    private String deviceName;
    private String imgUrl;
    private int RSSI;
    private String sn;
    private String modelNumber;
    private String softwareVersion;
    private String hardwareVersion;
    private DeviceType deviceType;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public int getRSSI() { return RSSI; }
    public void setRSSI(int RSSI) { this.RSSI = RSSI; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getModelNumber() { return modelNumber; }
    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }
    public String getSoftwareVersion() { return softwareVersion; }
    public void setSoftwareVersion(String softwareVersion) { this.softwareVersion = softwareVersion; }
    public String getHardwareVersion() { return hardwareVersion; }
    public void setHardwareVersion(String hardwareVersion) { this.hardwareVersion = hardwareVersion; }
    public DeviceType getDeviceType() { return deviceType; }
    public void setDeviceType(DeviceType deviceType) { this.deviceType = deviceType; }
}
