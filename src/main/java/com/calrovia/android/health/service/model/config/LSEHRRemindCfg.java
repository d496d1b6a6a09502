/*
 * Holds the heart-rate alert switch and its two bounds and converts them to and from
 * HeartRateAlert. heartRateMin maps to the alert's left range edge and heartRateMax to its right
 * edge in both directions, so a round trip through from and then to leaves all three values
 * unchanged.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.HeartRateAlert;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_HEART_RATE_ALERT)
public class LSEHRRemindCfg extends AbstractSerializeCfg<HeartRateAlert> {
    /**
     * The switch defaults to false, so a fresh instance describes a disabled alert with both
     * bounds at 0.
     */
    private boolean isOpen;
    private int heartRateMax;
    private int heartRateMin;

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public void setHeartRateMin(int heartRateMin) {
        this.heartRateMin = heartRateMin;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        return "LSEHRRemindCfg(isOpen=" + isOpen() + ", heartRateMax=" + getHeartRateMax() + ", heartRateMin=" + getHeartRateMin() + ")";
    }

    @Override
    public LSEHRRemindCfg from(HeartRateAlert hra) {
        isOpen = hra.isEnable();
        // Nothing here checks that min is below max, so the bounds are copied in whatever order
        // the alert holds them.
        heartRateMin = hra.getRangeLeft();
        heartRateMax = hra.getRangeRight();
        return this;
    }

    @Override
    public HeartRateAlert to() {
        HeartRateAlert alert = new HeartRateAlert();
        alert.setEnable(isOpen);
        alert.setRangeLeft(heartRateMin);
        alert.setRangeRight(heartRateMax);
        return alert;
    }

    @Override
    public AbstractSerializeCfg fromList(List<HeartRateAlert> list) {
        return null;
    }
}
