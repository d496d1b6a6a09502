// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): the old 4.x API's per-platform content.
package com.umeng.socialize.media;

public abstract class BaseShareContent extends UMediaObject {
    protected String shareContent;
    protected String targetUrl;
    protected UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
