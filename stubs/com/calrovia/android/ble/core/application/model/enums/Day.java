// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): the days of a repeating reminder.
package com.calrovia.android.ble.core.application.model.enums;

public enum Day {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
