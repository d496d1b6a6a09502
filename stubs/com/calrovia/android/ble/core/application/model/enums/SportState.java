// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): one state of a sport report; end is in UTC seconds.
package com.calrovia.android.ble.core.application.model.enums;

public class SportState {
    private long end;

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
