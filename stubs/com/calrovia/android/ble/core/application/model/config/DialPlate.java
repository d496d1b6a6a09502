// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class DialPlate extends AbstractConfig {
    private DialPlateType type = DialPlateType.DIAL_1;

    public DialPlateType getType() {
        return type;
    }

    public void setType(DialPlateType type) {
        this.type = type;
    }

    public enum DialPlateType {
        DIAL_1, DIAL_2, DIAL_3, DIAL_4, DIAL_5, DIAL_6
    }
}
