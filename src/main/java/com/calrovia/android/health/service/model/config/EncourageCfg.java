/*
 * Holds a target-encouragement setting (an on/off switch, a target type and target value, plus
 * step, calorie and distance figures) and converts it to and from TargetEncourage. from copies the
 * enable flag, target and target type in, and to writes those same three back out. Step, calorie
 * and distance take no part in either conversion, so they keep whatever their setters last stored.
 */
package com.calrovia.android.health.service.model.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.calrovia.android.ble.core.application.model.config.TargetEncourage;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_ENCOURAGE_MULTI)
public class EncourageCfg extends AbstractSerializeCfg<TargetEncourage> {
    /**
     * The annotation fixes the JSON key as isOpen, and the switch defaults to on, so a freshly
     * built instance describes an enabled reminder.
     */
    @JSONField(name = "isOpen")
    private boolean isOpen = true;
    private int type;
    private float value;
    private float step;
    private float calorie;
    private float distance;

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public float getStep() {
        return step;
    }

    public int getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "EncourageCfg(type=" + this.getType() + ", isOpen=" + this.isOpen() + ", value=" + this.getValue() + ", step=" + this.getStep() + ", calorie=" + this.getCalorie() + ", distance=" + this.getDistance() + ")";
    }

    @Override
    public EncourageCfg from(TargetEncourage encourage) {
        this.isOpen = encourage.isEnable();
        this.value = encourage.getTarget();
        type = encourage.getTargetType();
        return this;
    }

    @Override
    public TargetEncourage to() {
        TargetEncourage encourage = new TargetEncourage();
        encourage.setEnable(isOpen);
        // The cast truncates toward zero, so a stored value of 7500.9 is sent as target 7500.
        encourage.setTarget((int) value);
        encourage.setTargetType(type);
        return encourage;
    }

    @Override
    public EncourageCfg fromList(List<TargetEncourage> list) {
        return null;
    }
}
