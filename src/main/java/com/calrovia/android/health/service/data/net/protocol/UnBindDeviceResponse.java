/*
 * Reply type for the unbind request; it parses no fields from the data object.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONObject;

public class UnBindDeviceResponse extends JsonResponse {

    public UnBindDeviceResponse(){

    }

    @Override
    protected void parseJsonData(JSONObject jsonData) throws ProtocolException {
    }
}
