/*
 * Callbacks through which the screen hosting an LSWebView learns of page loading, load errors,
 * titles, full-screen custom views, file choosing and console messages. The methods with a boolean
 * or WebResourceResponse result let the screen return its own decision about a request or URL
 * load, not only be told of it.
 */
package com.calrovia.android.health.service.lswebview.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

/** What the screen holding an LSWebView hears of it (page, title, errors, full-screen video, file choice). */
public interface LSWebViewClient {
    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedTitle(String title);

    void onShowCustomView(View view, Object callback);

    void onHideCustomView();

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    boolean onConsoleMessage(String msg);

    WebResourceResponse shouldInterceptRequest(View view, String url);

    boolean shouldOverrideUrlLoading(String url);
}
