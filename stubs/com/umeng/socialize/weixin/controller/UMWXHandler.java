// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): adds WeChat (chat or Moments) as a platform (old 4.x API).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMWXHandler {
    /** The WeChat platforms added so far, with their appId. */
    public static final Map<SHARE_MEDIA, String> ADDED = new EnumMap<>(SHARE_MEDIA.class);

    private final String appId;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId) {
        this.appId = appId;
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    public void addToSocialSDK() {
        ADDED.put(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, appId);
    }
}
