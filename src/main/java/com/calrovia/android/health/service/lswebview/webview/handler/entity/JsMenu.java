/*
 * A list of navigation-bar buttons the page asks the bar to show as a menu.
 */
package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** A menu the navigation bar shows for the page. */
public class JsMenu extends JsEntity {
    private java.util.List<JsButton> buttons;

    public java.util.List<JsButton> getButtons() {
        return buttons;
    }

    public void setButtons(java.util.List<JsButton> buttons) {
        this.buttons = buttons;
    }

    @Override
    public boolean isInvalid() {
        // Only a missing list is invalid; an empty list passes.
        return buttons == null;
    }
}
