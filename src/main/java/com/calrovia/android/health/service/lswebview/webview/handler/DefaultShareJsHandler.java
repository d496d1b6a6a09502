/*
 * Bridges share requests from a page inside an LSWebView to native sharing. handler sends each
 * registered action name to a parser that reads the page's JSON or URL payload. That parser loads
 * a bitmap or screen capture asynchronously and hands a ShareContent to SocialSdk or, for fixed
 * targets, to LSShareManager. Each share response becomes a status string, which shareCallbackJs
 * sends both to the callback of the last accepted request and to the page's shareCallback handler.
 * Nothing runs when LZHealth reports isDependenceShare as false.
 */
package com.calrovia.android.health.service.lswebview.webview.handler;

import android.text.TextUtils;

import com.calrovia.android.health.service.LZHealth;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.base.BaseLSBridgeJs;
import com.calrovia.android.health.service.lswebview.webview.delegate.BaseJsDelegate;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsMiniProgramContent;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsUrlContent;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.CallBackFunction;
import com.calrovia.android.health.service.utils.ImageUtil;
import com.calrovia.android.health.service.utils.ScreenUtil;
import com.calrovia.android.health.service.utils.ToastUtil;
import com.calrovia.share.manager.LSShareManager;

import com.calrovia.android.health.service.utils.JsonUtil;
import d.h.socialshare.SocialSdk;
import app.share.model.ShareContent;
import app.share.model.ShareType;
import app.share.core.ShareTarget;

public class DefaultShareJsHandler extends BaseLSBridgeJs {

    /**
     * Action names the page calls. registerHandler binds each of them except SHARE_CALL_BACK to
     * this object, and handler matches the incoming action against them with equals.
     */
    public static final String SHARE_URL = "shareUrl";
    public static final String SHARE_IMAGE = "shareImage";
    public static final String SHARE_SCREENSHOT = "shareScreenshot";
    public static final String SHARE_MINI_PROGRAM = "shareWxminiProgram";
    public static final String SHARE_IMAGE_TO_WX_IMMEDIATELY = "shareImageToWxImmediately";
    public static final String SAVE_IMAGE_TO_LOCAL = "saveImageToLocal";

    /**
     * Name of the page-side handler that shareCallbackJs calls with every status; this class only
     * calls it and never registers it.
     */
    public static final String SHARE_CALL_BACK = "shareCallback";

    public static final String SHARE_MINIPROGRAM_TO_WX_IMMEDIATELY = "shareMiniProgramToWxImmediately";

    /**
     * Callback of the most recent request a handler method accepted. Each accepted request
     * overwrites it and it is never cleared here, so a status goes to whichever request was
     * accepted last.
     */
    private CallBackFunction lastCallBackFunction;

    public DefaultShareJsHandler(LSWebView webView, BaseJsDelegate jsDelegate) {
        super(webView, jsDelegate);
    }

    /**
     * Binds seven action names to this object. SHARE_CALL_BACK is left out since it is a handler
     * the page provides.
     */
    @Override
    public void registerHandler(LSWebView webView) {
        webView.registerHandler(SHARE_URL, this);
        webView.registerHandler(SHARE_IMAGE, this);
        webView.registerHandler(SHARE_SCREENSHOT, this);
        webView.registerHandler(SHARE_MINI_PROGRAM, this);
        webView.registerHandler(SHARE_IMAGE_TO_WX_IMMEDIATELY, this);
        webView.registerHandler(SAVE_IMAGE_TO_LOCAL, this);
        webView.registerHandler(SHARE_MINIPROGRAM_TO_WX_IMMEDIATELY, this);
    }

