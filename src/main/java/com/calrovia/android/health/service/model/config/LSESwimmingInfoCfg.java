/*
 * Holds the swimming pool length and converts it to and from SwimPool, which carries it as the
 * channel length. from and to copy the int straight across, so a value set here reaches the
 * SwimPool unchanged and the default of 0 is passed on as it is.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.SwimPool;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import java.util.List;

@DataType(PacketType.PUSH_SWIMMING_INFO)
public class LSESwimmingInfoCfg extends AbstractSerializeCfg<SwimPool> {
    private int poolLength;

    public int getPoolLength() {
        return poolLength;
    }

    public void setPoolLength(int poolLength) {
        this.poolLength = poolLength;
    }

    @Override
    public String toString() {
        return "LSESwimmingInfoCfg(poolLength=" + getPoolLength() + ")";
    }

    @Override
    public LSESwimmingInfoCfg from(SwimPool pool) {
        poolLength = pool.getChannelLength();
        return this;
    }

    @Override
    public SwimPool to() {
        SwimPool pool = new SwimPool();
        pool.setChannelLength(poolLength);
        return pool;
    }

    @Override
    public AbstractSerializeCfg fromList(List<SwimPool> list) {
        return null;
    }
}
