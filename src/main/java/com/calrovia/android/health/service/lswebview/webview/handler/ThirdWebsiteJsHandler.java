/*
 * Opens a URL sent by the page in whichever app handles ACTION_VIEW for it, then answers the page
 * with a parse error, a failure or success.
 */
package com.calrovia.android.health.service.lswebview.webview.handler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.base.BaseLSBridgeJs;
import com.calrovia.android.health.service.lswebview.webview.delegate.BaseJsDelegate;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.CallBackFunction;

/** The page opens another site ({"url": ...}) in the phone's browser. */
public class ThirdWebsiteJsHandler extends BaseLSBridgeJs<BaseJsDelegate> {
    public static final String OPEN_THIRD_WEBSITE = "openThirdWebsite";

    public ThirdWebsiteJsHandler(LSWebView lsWebView, BaseJsDelegate delegate) {
        super(lsWebView, delegate);
    }

    @Override
    public void registerHandler(LSWebView lsWebView) {
        lsWebView.registerHandler(OPEN_THIRD_WEBSITE, this);
    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBack) {
        String url;
        // Malformed JSON and a missing "url" key both leave url null, so they share one
        // parse-error reply.
        try {
            url = JSONObject.parseObject(data).getString("url");
        } catch (RuntimeException e) {
            url = null;
        }
        if (url == null) {
            callBackParseError(callBack, data);
            return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the web view's context is not an
            // Activity; Uri.parse does not validate, so a bad URL only shows up when no activity
            // matches it.
            mLSWebView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            callBackFunction(callBack, FAILURE, "");
            return;
        }
        callBackSucceed(callBack);
    }
}
