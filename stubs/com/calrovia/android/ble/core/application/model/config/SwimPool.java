// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;

@DataType
public class SwimPool extends AbstractConfig {
    private int channelLength = 25;

    public int getChannelLength() {
        return channelLength;
    }

    public void setChannelLength(int channelLength) {
        this.channelLength = channelLength;
    }
}
