/*
 * Contract for native handlers: they receive a handler name, string data and a reply callback.
 */
package com.calrovia.android.health.service.lswebview.webview.jsbridge;

public interface BridgeHandler {
    public void handler(String handlerName, String data, CallBackFunction callBackFunction);
}
