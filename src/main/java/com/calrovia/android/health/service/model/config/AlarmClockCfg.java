/*
 * Holds one alarm reminder in a form persisted per device: from copies an EventReminder into
 * fields and encodes its repeat days as a string of 0/1 flags, and to rebuilds an EventReminder
 * from them. The DataType type of 1 on this class makes the base class store a JSON list of these
 * objects under the device's key. Because equals compares only index, serialize replaces an alarm
 * with the same index in place and delete removes it.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.EventReminder;
import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟(提醒事件)
 */
@DataType(type = 1, value = PacketType.PUSH_CALLS_TO_REMIND_TO_PEDOMETER)
public class AlarmClockCfg extends AbstractSerializeCfg<EventReminder> {

    /**
     * 闹钟id
     */
    private int index;
    /**
     * 开关
     */
    private boolean enable;

    /**
     * Set only through its setter; neither from nor to reads or writes it.
     */
    private String uuid;
    /**
     * 闹钟类型
     */
    private int clockType;
    /**
     * 重复日，每天一个字符
     */
    private String weeks;
    /**
     * 小时
     */
    private int startHour;
    /**
     * 分钟
     */
    private int startMin;

    /**
     * Stored only; to() uses fixed vibration values and never reads it.
     */
    private int shockTime;
    /**
     * 提醒内容
     */
    private String label;
    /**
     * 提醒时间
     */
    private long ringTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getClockType() {
        return clockType;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getShockTime() {
        return shockTime;
    }

    public void setShockTime(int shockTime) {
        this.shockTime = shockTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getRingTime() {
        return ringTime;
    }

    public void setRingTime(long ringTime) {
        this.ringTime = ringTime;
    }

    /** Two alarms are the same alarm when their index is. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AlarmClockCfg && ((AlarmClockCfg) o).index == index;
    }

    @Override
    public int hashCode() {
        // Returns index so that alarms equal by index hash equally, keeping hashCode consistent
        // with equals.
        return index;
    }


    @Override
    public AlarmClockCfg from(EventReminder item) {
        // uuid, clockType and shockTime are left as they were; only the fields below are taken
        // from the reminder.
        this.index = item.getIndex();
        this.enable = item.isEnable();
        this.startHour = item.getHour();
        this.startMin = item.getMin();
        this.label = item.getContent();
        // ringTime records when this conversion ran, not a time taken from the reminder.
        this.ringTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        List<Day> repeatDays = item.getRepeatDays();
        // One character per Day constant in enum order, '1' when that day repeats and '0'
        // otherwise; repeat days holding only the first and third constants give a string starting
        // "101" and zeros after. Null repeat days give all zeros.
        Stream.of(Day.values())
                .forEach(day -> {
                    if (repeatDays != null) {
                        builder.append(repeatDays.indexOf(day) >= 0 ? "1" : "0");
                    } else {
                        builder.append("0");
                    }
                });
        this.weeks = builder.toString();
        return this;
    }

    @Override
    public AlarmClockCfg fromList(List<EventReminder> items) {
        //ignore
        return null;
    }

    @Override
    public EventReminder to() {
        EventReminder eventReminder = new EventReminder();
        eventReminder.setEnable(this.enable);//开关
        eventReminder.setIndex(this.index);//闹钟ID
        eventReminder.setContent(this.label);//闹钟提醒内容
        // Hour and minute are narrowed to short for the reminder's setters.
        eventReminder.setHour((short) this.startHour);//闹钟提醒小时
        eventReminder.setMin((short) this.startMin);//闹钟提醒分钟
        List<Day> days = new ArrayList<>();
        if (this.weeks != null) {
            // Character i maps to Day.values()[i], reversing the encoding in from; characters
            // other than '1' are skipped, and weeks must not be longer than the number of Day
            // constants.
            for (int i = 0; i < this.weeks.length(); i++) {
                if (this.weeks.charAt(i) == '1') {
                    days.add(Day.values()[i]);
                }
            }
        }
        eventReminder.setRepeatDays(days);
        // Vibration mode, duration and levels are fixed values here, not taken from any stored
        // field such as shockTime.
        eventReminder.setVibrationMode(VibrationMode.CONTINUOUS_VIBRATION);
        eventReminder.setVibrationDuration((short) 60);
        eventReminder.setVibrationLevel((short) 9);
        eventReminder.setVibrationLevel1((short) 9);
        return eventReminder;
    }

}
