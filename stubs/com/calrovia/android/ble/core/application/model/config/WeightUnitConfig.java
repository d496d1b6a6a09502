// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class WeightUnitConfig extends AbstractConfig {
    private UnitType unitType = UnitType.KG;

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public enum UnitType {
        KG(0), LB(1), ST(2), JIN(3);

        private final int command;

        UnitType(int command) {
            this.command = command;
        }

        public int getCommand() {
            return command;
        }

        public static UnitType fromCommand(int command) {
            for (UnitType type : values()) {
                if (type.command == command) {
                    return type;
                }
            }
            return KG;
        }
    }
}
