// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): base of the device configs.
package com.calrovia.android.ble.core.serializer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractConfig {

    /** A single config's default is a fresh instance, as its fields start. */
    @SuppressWarnings("unchecked")
    public <T extends AbstractConfig> List<T> defaultValue() {
        List<T> list = new ArrayList<>();
        list.add((T) this);
        return list;
    }
}
