// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.DataType;
import java.util.ArrayList;
import java.util.List;

@DataType(type = 1)
public class Call extends AbstractConfig {
    private ReminderType reminderType;
    private boolean enable;

    public ReminderType getReminderType() {
        return reminderType;
    }

    public void setReminderType(ReminderType reminderType) {
        this.reminderType = reminderType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** One entry per reminder type, all on. */
    @Override
    public <T extends AbstractConfig> List<T> defaultValue() {
        List<T> list = new ArrayList<>();
        for (ReminderType type : ReminderType.values()) {
            Call call = new Call();
            call.setReminderType(type);
            call.setEnable(true);
            list.add((T) call);
        }
        return list;
    }

    /** One entry per reminder type: the same type is the same config. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Call && ((Call) o).reminderType == reminderType;
    }

    @Override
    public int hashCode() {
        return reminderType == null ? 0 : reminderType.hashCode();
    }

    public enum ReminderType {
        CALL, SMS, WECHAT, LINE, GMAIL, WHATSAPP, FACEBOOK, TWITTER, KAKAOTALK, QQ, SEWELLNESS
    }
}
