package com.calrovia.android.health.service.lswebview.selectorphotolibrary.bean;

import java.io.Serializable;

/** How many photos may be picked (0: one) and whether one pick returns at once. */
public class ImgOptions implements Serializable {
    private final int maxCount;
    private final boolean single;

    /**
     * Serializable so that makeIntent can carry it as a plain intent extra.
     */
    public ImgOptions(int maxCount, boolean single) {
        this.maxCount = maxCount;
        this.single = single;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isSingle() {
        return single;
    }
}
