/*
 * Holds one permission name as a string constant, nested under a permission class so callers can
 * reference it by field.
 */
package com.belrozo.memberapp;

public final class Manifest {
    public static final class permission {
        /**
         * 用于提供百度定位服务<br/>
         * 值为"android.permission.BAIDU_LOCATION_SERVICE"
         */
        public static final String BAIDU_LOCATION_SERVICE=
                "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
