/*
 * Holds the clock time format as a plain int and converts it to and from TimeFormat. Both
 * directions copy the value without mapping or checks, so the int means whatever TimeFormat
 * assigns to it, and a fresh instance carries 0.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.TimeFormat;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_TIME_FORMAT)
public class TimeFormatCfg extends AbstractSerializeCfg<TimeFormat> {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TimeFormatCfg(type=" + getType() + ")";
    }

    @Override
    public TimeFormatCfg from(TimeFormat format) {
        type = format.getType();
        return this;
    }

    @Override
    public TimeFormat to() {
        TimeFormat timeFormat = new TimeFormat();
        timeFormat.setType(type);
        return timeFormat;
    }

    @Override
    public AbstractSerializeCfg fromList(List<TimeFormat> list) {
        return null;
    }
}
