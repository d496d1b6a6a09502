/*
 * Holds a daily step target together with age, sex, height and weight, and converts the step
 * target to and from StepEncourage. Only step takes part in the conversion, so the other fields
 * keep their defaults or whatever their setters stored.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.StepEncourage;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_MOMBO_PLUS_ENCOURAGE_INFO)
public class StepTargetCfg extends AbstractSerializeCfg<StepEncourage> {
    /**
     * The defaults describe a 6000-step goal for age 25, sex code 1, height 175 and weight 60, and
     * they hold until setters or from replace them.
     */
    private int step = 6000;
    private int age = 25;
    private int sex = 1;
    private float height = 175f;
    private float weight = 60f;

    public int getAge() {
        return age;
    }

    public float getHeight() {
        return height;
    }

    public int getSex() {
        return sex;
    }

    public int getStep() {
        return step;
    }

    public float getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "StepTargetCfg(step=" + getStep() + ", age=" + getAge() + ", sex=" + getSex() + ", height=" + getHeight() + ", weight=" + getWeight() + ")";
    }

    @Override
    public StepTargetCfg from(StepEncourage encourage) {
        // from replaces only step, so any profile values set earlier stay intact.
        step = encourage.getStep();
        return this;
    }

    @Override
    public StepEncourage to() {
        StepEncourage se = new StepEncourage();
        se.setStep(step);
        return se;
    }

    @Override
    public AbstractSerializeCfg fromList(List<StepEncourage> list) {
        return null;
    }
}
