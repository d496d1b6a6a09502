package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** Whether the page may be pulled to refresh, and whether a pull reloads it (reload 1) or only tells the page. */
public class JsWebViewPullToRefreshData extends JsEntity {
    private boolean enabled;
    private int reload;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getReload() {
        return reload;
    }

    public void setReload(int reload) {
        this.reload = reload;
    }

    @Override
    public boolean isInvalid() {
        // Always valid: the defaults, enabled false and reload 0, are a setting in their own
        // right.
        return false;
    }
}
