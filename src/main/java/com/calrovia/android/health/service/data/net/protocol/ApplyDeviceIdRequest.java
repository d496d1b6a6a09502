package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

/** POST: asks the server for the id of a device that has none yet (it asks for one while binding). */
public class ApplyDeviceIdRequest extends BaseRequest {

    public ApplyDeviceIdRequest(DeviceInfo deviceInfo) {
        setRequestMethod("POST");
        // All four values are copied from deviceInfo when the request is built, so later changes
        // to deviceInfo do not reach it.
        addStringValue("mac", deviceInfo.getMac());
        addStringValue("sn", deviceInfo.getSn());
        addStringValue("model", deviceInfo.getModelNumber());
        addStringValue("softwareVersion", deviceInfo.getSoftwareVersion());
    }

    @Override
    public String getUrlWithoutProtocol() {
        // Path only; the scheme and host are not part of it.
        return "/device-rest/api/device/v1.0/applyDeviceId";
    }

    @Override
    public String getResponseClassName() {
        return ApplyDeviceIdResponse.class.getName();
    }
}
