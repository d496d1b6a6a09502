/*
 * Maps the whole bind reply JSON onto a BindRespondData with fastjson; the data stays null when
 * the parser is handed no object.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.alibaba.fastjson.JSON;
import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import org.json.JSONObject;

public class BindByDeviceIdResponse extends JsonResponse {
    private BindRespondData mBindRespondData;

    public BindRespondData getBindRespondData() {
        return mBindRespondData;
    }

    @Override
    protected void parseJsonData(JSONObject jsonObject) throws ProtocolException {
        if (jsonObject == null) return;
        // fastjson parses from text, so the org.json object is first serialised back to a string.
        mBindRespondData = JSON.parseObject(jsonObject.toString(), BindRespondData.class);
    }
}
