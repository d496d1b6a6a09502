/*
 * Draws a web view into a new bitmap only when the returned Observable is subscribed, on whichever
 * thread subscribes.
 */
package com.calrovia.android.health.service.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calrovia.android.health.service.lswebview.webview.LSWebView;

import io.reactivex.Observable;

public class ScreenUtil {

    /** The web view's visible content drawn into a bitmap. */
    public static Observable<Bitmap> getScreenShot(LSWebView webView) {
        return Observable.fromCallable(() -> {
            // createBitmap rejects a zero width or height, so a view not yet laid out (0×0) yields
            // a 1×1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(webView.getWidth(), 1), Math.max(webView.getHeight(), 1), Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            return bitmap;
        });
    }
}
