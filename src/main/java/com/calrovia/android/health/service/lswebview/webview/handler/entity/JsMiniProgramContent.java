/*
 * Share data for a WeChat mini program, filled from the page's JSON, with a Bitmap field beside
 * the string fields.
 */
package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** A WeChat mini program to share. */
public class JsMiniProgramContent extends JsEntity {
    private String webpageUrl;
    private String userName;
    private String path;
    /**
     * An int, so a JSON object without this key leaves it at 0.
     */
    private int miniprogramType;
    private String title;
    private String desc;
    private String thumbUrl;
    /**
     * Both thumbUrl and hdImageUrl are optional; isInvalid checks neither.
     */
    private String hdImageUrl;
    /**
     * Held alongside the image URLs; nothing in this class fills it from them.
     */
    private android.graphics.Bitmap bitmap;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getHdImageUrl() {
        return hdImageUrl;
    }

    public void setHdImageUrl(String hdImageUrl) {
        this.hdImageUrl = hdImageUrl;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean isInvalid() {
        // Only userName is required; every other field may still be null or 0 when the entity
        // counts as valid, so code using it must handle those defaults.
        return userName == null;
    }
}