    /**
     * Routes one page request by action name; each branch returns whether it accepted the request.
     * An unlisted action or a rejected payload gives false and leaves lastCallBackFunction
     * unchanged.
     */
    @Override
    public void handler(String action, String data, CallBackFunction callBackFunction) {

        // When sharing is not enabled, the request is dropped without any call to
        // callBackFunction, so the page gets no reply.
        if (!LZHealth.getInstance().isDependenceShare()) {
            return;
        }
        boolean isHandle;
        // 带有url 链接的
        if (action.equals(SHARE_URL)) {
            isHandle = handlerShareUrl(data, callBackFunction);

        } else if (action.equals(SHARE_IMAGE)) {
            isHandle = handlerShareImage(data, callBackFunction);

        } else if (action.equals(SHARE_SCREENSHOT)) {
            isHandle = handlerShareScreenshot(data, callBackFunction);

        } else if (action.equals(SHARE_MINI_PROGRAM)) {
            isHandle = handlerMiniProgram(data, callBackFunction);

            // 微信标识
        } else if (action.equals(SHARE_IMAGE_TO_WX_IMMEDIATELY)) {
            isHandle = handleImageToWx(data, callBackFunction);

            // 保存标识
        } else if (action.equals(SAVE_IMAGE_TO_LOCAL)) {
            isHandle = handleSaveImageToLocal(data, callBackFunction);

        } else if (action.equals(SHARE_MINIPROGRAM_TO_WX_IMMEDIATELY)) {
            isHandle = handleShareMiniProgramToWx(data, callBackFunction);
        } else {
            isHandle = false;
        }

        // Storing only accepted callbacks keeps a rejected request from replacing the callback
        // that a share still in progress reports to.
        if (isHandle) {
            lastCallBackFunction = callBackFunction;
        }

    }

