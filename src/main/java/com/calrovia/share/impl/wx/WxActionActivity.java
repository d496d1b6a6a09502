/*
 * Receives WeChat SDK callbacks as an IWXAPIEventHandler, passing each response to
 * ShareActionActivity's handleResponse; incoming requests are ignored.
 */
package com.calrovia.share.impl.wx;

import com.calrovia.share.ui.ShareActionActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxActionActivity extends ShareActionActivity implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp resp) {
        handleResponse(resp);
    }

    @Override
    //微信发送请求到第三方应用时，会回调到该方法
    public void onReq(BaseReq baseReq) {

    }
}
