package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** How the page wants the next screen opened; whether this page reloads when the user comes back. */
public class JsPushConfig extends JsEntity {
    private boolean shouldRefreshWebViewControllerAfterBack;

    public boolean isShouldRefreshWebViewControllerAfterBack() {
        return shouldRefreshWebViewControllerAfterBack;
    }

    public void setShouldRefreshWebViewControllerAfterBack(boolean shouldRefreshWebViewControllerAfterBack) {
        this.shouldRefreshWebViewControllerAfterBack = shouldRefreshWebViewControllerAfterBack;
    }

    @Override
    public boolean isInvalid() {
        // Never invalid: an empty object simply means the page does not reload when the user comes
        // back.
        return false;
    }

    /** The name the skip-view bridge uses for the same flag. */
    public void setShouldRefreshWebViewControllerWhenBack(boolean refresh) {
        this.shouldRefreshWebViewControllerAfterBack = refresh;
    }
}
