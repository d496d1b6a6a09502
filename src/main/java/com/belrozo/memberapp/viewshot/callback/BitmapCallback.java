package com.belrozo.memberapp.viewshot.callback;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/** Receives the picture of a view drawn by ViewShotter; null when the view had no size to draw. */
public interface BitmapCallback {
    /**
     * Called once per capture, on the main thread.
     */
    void onBitmapReady(@Nullable Bitmap bitmap);
}
