// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): base of the measurements a device sends.
package com.calrovia.android.ble.core.serializer;

public abstract class AbstractMeasureData {
    /** Measurement time, UTC seconds. */
    private long utc;

    public long getUtc() {
        return utc;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }
}
