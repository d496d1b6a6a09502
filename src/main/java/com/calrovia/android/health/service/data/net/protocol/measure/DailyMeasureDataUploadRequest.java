/*
 * Wraps one daily step, calorie and distance record in a single-element JSON array under "list".
 * The measurement time is turned from seconds into a Date and formatted through DateUtil rather
 * than sent as raw milliseconds. If a put throws JSONException, the error is logged and an empty
 * array is still attached.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.DailyMeasureData;
import com.calrovia.android.health.service.utils.DateUtil;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyMeasureDataUploadRequest extends BaseRequest {

    public DailyMeasureDataUploadRequest(DailyMeasureData sleep) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", sleep.getId());
            // An unparsable or missing userId throws out of the constructor, because only
            // JSONException is caught.
            jsonObject.put("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
            jsonObject.put("deviceId", sleep.getDeviceInfo().getDeviceId());
            // getUtc() is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects.
            jsonObject.put("measurementTime", DateUtil.getFormattedDate(new Date(sleep.getUtc() * 1000L)));
            jsonObject.put("step", sleep.getStep());
            jsonObject.put("calories", sleep.getCalories());
            jsonObject.put("distance", sleep.getDistance());
            jsonObject.put("dataSource", 2);

            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            Log.e(DailyMeasureDataUploadRequest.class.getSimpleName(), e.getMessage());
        }
        // This comes after the catch, so a failed build still sends "list", holding no record.
        this.addValue("list", jsonArray);
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/sport_service/step/upload/uploadBindStep";
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }
}
