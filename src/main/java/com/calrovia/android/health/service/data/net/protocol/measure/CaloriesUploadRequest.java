/*
 * Packs one calorie record into a single-element JSON array sent under "caloriesList". The
 * per-sample calorie values are scaled and joined into one comma-separated string. The start time
 * is sent as milliseconds and the created time is taken from the clock at build time. A
 * JSONException is only logged, and the array is still attached, so a failed build sends an empty
 * list.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.Calories;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import com.annimon.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaloriesUploadRequest extends BaseRequest {

    public CaloriesUploadRequest(Calories calories) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", calories.getId());
            // A missing or non-numeric userId throws NumberFormatException, which the
            // JSONException handler below does not catch.
            jsonObject.put("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
            jsonObject.put("deviceId", calories.getDeviceInfo().getDeviceId());
            jsonObject.put("quantity", calories.getQuantity());

            // scale each value by 0.1 and send them comma-separated
            List<Double> calorieList = Stream.of(calories.getCalories()).map(input -> input * 0.10000000149011612).toList();
            // The factor is close to 0.1 but not exact, so 120 and 35 join as roughly "12.0…,3.5…"
            // with long trailing digits.
            jsonObject.put("calories", StringUtils.join(calorieList, ","));
            jsonObject.put("startTime", calories.getUtc() * 1000L);
            jsonObject.put("timeUnit", calories.getUtcOffset());
            jsonObject.put("created", System.currentTimeMillis());

            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            Log.e(CaloriesUploadRequest.class.getSimpleName(), e.getMessage());
        }
        // This runs after the catch, and the object is put into the array only as the try's last
        // step, so if any put fails the array goes out empty.
        this.addValue("caloriesList", jsonArray);
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/sport_service/sport/sport/syncRunCaloriesToServer";
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }
}
