/*
 * Builds a heart-rate upload whose payload shape and endpoint both depend on the record's type.
 * Both shapes share the samples, encoded as one hex string, plus deviceId, userId and the sample
 * count. Type 0 adds a measurement date and an offset and goes under "heartRateList". Any other
 * type adds a begin and end date and zeroed analysis fields, and goes under
 * "sportHeartRateAnalysisList". The type is kept in a field so that getUrlWithoutProtocol picks
 * the endpoint that matches the payload the constructor built.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.health.service.utils.DateUtil;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartRatesUploadRequest extends BaseRequest {

    /**
     * Set once in the constructor and read again in getUrlWithoutProtocol; 0 selects the plain
     * sync, and any other value selects the sport analysis.
     */
    private int type;

    public HeartRatesUploadRequest(HeartRates heartRates) {
        this.type = heartRates.getType();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // each value as a two-digit hex string, all concatenated
            jsonObject.put("heartRates", Stream.of(heartRates.getHeartRates()).map(input -> {
                // Only the low 8 bits are kept and padded to two lowercase hex digits: 7 gives
                // "07", 300 gives "2c", and -1 gives "ff".
                int integer = 0x000000ff & input;
                return (integer & 0xff) < 0x10 ? "0" + Integer.toString(integer, 16) : Integer.toString(integer, 16);
            }).collect(Collectors.joining("")));
            jsonObject.put("deviceId", heartRates.getDeviceInfo().getDeviceId());
            jsonObject.put("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
            // Each sample gives exactly two characters, so the heartRates string is twice this
            // count long.
            jsonObject.put("quantityOfHeartRate", heartRates.getHeartRates().size());
            if (this.type == 0) {
                jsonObject.put("measurementDate", DateUtil.getFormattedDate(new Date(heartRates.getUtc() * 1000L)));
                jsonObject.put("utcOffSet", heartRates.getUtcOffSet());
                jsonObject.put("created", System.currentTimeMillis());
                jsonObject.put("updated", System.currentTimeMillis());
                jsonArray.put(jsonObject);

                this.addValue("heartRateList", jsonArray);
            } else {
                jsonObject.put("beginMeasurementDate", DateUtil.getFormattedDate(new Date(heartRates.getUtc() * 1000L)));
                // The end time is the start plus utcOffSet for every sample, in seconds: utc 1000,
                // offset 60 and 10 samples give 1600, sent as Date(1600000).
                jsonObject.put("endMeasurementDate", DateUtil.getFormattedDate(new Date((heartRates.getUtc() + heartRates.getUtcOffSet() * heartRates.getHeartRates().size()) * 1000L)));
                jsonObject.put("minHeartRate", 0);
                jsonObject.put("maxHeartRate", 0);
                jsonObject.put("exetimeCpm", 0);
                jsonObject.put("exetimeLf", 0);
                jsonObject.put("exetimeSup", 0);
                // In this branch created is a formatted date string, while updated is still raw
                // milliseconds.
                jsonObject.put("created", DateUtil.getFormattedDate(new Date()));
                jsonObject.put("updated", System.currentTimeMillis());
                jsonArray.put(jsonObject);

                this.addValue("sportHeartRateAnalysisList", jsonArray);
            }
        } catch (JSONException e) {
            // Both addValue calls sit inside the try, so after a JSONException no list is attached
            // at all.
            Log.e(HeartRatesUploadRequest.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public String getUrlWithoutProtocol() {
        if (this.type == 0) {
            return "/heartrate_service/heartrate/syncHeartRateToServer";
        } else {
            return "/heartrate_service/heartrate/syncSportHeartRateAnalysisToServer";
        }
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }
}
