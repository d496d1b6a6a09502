// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the vibration pattern of a reminder.
package com.calrovia.android.ble.core.application.model.enums;

public enum VibrationMode {
    CONTINUOUS_VIBRATION, INTERMITTENT_VIBRATION, NO_VIBRATION
}
