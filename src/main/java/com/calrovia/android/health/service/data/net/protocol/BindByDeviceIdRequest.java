/*
 * Builds the signed POST request that binds a device, by its device id, to a user id; the reply is
 * parsed as BindByDeviceIdResponse.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.health.service.Config;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.util.MD5;

public class BindByDeviceIdRequest extends BaseRequest {
    private final static String kRequestParam_DeviceId = "deviceId";
    private final static String kRequestParam_UserId = "userId";

    public BindByDeviceIdRequest(String deviceId, long userId) {
        // One timestamp string feeds both the MD5 signature and api_timestamp, so the two always
        // agree. The signature also covers the app key, the version "1.0" and the app secret from
        // the LZHealth config.
        String timestamp = "" + System.currentTimeMillis();
        Config config = LZHealth.getInstance().getConfig();
        addUrlParams("api_sign", MD5.generateSign(config.getAppKey(), timestamp, "1.0", config.getAppSecret()));
        addUrlParams("api_version", "1.0");
        addUrlParams("api_timestamp", timestamp);
        addUrlParams("api_appKey", config.getAppKey());
        // associatedId goes both in the URL and in the body. String concatenation turns a missing
        // value into the text "null" rather than leaving the field out.
        addUrlParams("associatedId", ApplicationContext.getParams("associatedId") + "");
        addStringValue("associatedId", ApplicationContext.getParams("associatedId") + "");
        setRequestMethod("POST");
        addStringValue(kRequestParam_DeviceId, deviceId);
        addLongValue(kRequestParam_UserId, userId);
    }

    @Override
    public String getResponseClassName() {
        return BindByDeviceIdResponse.class.getName();
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/device-rest/api/device/bind/v1.0/bindByDeviceId";
    }
}