    /**
     * Expects data to be a bare image URL, not JSON. Empty data is reported through
     * callBackParseError. A value beginning with "http" (so "https" as well) is shared as
     * SHARE_IMAGE, while any other text returns false with no reply to the page.
     */
    private boolean handlerShareImage(String data, CallBackFunction function) {

        if (TextUtils.isEmpty(data)) {
            callBackParseError(function);
            return false;
        }

        if (!TextUtils.isEmpty(data) && data.startsWith("http")) {
            share(SHARE_IMAGE, data);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the JSON payload into JsUrlContent. When isInvalidObj, which is given the callback,
     * flags the result, nothing is shared and false is returned; otherwise share captures the
     * screen.
     */
    private boolean handlerShareScreenshot(String data, CallBackFunction function) {

        JsUrlContent urlContent = JsonUtil.fromJson(data, JsUrlContent.class);
        if (!isInvalidObj(urlContent, function)) {
            share(SHARE_SCREENSHOT, urlContent);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same parse and validation as the screenshot action, but share loads a thumbnail from imgUrl
     * and sends a web page share.
     */
    private boolean handlerShareUrl(String data, CallBackFunction function) {


        JsUrlContent urlContent = JsonUtil.fromJson(data, JsUrlContent.class);

        if (!isInvalidObj(urlContent, function)) {
            share(SHARE_URL, urlContent);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Parses a JsMiniProgramContent and passes it to share, which picks the thumbnail URL before
     * calling shareMiniProgram.
     */
    private boolean handlerMiniProgram(String data, CallBackFunction function) {

        JsMiniProgramContent content = JsonUtil.fromJson(data, JsMiniProgramContent.class);

        if (!isInvalidObj(content, function)) {
            share(SHARE_MINI_PROGRAM, content);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shares one image straight to a fixed target through LSShareManager instead of the SocialSdk
     * flow. imageUrl is copied into url before isInvalidObj runs, so the object it receives
     * already has url set and the share summary carries the image URL. The null test keeps a
     * failed parse from throwing before isInvalidObj can reject it.
     */
    private boolean handleImageToWx(String data, CallBackFunction function) {
        JsUrlContent urlContent = JsonUtil.fromJson(data, JsUrlContent.class);
        if (urlContent != null) urlContent.setUrl(urlContent.getImageUrl());
        if (isInvalidObj(urlContent, function)) {
            return false;
        }
        ImageUtil.getBitmapByUrl(urlContent.getImageUrl()).subscribe(bitmap -> {
            urlContent.setBitmap(bitmap);
            ShareContent shareContent = new ShareContent(ShareType.IMAGE);
            shareContent.setThumbnail(urlContent.getBitmap());
            shareContent.setImage(urlContent.getBitmap());
            shareContent.setSummary(urlContent.getUrl());

            ShareTarget target = ShareTarget.WX_FRIEND;
            // scene 1 selects WX_MOMENTS; 0 and every other value keep WX_FRIEND.
            switch (urlContent.getScene()) {
                case 1:
                    target = ShareTarget.WX_MOMENTS;
                    break;
                case 0:
                default:
                    break;
            }
            LSShareManager.share(target, shareContent, (activity, response) -> {
                // Response code 1 reports status "2", code 2 reports "1" and code 3 reports "0";
                // any other code reports nothing.
                switch (response.getCode()) {
                    case 1:
                        ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                        shareCallbackJs("2");
                        break;
                    case 2:
                        ToastUtil.showCenterShowToast("\u5206\u4eab\u6210\u529f");
                        shareCallbackJs("1");
                        break;
                    case 3:
                        shareCallbackJs("0");
                        break;
                }
            });
        }, e -> {
            // A failed bitmap load only shows a toast, and no status reaches the page even though
            // true was already returned.
            ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
        });
        // True is returned while the bitmap is still being fetched, so handler stores this
        // request's callback for the status that follows.
        return true;
    }

    /**
     * Sends a mini program share to WX_FRIEND through LSShareManager once a thumbnail has loaded.
     */
    private boolean handleShareMiniProgramToWx(String data, CallBackFunction function) {
        JsMiniProgramContent content = JsonUtil.fromJson(data, JsMiniProgramContent.class);
        if (isInvalidObj(content, function)) {
            return false;
        }
        // The thumbnail comes from thumbUrl, or from hdImageUrl when thumbUrl is null or empty;
        // for example, thumbUrl "" with hdImageUrl "b" loads "b".
        ImageUtil.getBitmapByUrl(TextUtils.isEmpty(content.getThumbUrl()) ? content.getHdImageUrl() : content.getThumbUrl())
                .subscribe(bitmap -> {
                    content.setBitmap(bitmap);
                    ShareContent shareContent = new ShareContent(ShareType.MINI_PROGRAM);
                    shareContent.setWebUrl(content.getWebpageUrl());

                    shareContent.setMiniProgramType(content.getMiniprogramType());
                    shareContent.setProgramId(content.getUserName());
                    shareContent.setProgramPath(content.getPath());

                    shareContent.setTitle(content.getTitle());
                    shareContent.setDescription(content.getDesc());
                    shareContent.setThumbnail(content.getBitmap());

                    LSShareManager.share(ShareTarget.WX_FRIEND, shareContent, (activity, response) -> {
                        // Unlike the image handlers, codes 1 and 3 both report "0" and code 2
                        // reports "1".
                        switch (response.getCode()) {
                            case 1:
                            case 3:
                                ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                                shareCallbackJs("0");
                                break;
                            case 2:
                                ToastUtil.showCenterShowToast("\u5206\u4eab\u6210\u529f");
                                shareCallbackJs("1");
                                break;
                        }
                    });

                }, e -> {
                    // If the thumbnail cannot be loaded, the share still goes ahead. It goes
                    // through shareMiniProgram and SocialSdk rather than straight to WX_FRIEND,
                    // and without a bitmap from this load.
                    shareMiniProgram(content);
                });
        return true;
    }

    /**
     * Saves the image through LSShareManager with the LOCAL_SAVE target, using the same url copy
     * and validation as handleImageToWx.
     */
    private boolean handleSaveImageToLocal(String data, CallBackFunction function) {
        JsUrlContent urlContent = JsonUtil.fromJson(data, JsUrlContent.class);
        if (urlContent != null) urlContent.setUrl(urlContent.getImageUrl());
        if (isInvalidObj(urlContent, function)) {
            return false;
        }
        // Unlike handleImageToWx, the bitmap goes straight into ShareContent and is not stored on
        // urlContent.
        ImageUtil.getBitmapByUrl(urlContent.getImageUrl()).subscribe(bitmap -> {
            ShareContent shareContent = new ShareContent(ShareType.IMAGE);
            shareContent.setThumbnail(bitmap);
            shareContent.setImage(bitmap);
            shareContent.setSummary(urlContent.getUrl());

            LSShareManager.share(ShareTarget.LOCAL_SAVE, shareContent, (activity, response) -> {
                switch (response.getCode()) {
                    case 1:
                        ToastUtil.showCenterShowToast("\u4fdd\u5b58\u5931\u8d25");
                        shareCallbackJs("2");
                        break;
                    case 2:
                        // On success, the toast text ends with response.message exactly as the
                        // share library returns it.
                        ToastUtil.showCenterShowToast("\u5df2\u4fdd\u5b58\u5230" + response.message);
                        shareCallbackJs("1");
                        break;
                    case 3:
                        shareCallbackJs("0");
                        break;
                }
            });
        }, e -> {
            // A failed load only shows a toast and sends no status to the page.
            ToastUtil.showCenterShowToast("\u4fdd\u5b58\u5931\u8d25");
        });
        return true;
    }


    /**
     * Second stage for the four general actions: turns the already validated payload into a
     * bitmap, then calls shareUrl, shareBitmap or shareMiniProgram. object must match the action:
     * JsUrlContent for SHARE_URL and SHARE_SCREENSHOT, a String for SHARE_IMAGE and
     * JsMiniProgramContent for SHARE_MINI_PROGRAM, or the cast throws ClassCastException. Any
     * other action does nothing.
     */
    public void share(String action, Object object) {

        if (action.equals(SHARE_URL)) {
            JsUrlContent urlContent = (JsUrlContent) object;
            // Both outcomes call shareUrl, so a missing or broken imgUrl still shares the link,
            // only without the loaded thumbnail.
            ImageUtil.getBitmapByUrl(urlContent.getImgUrl())
                    .subscribe(bitmap -> {
                        urlContent.setBitmap(bitmap);
                        shareUrl(urlContent);
                    }, e -> {
                        shareUrl(urlContent);
                    });

        } else if (action.equals(SHARE_SCREENSHOT)) {

            // Captures the current content of mLSWebView. A null bitmap or a capture error reports
            // "-1" to the page, a status no share response in this class produces.
            ScreenUtil.getScreenShot(mLSWebView)
                    .subscribe(bitmap -> {
                        if (bitmap == null) {
                            shareCallbackJs("-1");
                            ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                            return;
                        }
                        // Attaching the bitmap to the parsed content lets shareBitmap use it
                        // together with that content's url as the summary.
                        try {
                            ((JsUrlContent) object).setBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JsUrlContent temp = new JsUrlContent();
                            temp.setBitmap(bitmap);
                        }
                        shareBitmap((JsUrlContent) object);
                    }, e -> {
                        shareCallbackJs("-1");
                    });

        } else if (action.equals(SHARE_IMAGE)) {

            ImageUtil.getBitmapByUrl((String) object)
                    .subscribe(bitmap -> {
                        // The payload was a plain URL string, so a fresh JsUrlContent carries only
                        // the bitmap and its url stays as a new JsUrlContent holds it.
                        JsUrlContent temp = new JsUrlContent();
                        temp.setBitmap(bitmap);
                        shareBitmap(temp);
                    }, e -> {
                        ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                    });
        } else if (action.equals(SHARE_MINI_PROGRAM)) {

            JsMiniProgramContent content = (JsMiniProgramContent) object;
            // Same thumbnail choice as handleShareMiniProgramToWx, but both outcomes call
            // shareMiniProgram, so a load failure only drops the thumbnail.
            ImageUtil.getBitmapByUrl(TextUtils.isEmpty(content.getThumbUrl()) ? content.getHdImageUrl() : content.getThumbUrl())
                    .subscribe(bitmap -> {
                        content.setBitmap(bitmap);
                        shareMiniProgram(content);
                    }, e -> {
                        shareMiniProgram(content);
                    });

        }

    }


    /**
     * Shares an image through SocialSdk, whose response names the target that was used. Code 1
     * reports "2" and code 3 reports "0". On code 2, a CLIPBOARD or LOCAL_SAVE target only shows a
     * toast and sends no status, and any other target reports "1".
     */
    public void shareBitmap(JsUrlContent jsContent) {

        final ShareContent content = new ShareContent(ShareType.IMAGE);
        content.setThumbnail(jsContent.getBitmap());
        content.setImage(jsContent.getBitmap());
        content.setSummary(jsContent.getUrl());

        SocialSdk.getInstance().share(mLSWebView.getContext(), content, (activity, response) -> {
            switch (response.getCode()) {
                case 1:
                    ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                    shareCallbackJs("2");
                    break;
                case 2:
                    if (response.getTarget() == ShareTarget.CLIPBOARD) {
                        ToastUtil.showCenterShowToast("\u590d\u5236\u6210\u529f");
                    } else if (response.getTarget() == ShareTarget.LOCAL_SAVE) {
                        ToastUtil.showCenterShowToast("\u5df2\u4fdd\u5b58\u5230" + response.message);
                    } else {
                        ToastUtil.showCenterShowToast("\u5206\u4eab\u6210\u529f");
                        shareCallbackJs("1");
                    }
                    break;
                case 3:
                    shareCallbackJs("0");
                    break;
            }

        });
    }


    /**
     * Builds a WEB share in which url serves as both the link and the summary, and attaches the
     * web view itself with setView. Responses map to statuses the same way as in shareBitmap.
     */
    public void shareUrl(JsUrlContent jsContent) {

        final ShareContent content = new ShareContent(ShareType.WEB);
        content.setWebUrl(jsContent.getUrl());
        content.setThumbnail(jsContent.getBitmap());
        content.setTitle(jsContent.getTitle());
        content.setDescription(jsContent.getDesc());
        content.setSummary(jsContent.getUrl());
        content.setView(mLSWebView);

        SocialSdk.getInstance().share(mLSWebView.getContext(), content, (activity, response) -> {

            switch (response.getCode()) {
                case 1:
                    ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                    shareCallbackJs("2");
                    break;
                case 2:
                    if (response.getTarget() == ShareTarget.CLIPBOARD) {
                        ToastUtil.showCenterShowToast("\u590d\u5236\u6210\u529f");
                    } else if (response.getTarget() == ShareTarget.LOCAL_SAVE) {
                        ToastUtil.showCenterShowToast("\u5df2\u4fdd\u5b58\u5230" + response.message);
                    } else {
                        ToastUtil.showCenterShowToast("\u5206\u4eab\u6210\u529f");
                        shareCallbackJs("1");
                    }
                    break;
                case 3:
                    shareCallbackJs("0");
                    break;
            }
        });
    }

    /**
     * Builds a MINI_PROGRAM share from the page fields, with userName becoming the program id and
     * path the program path. Codes 1 and 3 both report "0" and code 2 reports "1", so unlike
     * shareUrl and shareBitmap no "2" is ever sent.
     */
    public void shareMiniProgram(JsMiniProgramContent jsContent) {

        final ShareContent content = new ShareContent(ShareType.MINI_PROGRAM);
        content.setWebUrl(jsContent.getWebpageUrl());

        content.setMiniProgramType(jsContent.getMiniprogramType());
        content.setProgramId(jsContent.getUserName());
        content.setProgramPath(jsContent.getPath());

        content.setTitle(jsContent.getTitle());
        content.setDescription(jsContent.getDesc());

        content.setThumbnail(jsContent.getBitmap());


        SocialSdk.getInstance().share(mLSWebView.getContext(), content, (activity, response) -> {
            switch (response.getCode()) {
                case 1:
                case 3:
                    ToastUtil.showCenterShowToast("\u5206\u4eab\u5931\u8d25");
                    shareCallbackJs("0");
                    break;
                case 2:
                    ToastUtil.showCenterShowToast("\u5206\u4eab\u6210\u529f");
                    shareCallbackJs("1");
                    break;
            }
        });
    }

    /**
     * Sends one status to two places: the stored request callback, as both the parsed integer and
     * the original string, and the page's shareCallback handler.
     */
    private void shareCallbackJs(String status) {
        if (lastCallBackFunction != null) {
            try {
                // Integer.parseInt accepts every status used here, "-1" included. Any exception
                // from the parse or the callback is swallowed, so the page handler below is still
                // called.
                callBackFunction(lastCallBackFunction, Integer.parseInt(status), status);
            } catch (Exception ignored) {
            }
        }
        // Called even when no callback is stored; the page's reply is ignored.
        mLSWebView.callHandler(SHARE_CALL_BACK, status, o -> {
        });
    }
}
