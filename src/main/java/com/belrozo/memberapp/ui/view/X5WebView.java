/*
 * A WebView from the com.tencent.smtt SDK that passes each scroll change on to an optional
 * OnScrollChangeListener. Only the attribute constructor installs the client that keeps link
 * navigation inside this view.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    public interface OnScrollChangeListener{
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener scrollListener;

    public X5WebView(Context arg0) {
        super(arg0);
        setBackgroundColor(85621);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!=null){
            scrollListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener l){
        this.scrollListener = l;
    }

    public X5WebView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
        // The single-argument constructor skips this client and sets only a background color.
        setWebViewClient(webViewClient);
        initSettings();
        getView().setClickable(true);
    }

    private void initSettings() {
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it elsewhere.
            view.loadUrl(url);
            return true;
        }
    };

}
