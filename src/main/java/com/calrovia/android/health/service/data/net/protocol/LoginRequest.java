/*
 * Describes a POST login request whose reply is parsed by LoginResponse; it overrides the domain
 * with a fixed host and returns the path separately.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

public class LoginRequest extends BaseRequest {
    public LoginRequest() {
        super();
        setRequestMethod("POST");
    }

    @Override
    public String getResponseClassName() {
        return LoginResponse.class.getName();
    }

    @Override
    public String getDomain() {
        return "https://api.service.example";
    }

    @Override
    public String getUrlWithoutProtocol() {
        //    报文路径  /api/sessions/v1.0/associatedBusiness/loginTenant
        return "/api/sessions/v1.0/associatedBusiness/loginTenant";
    }


}
