// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class LongSit extends AbstractConfig {
    private boolean enable;
    private short startHour = 9;
    private short startMins;
    private short endHour = 18;
    private short endMins;
    private short vibrationDuration;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public short getStartHour() {
        return startHour;
    }

    public void setStartHour(short startHour) {
        this.startHour = startHour;
    }

    public short getStartMins() {
        return startMins;
    }

    public void setStartMins(short startMins) {
        this.startMins = startMins;
    }

    public short getEndHour() {
        return endHour;
    }

    public void setEndHour(short endHour) {
        this.endHour = endHour;
    }

    public short getEndMins() {
        return endMins;
    }

    public void setEndMins(short endMins) {
        this.endMins = endMins;
    }

    public short getVibrationDuration() {
        return vibrationDuration;
    }

    public void setVibrationDuration(short vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }
}
