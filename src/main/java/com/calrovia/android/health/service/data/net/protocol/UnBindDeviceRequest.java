/*
 * Builds a signed POST request that unbinds a device from a user. The signature, version,
 * timestamp and app key go in the URL, with credentials taken from the shared LZHealth config. The
 * device id, user id and associated id go in the body, and the reply is parsed by
 * UnBindDeviceResponse.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.health.service.Config;
import com.calrovia.android.health.service.LZHealth;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.util.MD5;

public class UnBindDeviceRequest extends BaseRequest {

    private static final String kRequestParam_UserId = "userId";
    private static final String kRequestParam_DeviceId = "deviceId";



    public UnBindDeviceRequest(String deviceId,long userId) {
        super();
        // One timestamp feeds both the signature and api_timestamp; they must match, so it is
        // computed once.
        String timestamp = System.currentTimeMillis() + "";

        Config config = LZHealth.getInstance().getConfig();
        //参数签名
        addUrlParams("api_sign", MD5.generateSign(config.getAppKey(), timestamp, "1.0", config.getAppSecret()));
        //api版本，目前为1.0
        addUrlParams("api_version", "1.0");
        //签名时间戳,系统当前时间戳，毫秒
        addUrlParams("api_timestamp", timestamp);
        //业务代码，应用程序编号
        addUrlParams("api_appKey", config.getAppKey());

        // The associated id is sent as both a URL parameter and a body value; if
        // ApplicationContext has none stored, String.valueOf sends the text "null".
        addUrlParams("associatedId", String.valueOf(ApplicationContext.getParams("associatedId")));
        addStringValue("associatedId", String.valueOf(ApplicationContext.getParams("associatedId")));
        setRequestMethod("POST");
        addStringValue(kRequestParam_DeviceId,deviceId);
        // The user id is sent as a long value, not as a string like the device id.
        addLongValue(kRequestParam_UserId,userId);
    }

    @Override
    public String getResponseClassName() {
        return UnBindDeviceResponse.class.getName();
    }

    @Override
    public String getUrlWithoutProtocol() {
//      报文路径  /device-rest/api/device/unbind/v1.0/unbind
        return "/device-rest/api/device/unbind/v1.0/unbind";
    }
}
