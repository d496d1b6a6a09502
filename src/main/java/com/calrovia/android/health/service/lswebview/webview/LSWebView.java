/*
 * Wraps the platform WebView so that a page can use the JS bridge and so that one LSWebViewClient
 * receives its page and chrome events. The constructor enables JavaScript and DOM storage before
 * creating the bridge. setLSWebViewClient installs a WebViewClient that offers each URL and each
 * finished page to the bridge before the caller's client. The same method installs a
 * WebChromeClient that forwards chrome events. Until it is called, the platform's default clients
 * handle events and the bridge sees none of them.
 */
package com.calrovia.android.health.service.lswebview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrovia.android.health.service.lswebview.webview.base.BaseLSJavascriptInterface;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.BridgeHandler;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.CallBackFunction;
import com.calrovia.android.health.service.lswebview.webview.jsbridge.JSBridgeEngine;

import java.util.List;

/**
 * The module's web view: the system WebView with the JS bridge (JSBridgeEngine) in its URL
 * loading, and its page and chrome events passed to one LSWebViewClient.
 */
public class LSWebView extends WebView {

    /** The engine the bridge runs in; here it is the system WebView itself. */
    public class WebViewEngine {
        /**
         * This returns the enclosing LSWebView as a plain View.
         */
        public View getWebView() {
            return LSWebView.this;
        }
    }

    private final WebViewEngine webViewEngine = new WebViewEngine();
    private final JSBridgeEngine bridge;
    private LSWebViewClient client;

    @SuppressLint("SetJavaScriptEnabled")
    public LSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bridge depends on page scripts, so JavaScript must be on.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The bridge keeps a reference to this view. It is created last in the constructor, after
        // the settings are applied.
        bridge = new JSBridgeEngine(this);
    }

    public WebViewEngine getWebViewEngine() {
        return webViewEngine;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Handlers are registered by name with the bridge, which routes page calls to them.
        bridge.registerHandler(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, CallBackFunction callBack) {
        // This sends a call to a page-side handler; the bridge passes any reply to callBack.
        bridge.callHandler(handlerName, data, callBack);
    }

    public void addJavascriptInterface(BaseLSJavascriptInterface javascriptInterface) {
        // The page sees the interface under the name the object reports from getName.
        addJavascriptInterface(javascriptInterface, javascriptInterface.getName());
    }

    public void setCookie(String domain, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted before any are stored. Each string in the list is stored for the
        // same domain in turn.
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(domain, cookie);
        }
        // flush writes the stored cookies to persistent storage.
        cookieManager.flush();
    }

    public int getViewScrollY() {
        return getScrollY();
    }

    public void setLSWebViewClient(LSWebViewClient lsWebViewClient) {
        // Calling this again replaces both installed clients with new ones forwarding to the new
        // client. Passing null makes every later event throw.
        client = lsWebViewClient;
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge is asked first, and short-circuiting keeps the caller's client from
                // seeing URLs the bridge consumes. If both return false, the WebView loads the URL
                // itself.
                return bridge.shouldOverrideUrlLoading(url) || client.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bridge hears about the finished page before the caller's client does.
                bridge.onPageFinished(url);
                client.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView fetch the resource normally.
                return client.shouldInterceptRequest(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the client takes charge of filePathCallback; returning
                // false leaves it unused.
                return client.onShowFileChooser(filePathCallback, fileChooserParams);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only the message text is forwarded, so source and line are dropped. Returning
                // true marks the message as handled.
                return client.onConsoleMessage(consoleMessage.message());
            }
        });
    }
}
