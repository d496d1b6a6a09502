/*
 * A web page to share, parsed from the page's JSON, with its image given under either of two keys
 * and an optional Bitmap.
 */
package com.calrovia.android.health.service.lswebview.webview.handler.entity;

import com.calrovia.android.health.service.lswebview.webview.base.JsEntity;

/** A web page to share: its link, title, text, image and the WeChat scene. */
public class JsUrlContent extends JsEntity {
    private String url;
    private String title;
    private String desc;
    /**
     * imageUrl and imgUrl are separate fields for the two keys the page may use; isInvalid treats
     * either as enough.
     */
    private String imageUrl;
    private String imgUrl;
    /**
     * An int, so a missing scene is 0.
     */
    private int scene;
    private android.graphics.Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean isInvalid() {
        // Invalid only when the link and both image keys are all null; an image-only share passes
        // with url null.
        return url == null && imageUrl == null && imgUrl == null;
    }
}
