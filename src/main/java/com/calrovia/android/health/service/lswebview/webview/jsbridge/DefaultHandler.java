/*
 * Fallback for page messages sent without a handler name; when a reply callback is given, it
 * always answers with the same fixed string.
 */
package com.calrovia.android.health.service.lswebview.webview.jsbridge;

/**
 * 接收并处理来自js网页传来的消息
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBackFunction) {
        if (callBackFunction != null) {
            callBackFunction.onCallBack("DefaultHandler response data");
        }
    }

}
