/*
 * Stores the heart-rate detection mode as its enum ordinal and converts it to and from
 * HeartRateSmartSwitch. from saves getMode().ordinal() and to indexes Mode.values() with it, so a
 * stored int keeps its meaning only while the order of the Mode constants stays the same.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.HeartRateSmartSwitch;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_HEART_DETECTION)
public class HeartrateSwitchCfg extends AbstractSerializeCfg<HeartRateSmartSwitch> {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HeartrateSwitchCfg(type=" + getType() + ")";
    }

    @Override
    public HeartrateSwitchCfg from(HeartRateSmartSwitch smartSwitch) {
        this.type = smartSwitch.getMode().ordinal();
        return this;
    }

    @Override
    public HeartRateSmartSwitch to() {
        HeartRateSmartSwitch smartSwitch = new HeartRateSmartSwitch();
        // type must lie between 0 and the number of Mode constants minus one, because any other
        // value throws ArrayIndexOutOfBoundsException here.
        smartSwitch.setMode(HeartRateSmartSwitch.Mode.values()[this.type]);
        return smartSwitch;
    }

    @Override
    public AbstractSerializeCfg fromList(List<HeartRateSmartSwitch> list) {
        return null;
    }
}
