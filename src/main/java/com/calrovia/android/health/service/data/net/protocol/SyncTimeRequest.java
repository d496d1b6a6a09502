/*
 * Describes a GET request for the server's system time, parsed by SyncTimeResponse; unlike
 * LoginRequest, it does not override the domain.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

public class SyncTimeRequest extends BaseRequest {



    public SyncTimeRequest() {
        super();
        setRequestMethod("GET");
    }

    @Override
    public String getUrlWithoutProtocol() {
        //    报文路径  /sessions-rest/getSystemTime
        return "/sessions-rest/getSystemTime";
    }

    @Override
    public String getResponseClassName() {
        return SyncTimeResponse.class.getName();
    }
}
