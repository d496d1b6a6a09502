// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class StepEncourage extends AbstractConfig {
    private int step = 10000;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
