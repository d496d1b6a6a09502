// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): a plain bean of the SDK's model.
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.application.model.enums.SportState;

public class SportReport extends AbstractMeasureData {
    private String id;
    private DeviceInfo deviceInfo;
    private java.util.List<SportState> states;
    private SportMode sportMode;
    private int step;
    private int laps;
    private int calories;
    private int distance;
    private int sportTime;
    private int maxHr;
    private int maxStepFreq;
    private int avgHr;
    private int avgStepFreq;
    private int subMode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public java.util.List<SportState> getStates() {
        return states;
    }

    public void setStates(java.util.List<SportState> states) {
        this.states = states;
    }

    public SportMode getSportMode() {
        return sportMode;
    }

    public void setSportMode(SportMode sportMode) {
        this.sportMode = sportMode;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getLaps() {
        return laps;
    }

    public void setLaps(int laps) {
        this.laps = laps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getMaxStepFreq() {
        return maxStepFreq;
    }

    public void setMaxStepFreq(int maxStepFreq) {
        this.maxStepFreq = maxStepFreq;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getAvgStepFreq() {
        return avgStepFreq;
    }

    public void setAvgStepFreq(int avgStepFreq) {
        this.avgStepFreq = avgStepFreq;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }
}
