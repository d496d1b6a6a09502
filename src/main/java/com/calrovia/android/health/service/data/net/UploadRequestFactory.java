/*
 * Turns a measurement object read from a device into the network request that uploads it. A static
 * table pairs each supported measurement class with its request class. create looks up the
 * argument's runtime class in that table and builds the request reflectively, passing the
 * measurement to the request's constructor. An unsupported type and any reflection failure both
 * give null, so callers must check the result.
 */
package com.calrovia.android.health.service.data.net;

import com.calrovia.android.ble.core.application.model.BloodPressureMeasureData;
import com.calrovia.android.ble.core.application.model.Calories;
import com.calrovia.android.ble.core.application.model.DailyMeasureData;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.application.model.Sleep;
import com.calrovia.android.ble.core.application.model.SportReport;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.health.service.data.net.protocol.measure.BloodPressureUploadRequest;
import com.calrovia.android.health.service.data.net.protocol.measure.CaloriesUploadRequest;
import com.calrovia.android.health.service.data.net.protocol.measure.DailyMeasureDataUploadRequest;
import com.calrovia.android.health.service.data.net.protocol.measure.HeartRatesUploadRequest;
import com.calrovia.android.health.service.data.net.protocol.measure.SleepUploadRequest;
import com.calrovia.android.health.service.data.net.protocol.measure.SportReportUploadRequest;
import com.calrovia.android.health.service.data.net.protocol.measure.WeightUploadRequest;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class UploadRequestFactory {
    /**
     * Filled once at class load by double-brace initialisation. Keys are matched by exact class,
     * so adding a measurement type means adding a pair here and giving its request class a
     * matching public constructor.
     */
    private static Map<Class<? extends AbstractMeasureData>, Class<? extends BaseRequest>> requestMap = new HashMap<Class<? extends AbstractMeasureData>, Class<? extends BaseRequest>>() {
        {
            put(Calories.class, CaloriesUploadRequest.class);
            put(DailyMeasureData.class, DailyMeasureDataUploadRequest.class);
            put(HeartRates.class, HeartRatesUploadRequest.class);
            put(Sleep.class, SleepUploadRequest.class);
            put(SportReport.class, SportReportUploadRequest.class);
            put(WeightMeasureData.class, WeightUploadRequest.class);
            put(BloodPressureMeasureData.class, BloodPressureUploadRequest.class);
        }
    };

    public static BaseRequest create(AbstractMeasureData data) {
        // getClass gives the runtime class, so a subclass of a listed type finds no entry and
        // create returns null.
        Class<? extends AbstractMeasureData> dataClass = data.getClass();
        Class<? extends BaseRequest> requestClass = requestMap.get(dataClass);
        if (requestClass == null) {
            return null;
        } else {
            try {
                // getConstructor only finds a public constructor whose single parameter is exactly
                // the data class. For a Sleep instance that is SleepUploadRequest(Sleep); a
                // constructor taking AbstractMeasureData would not match and raises
                // NoSuchMethodException.
                Constructor constructor = requestClass.getConstructor(dataClass);
                return (BaseRequest) constructor.newInstance(data);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
