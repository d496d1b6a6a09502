/*
 * Builds the blood-pressure upload request: the constructor copies one measurement and the stored
 * user id into named request values, and the two overrides give the endpoint path and JsonResponse
 * as the response type.
 */
package com.calrovia.android.health.service.data.net.protocol.measure;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.BloodPressureMeasureData;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

public class BloodPressureUploadRequest extends BaseRequest {

    public BloodPressureUploadRequest(BloodPressureMeasureData bloodPressureMeasureData) {
        // The userId param must be a numeric String; if it is missing or not numeric,
        // Long.parseLong throws and no request is built.
        this.addLongValue("userId", Long.parseLong((String) ApplicationContext.getParams("userId")));
        this.addIntValue("systolicPressure", bloodPressureMeasureData.getSystolic());
        this.addIntValue("diastolicPressure", bloodPressureMeasureData.getDiastolic());
        this.addStringValue("deviceId", bloodPressureMeasureData.getDeviceInfo().getDeviceId());
        // getUtc() is treated as seconds and sent as milliseconds, e.g. 1500 becomes 1500000.
        this.addLongValue("measurementDate", bloodPressureMeasureData.getUtc() * 1000L);
        this.addIntValue("heartRate", bloodPressureMeasureData.getPulseRate());
        this.addIntValue("userNo", 0);
        this.addIntValue("movementError", bloodPressureMeasureData.isBodyMovement() ? 1 : 0);
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/bloodpressure_service/bp/add_bp_record";
    }

    @Override
    public String getResponseClassName() {
        return JsonResponse.class.getName();
    }
}
