/*
 * Describes a GET request for a JSON configuration file at a fixed path on a fixed domain; the
 * response is parsed as the plain BaseResponse type rather than a dedicated response class.
 */
package com.calrovia.android.health.service.lswebview.webview.protocol;

import com.calrovia.weidong.lzsimplenetlibs.base.BaseRequest;
import com.calrovia.weidong.lzsimplenetlibs.base.BaseResponse;

public class ConfigRequest extends BaseRequest {

    public ConfigRequest() {
        this.setDomain("https://cdn.config-host.example/");
        this.setRequestMethod("GET");
    }

    @Override
    public String getUrlWithoutProtocol() {
        return "/common/ls/config.json";
    }

    /**
     * 获取响应类名
     */
    @Override
    public String getResponseClassName() {
        return BaseResponse.class.getName();
    }


}
