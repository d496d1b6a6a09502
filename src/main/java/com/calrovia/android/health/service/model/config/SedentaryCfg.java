/*
 * Holds the sedentary reminder setting (an on/off switch, start and end hour and minute, an
 * interval and a weekday string) and converts it to and from LongSit. from copies the switch and
 * the two hour and minute pairs, while to writes those back as shorts and also derives a vibration
 * duration from sedentaryTime. weeks is reached only through its getter and setter.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.LongSit;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_SEDENTARY_TO_PEDOMETER)
public class SedentaryCfg extends AbstractSerializeCfg<LongSit> {
    private boolean enable;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * to multiplies this value by 60 to get the vibration duration, while from leaves it
     * untouched, so it keeps its previous value after a read.
     */
    private int sedentaryTime;
    private String weeks;

    public int getEndHour() {
        return endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public int getSedentaryTime() {
        return sedentaryTime;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public String getWeeks() {
        return weeks;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public void setSedentaryTime(int sedentaryTime) {
        this.sedentaryTime = sedentaryTime;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    @Override
    public String toString() {
        return "SedentaryCfg(enable=" + isEnable() + ", startHour=" + getStartHour() + ", startMin=" + getStartMin() + ", endHour=" + getEndHour() + ", endMin=" + getEndMin() + ", sedentaryTime=" + getSedentaryTime() + ", weeks=" + getWeeks() + ")";
    }

    @Override
    public SedentaryCfg from(LongSit longSit) {
        enable = longSit.isEnable();
        startHour = longSit.getStartHour();
        startMin = longSit.getStartMins();
        endHour = longSit.getEndHour();
        endMin = longSit.getEndMins();
        // seconds先不解析
        return this;
    }

    @Override
    public LongSit to() {
        LongSit ls = new LongSit();
        ls.setEnable(enable);
        // Hour and minute values are narrowed to short, and nothing here holds them to 0-23 and
        // 0-59.
        ls.setStartHour((short) startHour);
        ls.setStartMins((short) startMin);
        ls.setEndHour((short) endHour);
        ls.setEndMins((short) endMin);
        // The product is narrowed to short: 30 gives 1800, but any value above 546 overflows,
        // since 547 times 60 is 32820 and wraps to a negative number.
        ls.setVibrationDuration((short) (sedentaryTime * 60));
        return ls;
    }

    @Override
    public AbstractSerializeCfg fromList(List<LongSit> list) {
        return null;
    }
}
