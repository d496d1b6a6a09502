/*
 * Holds a sports pace and distance as ints and converts them to and from SportSetting, where speed
 * corresponds to the setting's pace.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.SportSetting;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_SPORTS_INFO)
public class LSESportsInfoCfg extends AbstractSerializeCfg<SportSetting> {
    private int speed;
    private int distance;

    public int getDistance() {
        return distance;
    }

    public int getSpeed() {
        return speed;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "LSESportsInfoCfg(speed=" + getSpeed() + ", distance=" + getDistance() + ")";
    }

    @Override
    public LSESportsInfoCfg from(SportSetting setting) {
        // from copies the pace and distance unchanged, while to writes distance back without
        // narrowing it.
        speed = setting.getPace();
        distance = setting.getDistance();
        return this;
    }

    @Override
    public SportSetting to() {
        SportSetting setting = new SportSetting();
        // Pace is narrowed to short, so speeds outside -32768 to 32767 wrap around; for example
        // 40000 becomes -25536.
        setting.setPace((short) speed);
        setting.setDistance(distance);
        return setting;
    }

    @Override
    public AbstractSerializeCfg fromList(List<SportSetting> list) {
        return null;
    }
}
