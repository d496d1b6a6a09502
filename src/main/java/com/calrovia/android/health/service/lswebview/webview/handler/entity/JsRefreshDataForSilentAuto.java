package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** The page asks to be told when it should refresh its data silently. */
public class JsRefreshDataForSilentAuto extends JsEntity {
    private String callbackHandlerName;

    public String getCallbackHandlerName() {
        return callbackHandlerName;
    }

    public void setCallbackHandlerName(String callbackHandlerName) {
        this.callbackHandlerName = callbackHandlerName;
    }

    @Override
    public boolean isInvalid() {
        // Never invalid, so a call without callbackHandlerName reaches the delegate with a null
        // name.
        return false;
    }
}
