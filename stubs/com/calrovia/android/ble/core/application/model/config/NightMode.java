// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class NightMode extends AbstractConfig {
    private boolean enable;
    private short startHour = 22;
    private short startMinute;
    private short endHour = 7;
    private short endMinute;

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

    public short getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(short startMinute) {
        this.startMinute = startMinute;
    }

    public short getEndHour() {
        return endHour;
    }

    public void setEndHour(short endHour) {
        this.endHour = endHour;
    }

    public short getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(short endMinute) {
        this.endMinute = endMinute;
    }
}
