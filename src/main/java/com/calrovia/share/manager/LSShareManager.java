/*
 * Starts a share to one target through a handler built for it on the SDK's current activity, and
 * keeps that handler in a static field so the activity hosting the share can reach it. Starting a
 * new share releases the previous handler, and the result passed on carries the target and content
 * the share was started with.
 */
package com.calrovia.share.manager;

import android.app.Activity;

import app.share.callback.ShareCallback;
import app.share.core.ShareHandler;
import app.share.core.ShareHandlerFactory;
import app.share.core.ShareTarget;
import app.share.model.ShareContent;
import app.share.model.ShareRequest;
import d.h.socialshare.SocialSdk;

/**
 * Shares content to one target from the current activity; results carry the target and content.
 */
public class LSShareManager {

    private static ShareHandler currentHandler;

    public static ShareHandler getCurrentHandler() {
        return currentHandler;
    }

    public static void share(final ShareTarget target, final ShareContent content, final ShareCallback callback) {
        Activity activity = SocialSdk.getInstance().getCurrentActivity();
        ShareHandler handler = ShareHandlerFactory.create(activity, target);
        // The older handler is released before the field points at the new one, so only the latest
        // handler stays reachable.
        if (currentHandler != null) {
            currentHandler.release();
        }
        currentHandler = handler;
        handler.setCallback(new ShareCallback() {
            public void onResult(Activity activity, ShareRequest request) {
                // Target and content are set on the request before the caller's callback sees it,
                // replacing whatever the handler put there.
                request.setTarget(target);
                request.setContent(content);
                callback.onResult(activity, request);
            }
        });
        handler.share(activity, target, content);
    }
}
