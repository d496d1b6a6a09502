/*
 * Bridge contract for a web view host: it forwards page-finished and URL-intercept events, calls
 * page handlers and registers native handlers.
 */
package com.calrovia.android.health.service.lswebview.webview.jsbridge;

/**
 * 接口类，实际实现类为JSBridgeEngine
 */
public interface WebViewJavascriptBridge {
    void onPageFinished(String url);//加载完成

    boolean shouldOverrideUrlLoading(String url);//url拦截

    void callHandler(String handlerName, Object data, CallBackFunction callBack);

    void registerHandler(String handlerName, BridgeHandler handler);

}
