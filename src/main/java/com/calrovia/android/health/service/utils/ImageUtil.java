/*
 * Keeps one Picasso instance that every call shares. init builds it once, and later calls leave it
 * as it is. load and getBitmapByUrl use the static field directly, so they rely on init having run
 * first.
 */
package com.calrovia.android.health.service.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Image loading through Picasso. */
public class ImageUtil {
    private static Picasso picasso;

    public static void init(Context context) {
        if (picasso == null) {
            // Using the application context keeps the shared instance from holding on to an
            // Activity.
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
    }

    public static void load(ImageView imageView, String url) {
        picasso.load(url).into(imageView);
    }

    /** Downloads on an io thread, delivers on the main thread. */
    public static Observable<Bitmap> getBitmapByUrl(String url) {
        // Picasso's get() blocks, so nothing runs until subscription, and then it runs on an io
        // thread; a failed load reaches onError.
        return Observable.fromCallable(() -> picasso.load(url).get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
