/*
 * A contract for a unit type to report its display name using an Android Context.
 */
package com.calrovia.android.health.service.model.config;

import android.content.Context;

public interface Unit {
    /**
     * 获取单位名称
     */
    public String getUnitName(Context context);
}
