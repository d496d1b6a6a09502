// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): one share of the new API. It answers as the platform would, on the
// main thread: onStart, then onResult when there is text or media to share, else onError. No network.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMediaObject getMedia() {
        return media;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        final boolean hasContent = (text != null && !text.isEmpty()) || media != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (hasContent) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new IllegalArgumentException("nothing to share"));
                }
            }
        });
    }
}
