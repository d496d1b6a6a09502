/*
 * Uploads one bracelet sleep record as a single-element JSON array under "braceletOriginDTOS". The
 * sleep levels are encoded as one concatenated hex string, and the count sent with them lets the
 * two be matched. Device model and software version are taken from the record's device info. The
 * array is attached only if every put succeeds; a JSONException is logged and leaves the request
 * without that value.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.Sleep;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepUploadRequest extends BaseRequest {

    public SleepUploadRequest(Sleep sleep) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", sleep.getId());
            // A missing or non-numeric userId throws an exception that the JSONException handler
            // does not catch.
            jsonObject.put("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
            jsonObject.put("deviceId", sleep.getDeviceInfo().getDeviceId());
            jsonObject.put("uploadChanel", 2);
            jsonObject.put("measurementDate", sleep.getUtc() * 1000L);
            // each level as a two-digit hex string, all concatenated
            jsonObject.put("levelSet", Stream.of(sleep.getLevelSet()).map(input -> {
                // Each level keeps its low 8 bits as two lowercase hex digits, e.g. 3 gives "03"
                // and 255 gives "ff".
                int integer = 0x000000ff & input;
                return (integer & 0xff) < 0x10 ? "0" + Integer.toString(integer, 16) : Integer.toString(integer, 16);
            }).collect(Collectors.joining("")));
            // The offset is divided by 60 before sending, e.g. 300 gives 5.
            jsonObject.put("timeUnit", sleep.getUtcOffset() / 60);
            // This count matches the number of levels, so levelSet is twice this many characters
            // long.
            jsonObject.put("uploadNum", sleep.getLevelSet().size());
            jsonObject.put("uploaded", 0);
            jsonObject.put("model", sleep.getDeviceInfo().getModelNumber());
            jsonObject.put("softwareVersion", sleep.getDeviceInfo().getSoftwareVersion());
            jsonObject.put("created", System.currentTimeMillis());

            jsonArray.put(jsonObject);
            // Because this is inside the try, a failed put leaves braceletOriginDTOS unset.
            this.addValue("braceletOriginDTOS", jsonArray);
        } catch (JSONException e) {
            Log.e(SleepUploadRequest.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/sleep_service/upload/bracelet";
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }
}
