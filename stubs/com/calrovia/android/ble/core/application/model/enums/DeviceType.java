// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the device kinds, by the server's product type code.
package com.calrovia.android.ble.core.application.model.enums;

public enum DeviceType {
    SCALE("01"), BLOOD_PRESSURE("08"), PEDOMETER("04"), UNKNOWN("");

    private final String id;

    DeviceType(String id) {
        this.id = id;
    }

    public static DeviceType fromId(String id) {
        for (DeviceType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
