// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;
import java.util.List;

@DataType
public class Page extends AbstractConfig {
    private List<PageType> pageTypes = new java.util.ArrayList<>(java.util.Arrays.asList(PageType.values()));

    public List<PageType> getPageTypes() {
        return pageTypes;
    }

    public void setPageTypes(List<PageType> pageTypes) {
        this.pageTypes = pageTypes;
    }

    public enum PageType {
        TIME(0), STEP(1), CALORIES(2), DISTANCE(3), HEART_RATE(4), RUNNING(5), WALKING(6), CYCLING(7), SWIMMING(8), BATTERY(9);

        private final int command;

        PageType(int command) {
            this.command = command;
        }

        public int getCommand() {
            return command;
        }
    }
}
