// Stand-in for the maker's BLE device SDK (com.calrovia.android.ble.core): marks config models and their serialisers; type 0 = one object, 1 = a list.
package com.calrovia.android.ble.core.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataType {
    int type() default 0;

    PacketType value() default PacketType.UNKNOWN;
}
