/*
 * Holds the weight unit as an int command code and converts between that code and
 * WeightUnitConfig, and is tagged with the A6 unit push packet type. from stores the unit type's
 * command, and to rebuilds a config by looking that command up with UnitType.fromCommand, so unit
 * has to hold a code that fromCommand recognises.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.WeightUnitConfig;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_UNIT_TO_WEIGHT_FOR_A6)
public class DeviceUnitCfg extends AbstractSerializeCfg<WeightUnitConfig> {
    private int unit;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "DeviceUnitCfg(unit=" + getUnit() + ")";
    }

    @Override
    public DeviceUnitCfg from(WeightUnitConfig weightUnitConfig) {
        this.unit = weightUnitConfig.getUnitType().getCommand();
        return this;
    }

    @Override
    public WeightUnitConfig to() {
        WeightUnitConfig config = new WeightUnitConfig();
        config.setUnitType(WeightUnitConfig.UnitType.fromCommand(unit));
        return config;
    }

    @Override
    public DeviceUnitCfg fromList(List<WeightUnitConfig> list) {
        return null;
    }
}
