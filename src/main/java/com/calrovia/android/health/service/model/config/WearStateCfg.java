/*
 * Holds how the device is worn as a plain int and converts it to and from Wearing. from and to
 * copy the type straight across with no mapping or range check, so a fresh instance sends type 0.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.Wearing;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

/**
 * [佩戴方式] 配置实体
 */

@DataType(PacketType.PUSH_WEARING_WAY)
public class WearStateCfg extends AbstractSerializeCfg<Wearing> {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WearStateCfg(type=" + getType() + ")";
    }

    @Override
    public WearStateCfg from(Wearing wearing) {
        this.type = wearing.getType();
        return this;
    }

    @Override
    public Wearing to() {
        Wearing wearing = new Wearing();
        wearing.setType(type);
        return wearing;
    }

    @Override
    public AbstractSerializeCfg fromList(List<Wearing> list) {
        return null;
    }
}
