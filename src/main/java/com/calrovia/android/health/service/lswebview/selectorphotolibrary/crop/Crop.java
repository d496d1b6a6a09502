/*
 * Builds the intent for CropImageActivity step by step and starts it for a result. The source
 * image URI is stored as the intent's data and the destination as MediaStore.EXTRA_OUTPUT.
 * Optional extras add a maximum size and a square crop. start must come last, since it sends the
 * intent as built so far.
 */
package com.calrovia.android.health.service.lswebview.selectorphotolibrary.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/** Crops an image into a file: Crop.of(source, destination).withMaxSize(w, h).asSquare().start(...). */
public class Crop {
    /**
     * Callers match this request code in the fragment's onActivityResult.
     */
    public static final int REQUEST_CROP = 6709;
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_SQUARE = "square";

    private final Intent cropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * If this is not called, the crop keeps the cropped size and does no downscaling.
     */
    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_X, width);
        cropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public Crop asSquare() {
        cropIntent.putExtra(EXTRA_SQUARE, true);
        return this;
    }

    /** The result comes to the fragment under REQUEST_CROP. */
    public void start(Activity activity, Fragment fragment) {
        // The activity only serves as the context for resolving the class; the fragment receives
        // the result.
        cropIntent.setClass(activity, CropImageActivity.class);
        fragment.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
