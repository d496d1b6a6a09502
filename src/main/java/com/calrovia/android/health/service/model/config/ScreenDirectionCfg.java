/*
 * Holds the screen orientation as a plain int and converts it to and from Direction. from and to
 * copy the value across without mapping or range checks, so whatever int Direction carries is kept
 * as it is, and the default of 0 is sent unchanged.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.Direction;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_SCREEN_MODE)
public class ScreenDirectionCfg extends AbstractSerializeCfg<Direction> {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ScreenDirectionCfg(type=" + getType() + ")";
    }

    @Override
    public ScreenDirectionCfg from(Direction direction) {
        this.type = direction.getType();
        return this;
    }

    @Override
    public Direction to() {
        Direction direction = new Direction();
        direction.setType(this.type);
        return direction;
    }

    @Override
    public AbstractSerializeCfg fromList(List<Direction> list) {
        return null;
    }
}
