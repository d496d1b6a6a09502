/*
 * Uploads one weight measurement: userId goes as its own request value, and the record itself goes
 * as a single-element JSON array under "recordList". The record carries the device, battery,
 * resistance, weight and heart rate, plus a measurement date formatted by DateUtil. A
 * JSONException is logged and leaves recordList unset.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.WeightMeasureData;
import com.calrovia.android.health.service.utils.DateUtil;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightUploadRequest extends BaseRequest {

    public WeightUploadRequest(WeightMeasureData weightMeasureData) {
        try {
            // Added before any JSON is built, so if a later put fails, userId is still set while
            // recordList is missing; a bad userId throws out of the constructor uncaught.
            this.addLongValue("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", weightMeasureData.getId());
            jsonObject.put("deviceId", weightMeasureData.getDeviceInfo().getDeviceId());
            jsonObject.put("deviceUserNo", 0);
            jsonObject.put("battery", weightMeasureData.getBattery());
            jsonObject.put("resistance50k", weightMeasureData.getResistance50K());
            jsonObject.put("weight", weightMeasureData.getWeight());
            jsonObject.put("heartRate", weightMeasureData.getHeartRate());
            // getUtc() is in seconds and is turned into milliseconds for Date before DateUtil
            // formats it.
            jsonObject.put("measurementDate", DateUtil.getFormattedDate(new Date(weightMeasureData.getUtc() * 1000L)));

            jsonArray.put(jsonObject);
            this.addValue("recordList", jsonArray);

        } catch (JSONException e) {
            Log.e(WeightUploadRequest.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/weight-rest/weight/syncToServer";
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }

}
