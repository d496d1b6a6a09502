/*
 * A navigation-bar button parsed from the page's JSON, naming the page handler that a click
 * invokes.
 */
package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** A navigation-bar button the page sets: its text or image, and the JS handler a click calls. */
public class JsButton extends JsEntity {
    private String title;
    private String imageUrl;
    private String callbackHandlerName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCallbackHandlerName() {
        return callbackHandlerName;
    }

    public void setCallbackHandlerName(String callbackHandlerName) {
        this.callbackHandlerName = callbackHandlerName;
    }

    @Override
    public boolean isInvalid() {
        // Invalid only with neither a title nor an image, so an image-only or text-only button
        // passes; a missing callbackHandlerName is not checked.
        return title == null && imageUrl == null;
    }
}
