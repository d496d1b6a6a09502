/*
 * Holds device sync data from the server: scale settings, a list of device records and a
 * timestamp. Each device record is a DevicesBean with its own nested product properties.
 * toDeviceInfoList walks the device records and asks each one for a DeviceInfo via toDeviceInfo,
 * which copies a subset of fields and reformats the MAC through getMacConvert. Only plain getters
 * and setters touch the state, so any field may stay null or zero when the source JSON lacks it.
 */
package com.calrovia.android.health.service.data.net.protocol;

import android.text.TextUtils;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields have no initializers, so both lists are null and maxTs is 0 until set.
 */
public class SyncFromServerData {

    /**
     * 秤的相关的设置
     * */
    private List<DeviceSetting> deviceSettings;
    /**
     * 设备列表
     * */
    private List<DevicesBean> devices;
    /**
     * 时间戳
     * */
    private long maxTs;

    /**
     * May return null; unlike toDeviceInfoList, this getter does no null check.
     */
    public List<DeviceSetting> getDeviceSettings() {
        return deviceSettings;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    /**
     * Returns 0 when the timestamp was never set.
     */
    public long getMaxTs() {
        return maxTs;
    }

    public void setDeviceSettings(List<DeviceSetting> deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setMaxTs(long maxTs) {
        this.maxTs = maxTs;
    }

    /**
     * A fresh list is built on each call, so changes to it never touch devices; when devices is
     * null the result is empty rather than null. Order follows devices, one DeviceInfo per record.
     */
    public List<DeviceInfo> toDeviceInfoList(){
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        if(devices != null){
            for (DevicesBean devicesBean : devices) {
                // A null entry inside devices would throw here, since each element is used without
                // a check.
                deviceInfoList.add(devicesBean.toDeviceInfo());
            }
        }
        return deviceInfoList;
    }

    /**
     * One device record as sent by the server; besides plain accessors it knows how to format its
     * MAC with colons and how to turn itself into a DeviceInfo.
     */
    public static class DevicesBean {
        /**
         * Numeric and boolean fields default to 0 or false when the JSON lacks them, so a missing
         * value looks the same as a real 0 or false.
         */
        private int battery;
        private String broadcastId;
        private String clientId;
        private int communicationType;
        private long created;
        private boolean deleted;
        private boolean doctorDevice;
        private boolean experienceFlag;
        private String hardwareVersion;
        /**
         * Passed on as the device id in toDeviceInfo.
         */
        private String id;
        private String imgUrl;
        private int isActive;
        private boolean isForeign;
        /**
         * Kept as received; getMacConvert produces the colon-separated form.
         */
        private String mac;
        private int maxUserQuantity;
        private String model;
        private String name;
        private int netType;
        private boolean online;
        private String operationGuide;
        private String picture;
        private String productId;
        /**
         * Handed to DeviceType.fromId to pick the device type.
         */
        private String productTypeCode;
        private String qrcode;
        private String simpleName;
        private boolean sleepSupport;
        private String sn;
        private String softwareVersion;
        private int status;
        private long updated;
        private boolean userDevice;
        /**
         * May be null; toDeviceInfo does not copy it.
         */
        private List<ProductPropertiesBean> productProperties;

        public int getBattery() {
            return battery;
        }

        public String getBroadcastId() {
            return broadcastId;
        }

        public String getClientId() {
            return clientId;
        }

        public int getCommunicationType() {
            return communicationType;
        }

        public long getCreated() {
            return created;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsActive() {
            return isActive;
        }

        /**
         * Returns the raw MAC, without the colons that getMacConvert adds.
         */
        public String getMac() {
            return mac;
        }
        /**
         * Inserts a colon after every two characters of mac and returns null when mac is null or
         * empty. Because the colons are added in place, the loop bound uses the builder's growing
         * length, so every pair is reached.
         */
        public String getMacConvert() {
            if(!TextUtils.isEmpty(mac)){
                StringBuilder stringBuilder = new StringBuilder(mac);
                // 每两位插入一个冒号，插入后跳过冒号本身
                for (int i = 2; i < stringBuilder.length(); i++,i += 2) {
                    stringBuilder.insert(i,':');
                }
                return stringBuilder.toString();
            }

            // Callers such as toDeviceInfo pass this null on unchanged.
            return null;
        }

        public int getMaxUserQuantity() {
            return maxUserQuantity;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public int getNetType() {
            return netType;
        }

        public String getOperationGuide() {
            return operationGuide;
        }

        public String getPicture() {
            return picture;
        }

        public String getProductId() {
            return productId;
        }

        public List<ProductPropertiesBean> getProductProperties() {
            return productProperties;
        }

        public String getProductTypeCode() {
            return productTypeCode;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getSn() {
            return sn;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdated() {
            return updated;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public boolean isDoctorDevice() {
            return doctorDevice;
        }

        public boolean isExperienceFlag() {
            return experienceFlag;
        }

        public boolean isIsForeign() {
            return isForeign;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isSleepSupport() {
            return sleepSupport;
        }

        public boolean isUserDevice() {
            return userDevice;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setCommunicationType(int communicationType) {
            this.communicationType = communicationType;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDoctorDevice(boolean doctorDevice) {
            this.doctorDevice = doctorDevice;
        }

        public void setExperienceFlag(boolean experienceFlag) {
            this.experienceFlag = experienceFlag;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public void setIsForeign(boolean isForeign) {
            this.isForeign = isForeign;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMaxUserQuantity(int maxUserQuantity) {
            this.maxUserQuantity = maxUserQuantity;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNetType(int netType) {
            this.netType = netType;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setOperationGuide(String operationGuide) {
            this.operationGuide = operationGuide;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductProperties(List<ProductPropertiesBean> productProperties) {
            this.productProperties = productProperties;
        }

        public void setProductTypeCode(String productTypeCode) {
            this.productTypeCode = productTypeCode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }

        public void setSleepSupport(boolean sleepSupport) {
            this.sleepSupport = sleepSupport;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setUserDevice(boolean userDevice) {
            this.userDevice = userDevice;
        }

        /**
         * One entry of a device's productProperties list: a key and value with memo, sort order
         * and product id. It has only getters and setters and no logic.
         */
        public static class ProductPropertiesBean {
            private long created;
            private int id;
            private int key;
            private String memo;
            private String ota;
            private String productId;
            private int sort;
            private String value;

            public long getCreated() {
                return created;
            }

            public int getId() {
                return id;
            }

            public int getKey() {
                return key;
            }

            public String getMemo() {
                return memo;
            }

            public String getOta() {
                return ota;
            }

            public String getProductId() {
                return productId;
            }

            public int getSort() {
                return sort;
            }

            public String getValue() {
                return value;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public void setOta(String ota) {
                this.ota = ota;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }


        /**
         * Copies name, converted MAC, id, serial number, model, firmware versions, device type and
         * image URL into a new DeviceInfo. Other fields such as battery, online status and
         * productProperties are not carried over.
         */
        public DeviceInfo toDeviceInfo(){
            DeviceInfo deviceInfo = new DeviceInfo();

            deviceInfo.setDeviceName(name);
            // Uses the colon form, so DeviceInfo gets null when mac is empty.
            deviceInfo.setMac(getMacConvert());
            deviceInfo.setDeviceId(id);
            deviceInfo.setSn(sn);
            deviceInfo.setModelNumber(model);
            deviceInfo.setSoftwareVersion(softwareVersion);
            deviceInfo.setHardwareVersion(hardwareVersion);
            // How an unknown or null productTypeCode is handled depends on DeviceType.fromId.
            deviceInfo.setDeviceType(DeviceType.fromId(productTypeCode));

            deviceInfo.setImgUrl(imgUrl);

            return deviceInfo;
        }

    }
}
