/*
 * Parses the server's reply to a device id application and keeps the assigned device id and MAC
 * address as strings.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDeviceIdResponse extends JsonResponse {
    String deviceId;
    String mac;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    @Override protected void parseJsonData(JSONObject jsonObject) throws ProtocolException {
        if (jsonObject == null) return;
        try {
            // getString throws when a key is absent. A missing deviceId leaves both fields null,
            // while a missing mac leaves deviceId set and mac null; the exception is only printed.
            deviceId = jsonObject.getString("deviceId");
            mac = jsonObject.getString("mac");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
