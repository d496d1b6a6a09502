/*
 * The navigation-bar title the page sends, with an optional subtitle and images to its left and
 * right.
 */
package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** The title the page sets, with an optional subtitle and images beside it. */
public class JsTitle extends JsEntity {
    /**
     * Strings as the page sends them; no field is required.
     */
    private String title;
    private String subTitle;
    private String titleLeftImage;
    private String titleRightImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleLeftImage() {
        return titleLeftImage;
    }

    public void setTitleLeftImage(String titleLeftImage) {
        this.titleLeftImage = titleLeftImage;
    }

    public String getTitleRightImage() {
        return titleRightImage;
    }

    public void setTitleRightImage(String titleRightImage) {
        this.titleRightImage = titleRightImage;
    }

    @Override
    public boolean isInvalid() {
        // isInvalid never reports a problem, so every field, the title included, may be null when
        // the entity is used.
        return false;
    }
}
