/*
 * Maps the do-not-disturb settings to and from the BLE core Silence model for the
 * PUSH_NO_DISTURB_MODE packet type. It mirrors the night-mode config with one more flag,
 * enableRaise, which travels beside enable in both directions. from fills the fields and returns
 * this, and to builds a new Silence on each call.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.Silence;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

/**
 * Config entity for the do-not-disturb mode (no reminders between two times; raise-to-wake may stay on), carried in the
 * PUSH_NO_DISTURB_MODE packet.
 */
@DataType(PacketType.PUSH_NO_DISTURB_MODE)
public class NoDisturbModeCfg extends AbstractSerializeCfg<Silence> {
    private boolean enable;
    /**
     * Kept apart from enable, so the raise flag round-trips even while the mode itself is off.
     */
    private boolean enableRaise;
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

    public boolean isEnableRaise() {
        return enableRaise;
    }

    public void setEnableRaise(boolean enableRaise) {
        this.enableRaise = enableRaise;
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
    public NoDisturbModeCfg from(Silence silence) {
        enable = silence.isEnable();
        enableRaise = silence.isEnableRaise();
        startHour = silence.getStartHour();
        startMin = silence.getStartMinute();
        endHour = silence.getEndHour();
        endMin = silence.getEndMinute();
        return this;
    }

    @Override
    public Silence to() {
        // A new object is made per call, so changing the returned Silence does not touch this
        // config.
        Silence silence = new Silence();
        silence.setEnable(enable);
        silence.setEnableRaise(enableRaise);
        // Narrowed to short for the model; example: 23:00 to 06:30 gives startHour 23, startMinute
        // 0, endHour 6 and endMinute 30.
        silence.setStartHour((short) startHour);
        silence.setStartMinute((short) startMin);
        silence.setEndHour((short) endHour);
        silence.setEndMinute((short) endMin);
        return silence;
    }

    @Override
    public AbstractSerializeCfg fromList(List<Silence> list) {
        return null;
    }
}
