/*
 * Mutable record of one device setting, with a plain getter and setter for each field. update
 * replaces the content, stamps the change time and clears uploadFlag. A setting edited locally
 * therefore reads as not uploaded until something sets the flag back to true.
 */
package com.calrovia.android.health.service.data.net.protocol;

/** One config of one device as the server keeps it: the serialiser's simple name and its JSON. */
public class DeviceSetting {
    private String id;
    private String deviceId;
    private String settingClass;
    private String content;
    private boolean uploadFlag;
    /**
     * Milliseconds since the epoch; update fills it from System.currentTimeMillis.
     */
    private long updated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSettingClass() {
        return settingClass;
    }

    public void setSettingClass(String settingClass) {
        this.settingClass = settingClass;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /** New content, not yet uploaded. */
    public void update(String content) {
        // These three assignments belong together: new content always comes with a fresh timestamp
        // and a cleared upload flag.
        this.content = content;
        this.updated = System.currentTimeMillis();
        this.uploadFlag = false;
    }
}
