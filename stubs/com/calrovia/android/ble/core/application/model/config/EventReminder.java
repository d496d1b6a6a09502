// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;
import java.util.ArrayList;
import java.util.List;
import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;

@DataType(type = 1)
public class EventReminder extends AbstractConfig {
    private int index;
    private boolean enable;
    private short hour;
    private short min;
    private String content;
    private List<Day> repeatDays;
    private VibrationMode vibrationMode;
    private short vibrationDuration;
    private short vibrationLevel;
    private short vibrationLevel1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public short getHour() {
        return hour;
    }

    public void setHour(short hour) {
        this.hour = hour;
    }

    public short getMin() {
        return min;
    }

    public void setMin(short min) {
        this.min = min;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Day> getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(List<Day> repeatDays) {
        this.repeatDays = repeatDays;
    }

    public VibrationMode getVibrationMode() {
        return vibrationMode;
    }

    public void setVibrationMode(VibrationMode vibrationMode) {
        this.vibrationMode = vibrationMode;
    }

    public short getVibrationDuration() {
        return vibrationDuration;
    }

    public void setVibrationDuration(short vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }

    public short getVibrationLevel() {
        return vibrationLevel;
    }

    public void setVibrationLevel(short vibrationLevel) {
        this.vibrationLevel = vibrationLevel;
    }

    public short getVibrationLevel1() {
        return vibrationLevel1;
    }

    public void setVibrationLevel1(short vibrationLevel1) {
        this.vibrationLevel1 = vibrationLevel1;
    }

    /** A list config: no reminders until the user adds one. */
    @Override
    public <T extends AbstractConfig> List<T> defaultValue() {
        return new ArrayList<>();
    }
}
