/*
 * Shows the remote lottery page, from the URL in AppConfig, inside a WebView with JavaScript and
 * zoom controls enabled. Links stay inside the same WebView. Both the back key and the Up button
 * step back through the page history first, and leave the screen only when there is no history
 * left.
 */
package com.belrozo.memberapp.activities.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.config.AppConfig;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 类描述：抽奖
 */
@ContentView(R.layout.activities_act_lottery)
@SuppressLint("SetJavaScriptEnabled")
public class LotteryActivity extends BaseActivity {
    @InjectView(R.id.webview)
    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackground(BLUE_ACTION_BAR);

        initView();
    }

    private void initView() {
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(AppConfig.getActivitiesLotteryHtmlRemoteBaseUrl());
        myWebView.setWebChromeClient(new WebChromeClient());
        // Loading the URL in this view and returning true keeps followed links inside the app
        // instead of handing them to another browser.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((myWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.activities_lottery;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                 // Up behaves like back here: it returns to the previous page first, and navigates
                 // to the parent activity only when there is no history.
                 if(myWebView.canGoBack()) {
                     myWebView.goBack();
                     return true;
                 }else{
                     NavUtils.navigateUpFromSameTask(this);
                 }
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
