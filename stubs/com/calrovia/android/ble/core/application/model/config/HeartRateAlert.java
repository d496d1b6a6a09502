// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class HeartRateAlert extends AbstractConfig {
    private boolean enable;
    private int rangeLeft = 100;
    private int rangeRight = 160;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getRangeLeft() {
        return rangeLeft;
    }

    public void setRangeLeft(int rangeLeft) {
        this.rangeLeft = rangeLeft;
    }

    public int getRangeRight() {
        return rangeRight;
    }

    public void setRangeRight(int rangeRight) {
        this.rangeRight = rangeRight;
    }
}
