/*
 * Builds a POST that carries the user's id and a JSON array with one object per DeviceSetting. The
 * server's answer is read as UploadDeviceInformationResponse.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** POST: the cached device settings, for the server to keep. */
public class UploadDeviceInformationRequest extends BaseRequest {

    public UploadDeviceInformationRequest(List<DeviceSetting> settings) {
        setRequestMethod("POST");
        // The same precondition as the sync request applies: "userId" must be a decimal string, or
        // Long.parseLong throws.
        addLongValue("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
        JSONArray array = new JSONArray();
        try {
            // Each object carries id, deviceId, settingClass, content and updated; uploadFlag is
            // not sent. An empty list yields an empty array.
            for (DeviceSetting setting : settings) {
                JSONObject item = new JSONObject();
                item.put("id", setting.getId());
                item.put("deviceId", setting.getDeviceId());
                item.put("settingClass", setting.getSettingClass());
                item.put("content", setting.getContent());
                item.put("updated", setting.getUpdated());
                array.put(item);
            }
        } catch (JSONException e) {
            // JSONException is a checked exception, so it is rethrown unchecked and the
            // constructor fails instead of sending a partial array.
            throw new IllegalArgumentException(e);
        }
        addValue("deviceSettings", array);
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/device-rest/api/device/v1.0/uploadSettings";
    }

    @Override
    public String getResponseClassName() {
        return UploadDeviceInformationResponse.class.getName();
    }
}
