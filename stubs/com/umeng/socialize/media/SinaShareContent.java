// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): content for Sina Weibo (old 4.x API).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
    public SinaShareContent(UMImage image) {
        setShareImage(image);
    }
}
