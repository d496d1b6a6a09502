/*
 * Contract for one way of sharing. Callers check isAvailable, register a result callback with
 * setCallback and then call share. attach, onActivityResult and handleEvent feed activity and
 * event input into the handler, and release frees its resources.
 */
package app.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.share.callback.ShareCallback;
import app.share.model.ShareContent;

import com.calrovia.share.ui.ShareActionActivity;

public interface ShareHandler {

    /**
     * 判断当前分享手段能否使用。
     */
    public boolean isAvailable(Context context);

    /**
     * share content with the given target
     */
    public void share(Activity activity, ShareTarget target, ShareContent content);

    /**
     * 绑定到activity
     */
    public void attach(Activity activity);

    public void onActivityResult(ShareActionActivity activity, int requestCode, int resultCode, Intent data);

    /**
     * 接收事件参数
     */
    public void handleEvent(Object event);

    /**
     * 设置结果回调。
     */
    public void setCallback(ShareCallback callback);

    /**
     * Implementations may return null here, as LocalSaveShare does.
     */
    public Class getHandlerClass();

    /**
     * 释放所有share handler中的资源
     */
    public void release();

}
