/*
 * Lets page script open another screen through the router, under the name returned by getName.
 * pushViewController parses a JSON string and pushes data.url. It then may finish the hosting
 * activity. When the host is a WebViewActivity, it also passes that activity a refresh-on-back
 * flag. The Context and web view come from the base class constructor.
 */
package com.calrovia.android.health.service.lswebview.webview.js;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovia.android.health.service.lswebview.webview.LSWebView;
import com.calrovia.android.health.service.lswebview.webview.base.BaseLSJavascriptInterface;
import com.calrovia.android.health.service.lswebview.webview.handler.entity.JsPushConfig;
import com.calrovia.android.health.service.router.Router;
import com.calrovia.android.health.service.ui.web.WebViewActivity;

import com.calrovia.android.health.service.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class SkipViewJavaScript extends BaseLSJavascriptInterface {
    private static final String TAG = SkipViewJavaScript.class.getSimpleName();


    public SkipViewJavaScript(Context context, LSWebView webView) {
        super(context, webView);
    }

    @Override
    public String getName() {
        return "LsSkipView";
    }

    @JavascriptInterface
    public void pushViewController(String s) {
        // The JSON is parsed into a raw HashMap, so nested objects arrive as maps and the casts
        // below depend on the JSON shape; a null result ends the call with no effect.
        Map<String, Object> map = JsonUtil.fromJson(s, HashMap.class);
        if (map == null) {
            return;
        }
        try {
            // A field of the wrong type, such as a flag sent as a string, throws
            // ClassCastException; the catch below only logs it, so the push is skipped if the cast
            // fails before it.
            Map<String, String> data = (Map) map.get("data");
            Boolean shouldCloseWebViewControllerAfterPush = (Boolean) map.get("shouldCloseWebViewControllerAfterPush");
            Boolean shouldRefreshWebViewControllerWhenBack = (Boolean) map.get("shouldRefreshWebViewControllerWhenBack");
            if (data == null) {
                return;
            }
            Router.getInstance().push(data.get("url"));
            // Finishing happens after the push is requested; a null or false flag keeps the
            // current activity open.
            if (shouldCloseWebViewControllerAfterPush != null && shouldCloseWebViewControllerAfterPush && (mContext instanceof AppCompatActivity)) {
                ((AppCompatActivity) mContext).finish();
            }
            if (mContext instanceof WebViewActivity) {
                JsPushConfig jsPushConfig = new JsPushConfig();
                // A missing refresh flag defaults to false; this step runs even if the activity
                // was just finished above.
                jsPushConfig.setShouldRefreshWebViewControllerWhenBack(shouldRefreshWebViewControllerWhenBack == null ? false : shouldRefreshWebViewControllerWhenBack.booleanValue());
                ((WebViewActivity) mContext).handlerPushViewControllerDelegate(jsPushConfig);
            }
        } catch (Exception ex) {
            Log.d(TAG, "push View Controller error");
        }
    }

}
