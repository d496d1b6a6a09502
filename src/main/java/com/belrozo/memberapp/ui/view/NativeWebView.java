/*
 * Each scroll change is passed to the single ScrollListener after WebView has handled it. Setting
 * a new listener replaces the old one, and null stops the reports.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The system web view that reports its scrolling to a ScrollListener. */
public class NativeWebView extends WebView {

    public interface ScrollListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    private ScrollListener scrollListener;

    public NativeWebView(Context context) {
        super(context);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload taking ScrollListener, separate from View's own scroll listener setter.
     */
    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so WebView's own handling is done before the listener hears the
        // change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
