/*
 * Turns a ShareContent into a WeChat SDK request and hands it to the WeChat app through one IWXAPI
 * registered in the constructor. doShare either launches a mini program directly or wraps the
 * content in a WXMediaMessage. Any thumbnail is compressed first, and that request is then sent
 * from the UI thread. Failures go to reportError. WeChat's answer comes in when attach passes the
 * activity's intent to handleIntent, and handleEvent turns the resulting code into a ShareRequest
 * for the callback.
 */
package com.calrovia.share.impl.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.share.core.BaseShareHandler;
import app.share.core.ShareGroup;
import app.share.core.ShareTarget;
import app.share.model.ShareContent;
import app.share.model.ShareError;
import app.share.model.ShareRequest;
import app.share.model.ShareType;
import bolts.Task;
import d.h.socialshare.callbacks.CompressImageCallback;
import share.util.BitmapUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to a WeChat chat (WX_FRIEND) or to Moments (WX_MOMENTS) through the WeChat app; the appId
 * is the WECHAT group's description. WeChat answers through WxActionActivity.
 */
public class WxShareHandler extends BaseShareHandler {

    private static final String TAG = "WxShareHandler";

    private final IWXAPI api;

    public WxShareHandler(Context context, ShareTarget target) {
        super(context, target);
        String appId = ShareGroup.WECHAT.getDescription();
        // The last argument asks the SDK to check the app signature. registerApp runs once per
        // handler, before any request.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    @Override
    public boolean isAvailable(Context context) {
        return api.isWXAppInstalled();
    }

    @Override
    protected void doShare(Activity activity, final ShareTarget target, ShareContent content) {
        // The check is repeated here, so a missing WeChat app ends in error 112 before any request
        // is built.
        if (!isAvailable(activity)) {
            reportError(ShareError.fromCode(112));
            return;
        }
        // Launching a mini program needs no media message, so the request goes out at once and
        // skips the thumbnail.
        if (content.getType() == ShareType.OPEN_MINI_PROGRAM) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = content.getProgramId();
            req.path = content.getProgramPath();
            req.miniprogramType = content.getMiniProgramType();
            send(req);
            return;
        }
        final WXMediaMessage msg = new WXMediaMessage(mediaObject(content));
        msg.title = content.getTitle();
        // For TEXT, the text itself also serves as the description; other types use the content's
        // description.
        msg.description = content.getType() == ShareType.TEXT ? content.getText() : content.getDescription();
        Bitmap thumb = content.getThumbnail();
        if (thumb == null) {
            // Without a thumbnail, the request is sent right away.
            send(request(msg, target));
            return;
        }
        // WeChat takes a thumbnail of at most 32 KB, 128 KB for a mini program
        int limit = content.getType() == ShareType.MINI_PROGRAM ? FLAG_SHARE_MODE : FLAG_SHARE_STATE;
        // Compression runs as a bolts Task, and the continuation runs on the UI thread, where the
        // request is finally sent. If compression fails, the share ends with that error and
        // nothing is sent.
        BitmapUtils.compress(thumb, limit).continueWith(new CompressImageCallback(TAG, "缩略图") {
            @Override
            public void onSuccess(byte[] bytes) {
                msg.thumbData = bytes;
                send(request(msg, target));
            }

            @Override
            public void onError(ShareError error) {
                reportError(error);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Picks the WeChat media object for the content type. TEXT, and every type not named in the
     * cases, becomes a text object. OPEN_MINI_PROGRAM never reaches this method, because doShare
     * returns earlier.
     */
    private static WXMediaMessage.IMediaObject mediaObject(ShareContent content) {
        switch (content.getType()) {
            case IMAGE:
                return new WXImageObject(content.getImage());
            case WEB:
                WXWebpageObject web = new WXWebpageObject();
                web.webpageUrl = content.getWebUrl();
                return web;
            case MINI_PROGRAM:
                WXMiniProgramObject program = new WXMiniProgramObject();
                program.webpageUrl = content.getWebUrl();
                program.userName = content.getProgramId();
                program.path = content.getProgramPath();
                program.miniprogramType = content.getMiniProgramType();
                return program;
            default:
                WXTextObject text = new WXTextObject();
                text.text = content.getText();
                return text;
        }
    }

    private static SendMessageToWX.Req request(WXMediaMessage msg, ShareTarget target) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WX_MOMENTS posts to the timeline; any other target goes to a chat.
        req.scene = target == ShareTarget.WX_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    private void send(BaseReq req) {
        // When sendReq returns false, the request was not passed to WeChat, and this is reported
        // as error 113.
        if (!api.sendReq(req)) {
            reportError(ShareError.fromCode(113));
        }
    }

    /**
     * WxActionActivity hands over WeChat's intent here.
     */
    @Override
    public void attach(Activity activity) {
        // Other activities are ignored, so WeChat's result reaches only an activity that
        // implements IWXAPIEventHandler.
        if (activity instanceof IWXAPIEventHandler) {
            api.handleIntent(activity.getIntent(), (IWXAPIEventHandler) activity);
        }
    }

    /**
     * The result code WxActionActivity read from WeChat's answer.
     */
    @Override
    public void handleEvent(Object event) {
        // The event must be an Integer; any other type fails at the cast.
        callback.onResult(null, ShareRequest.createForCode((Integer) event));
    }

    @Override
    public void release() {
        // Detaches the IWXAPI created in the constructor, which is the same instance send and
        // attach use.
        api.detach();
    }

    @Override
    public Class getHandlerClass() {
        return WxActionActivity.class;
    }
}
