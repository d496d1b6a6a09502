/*
 * GET request with no parameters for the product list; the response body is read as the class that
 * getResponseClassName names.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;

/** GET: the devices the platform supports. */
public class GetProductListRequest extends BaseRequest {

    public GetProductListRequest() {
        setRequestMethod("GET");
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/device-rest/api/product/v1.0/list";
    }

    @Override
    public String getResponseClassName() {
        return GetProductListRespond.class.getName();
    }
}
