/*
 * Single-method callback taking a reply payload of any type, used in both bridge directions.
 */
package com.calrovia.android.health.service.lswebview.webview.jsbridge;

public interface CallBackFunction {
    public void onCallBack(Object data);
}
