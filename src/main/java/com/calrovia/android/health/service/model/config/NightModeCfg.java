/*
 * Maps the night-mode settings to and from the BLE core NightMode model, with @DataType tying the
 * class to the PUSH_NIGHT_MODE packet type. from copies a received model into this object's fields
 * and returns this for chaining. to builds a fresh model from the fields on each call.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.NightMode;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

/**
 * Config entity for the night mode (dimmed screen between two times), carried in the
 * PUSH_NIGHT_MODE packet.
 */
@DataType(PacketType.PUSH_NIGHT_MODE)
public class NightModeCfg extends AbstractSerializeCfg<NightMode> {
    private boolean enable;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    @Override
    public NightModeCfg from(NightMode nightMode) {
        // The model's minute getters feed the startMin and endMin fields; from never checks
        // ranges.
        enable = nightMode.isEnable();
        startHour = nightMode.getStartHour();
        startMin = nightMode.getStartMinute();
        endHour = nightMode.getEndHour();
        endMin = nightMode.getEndMinute();
        return this;
    }

    @Override
    public NightMode to() {
        // Example: enable true with 22:30 to 07:00 gives startHour 22, startMinute 30, endHour 7
        // and endMinute 0.
        NightMode nightMode = new NightMode();
        nightMode.setEnable(enable);
        // The model takes shorts, so each int is narrowed here; hour and minute values fit without
        // change.
        nightMode.setStartHour((short) startHour);
        nightMode.setStartMinute((short) startMin);
        nightMode.setEndHour((short) endHour);
        nightMode.setEndMinute((short) endMin);
        return nightMode;
    }

    @Override
    public AbstractSerializeCfg fromList(List<NightMode> list) {
        return null;
    }
}
