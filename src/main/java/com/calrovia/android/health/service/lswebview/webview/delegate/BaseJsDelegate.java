package com.calrovia.android.health.service.lswebview.webview.delegate;

/**
 * 将JS调用转换成接口调用的委托基类
 */
public interface BaseJsDelegate {
}
