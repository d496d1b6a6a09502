/*
 * Stores the clock dial style as the ordinal of DialPlateType and converts it to and from
 * DialPlate.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.DialPlate;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_CLOCK_DIA_STYLE)
public class LSEDialModelCfg extends AbstractSerializeCfg<DialPlate> {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LSEDialModelCfg(type=" + getType() + ")";
    }

    @Override
    public LSEDialModelCfg from(DialPlate plate) {
        type = plate.getType().ordinal();
        return this;
    }

    @Override
    public DialPlate to() {
        DialPlate plate = new DialPlate();
        // type indexes DialPlateType.values() directly, so a value outside 0 to count minus one
        // throws here, and reordering the enum changes which style a saved int means.
        plate.setType(DialPlate.DialPlateType.values()[type]);
        return plate;
    }

    @Override
    public AbstractSerializeCfg fromList(List<DialPlate> list) {
        return null;
    }
}
