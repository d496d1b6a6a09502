// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): the share service of the old 4.x API. It answers as the platform
// would, on the main thread: a share to a platform that is offered (and, for WeChat, added with
// UMWXHandler) with content set succeeds (200), else fails (40000). No network.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    public static final int SUCCESS = 200;
    public static final int FAILURE = 40000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SocializeEntity entity;
    private SocializeConfig config = new SocializeConfig();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setGlobalConfig(SocializeConfig config) {
        this.config = config;
    }

    public void setShareMedia(UMediaObject media) {
        entity.shareMedia = media;
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        directShare(activity, platform, listener);
    }

    public void directShare(Activity activity, final SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        final List<SocializeListeners.SnsPostListener> all = new ArrayList<>(config.getListeners());
        if (listener != null) {
            all.add(listener);
        }
        boolean wechat = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        final int status = entity.shareMedia != null && config.getPlatforms().contains(platform)
                && (!wechat || UMWXHandler.ADDED.containsKey(platform)) ? SUCCESS : FAILURE;
        for (SocializeListeners.SnsPostListener l : all) {
            l.onStart();
        }
        MAIN.post(new Runnable() {
            public void run() {
                for (SocializeListeners.SnsPostListener l : all) {
                    l.onComplete(platform, status, entity);
                }
            }
        });
    }

    /**
     * The real SDK sends the user to the platform's login and hands back the uid and token that
     * the platform gives; this stub authorises at once, with no login, and makes the uid from the
     * descriptor and the platform name.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        MAIN.post(new Runnable() {
            public void run() {
                OauthHelper.AUTHORIZED.add(platform);
                Bundle value = new Bundle();
                value.putString("uid", entity.descriptor + ":" + platform.name());
                listener.onComplete(value, platform);
            }
        });
    }

    public void deleteOauth(Context context, final SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        MAIN.post(new Runnable() {
            public void run() {
                OauthHelper.AUTHORIZED.remove(platform);
                listener.onComplete(SUCCESS, entity);
            }
        });
    }
}
