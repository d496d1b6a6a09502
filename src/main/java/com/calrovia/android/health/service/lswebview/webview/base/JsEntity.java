/*
 * Base for parsed bridge entities; isInvalidObj rejects those whose isInvalid returns true.
 */
package com.calrovia.android.health.service.lswebview.webview.base;

public abstract class JsEntity {

    /**
     * 判断数据是否不合法
     *
     * @return 是否不合法
     */
    public abstract boolean isInvalid();
}
