package com.belrozo.memberapp.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * Draws a web page into a bitmap (the shared or saved picture of a page): the part shown on
 * screen. Null when the view is not laid out yet.
 */
public class WebViewCapturer {

    public static Bitmap capture(WebView webView) {
        if (webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the page do not stay transparent in the picture.
        canvas.drawColor(Color.WHITE);
        // Shifts by the scroll offset so the visible part, not the page top, lands in the bitmap.
        canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        webView.draw(canvas);
        return bitmap;
    }
}
