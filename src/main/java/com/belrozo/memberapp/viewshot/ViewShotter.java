package com.belrozo.memberapp.viewshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.memberapp.viewshot.callback.BitmapCallback;

/**
 * Draws a view into a bitmap once the view has been laid out. A scrolling container is drawn whole
 * (the height of its content), not only its visible part. A view not attached to a window (a picture
 * made only to be shared) is laid out here at the screen's width.
 */
public class ViewShotter {

    private final View view;

    private ViewShotter(View view) {
        this.view = view;
    }

    public static ViewShotter shotView(View view) {
        return new ViewShotter(view);
    }

    public void capture(final BitmapCallback callback) {
        // This is posted even when called on the main thread, so it runs after the current pending
        // work. The callback always runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!view.isAttachedToWindow()) {
                    // Exactly the screen width and an unlimited height, so a detached view is laid
                    // out at its full content height.
                    view.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                }
                int height = view.getHeight();
                // A single-child container such as a ScrollView is only as tall as its viewport,
                // while its child holds the whole content height.
                if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1) {
                    height = Math.max(height, ((ViewGroup) view).getChildAt(0).getHeight());
                }
                // Bitmap.createBitmap throws on a zero size, so a view without a size reports null
                // instead.
                if (view.getWidth() <= 0 || height <= 0) {
                    callback.onBitmapReady(null);
                    return;
                }
                // ARGB_8888 takes 4 bytes per pixel, for example 1080 x 5000 x 4 = 21.6 MB.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onBitmapReady(bitmap);
            }
        });
    }
}
