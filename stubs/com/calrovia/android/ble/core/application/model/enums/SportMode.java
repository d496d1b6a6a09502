// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the sport of a sport report, with the server's global type code.
package com.calrovia.android.ble.core.application.model.enums;

public enum SportMode {
    WALKING(1), RUNNING(2), CYCLING(3), SWIMMING(4);

    private final int globalType;

    SportMode(int globalType) {
        this.globalType = globalType;
    }

    public int getGlobalType() {
        return globalType;
    }
}
