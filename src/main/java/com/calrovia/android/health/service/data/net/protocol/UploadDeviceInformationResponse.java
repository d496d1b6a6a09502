/*
 * Reply type for uploading device information; its data object is not parsed into any fields.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONObject;

public class UploadDeviceInformationResponse extends JsonResponse {

    public UploadDeviceInformationResponse(){

    }

    @Override
    protected void parseJsonData(JSONObject jsonData) throws ProtocolException {
    }
}
