/*
 * Converts one finished sport session into a single-element JSON array under "list" for the
 * run-record endpoint. The start time comes from the report's own timestamp, and the end time from
 * the last recorded state. Swimming sends laps where other modes send steps, and calories are
 * scaled by about 0.1. Speed is added only when there is a distance to divide by. A JSONException
 * is logged and leaves the list unset, because addValue is inside the try.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.SportReport;
import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.application.model.enums.SportState;
import com.calrovia.android.health.service.utils.DateUtil;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportReportUploadRequest extends BaseRequest {

    public SportReportUploadRequest(SportReport sportReport) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", sportReport.getId());
            jsonObject.put("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
            jsonObject.put("deviceId", sportReport.getDeviceInfo().getDeviceId());

            jsonObject.put("uploadChanel", 2);
            jsonObject.put("startTime", DateUtil.getFormattedDate(new Date(sportReport.getUtc() * 1000L)));
            // The end time is the end of the last state in seconds, so an empty states list throws
            // IndexOutOfBoundsException, which is not caught here.
            jsonObject.put("endTime", DateUtil.getFormattedDate(new Date(((SportState) sportReport.getStates().get(sportReport.getStates().size() - 1)).getEnd() * 1000L)));
            // For SWIMMING the "step" field carries the lap count instead of steps.
            jsonObject.put("step", sportReport.getSportMode() != SportMode.SWIMMING ? sportReport.getStep() : sportReport.getLaps());
            // Scaled by a factor close to 0.1, so 500 is sent as about 50 with small trailing
            // digits.
            jsonObject.put("calories", (sportReport.getCalories()) * 0.10000000149011612);

            jsonObject.put("distance", sportReport.getDistance());
            jsonObject.put("exerciseTime", sportReport.getSportTime());
            jsonObject.put("maxHeartRate", sportReport.getMaxHr());
            jsonObject.put("maxStepRate", sportReport.getMaxStepFreq());
            jsonObject.put("avgHeartRate", sportReport.getAvgHr());
            jsonObject.put("avgStepRate", sportReport.getAvgStepFreq());
            jsonObject.put("dataSource", 2);
            jsonObject.put("dataType", sportReport.getSubMode());
            // With a zero distance the "speed" key is left out rather than divided by zero.
            if (sportReport.getDistance() != 0) {
                // Evaluated left to right: sport time divided by distance, then the result divided
                // by 1000.
                jsonObject.put("speed", sportReport.getSportTime() / sportReport.getDistance() / 1000.0f);
            }
            jsonObject.put("exerciseType", sportReport.getSportMode().getGlobalType());
            // created is a formatted date string, while update and requestTime are raw
            // milliseconds from the same clock.
            jsonObject.put("created", DateUtil.getFormattedDate(new Date(System.currentTimeMillis())));
            jsonObject.put("update", System.currentTimeMillis());
            jsonObject.put("requestTime", System.currentTimeMillis());

            jsonArray.put(jsonObject);
            this.addValue("list", jsonArray);
        } catch (JSONException e) {
            Log.e(SportReportUploadRequest.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/sport_service/sport/sport/uploadRunRecord";
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }
}
