package com.calrovia.android.health.service.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.calrovia.android.health.service.utils.ImageUtil;

public class ImageViewAdapter {

    /** Loads the image at the URL; no URL leaves the view's own image. */
    @BindingAdapter("src")
    public static void setSrc(ImageView imageView, String url) {
        // An empty or null URL loads nothing and keeps whatever image the view has.
        if (!TextUtils.isEmpty(url)) {
            ImageUtil.load(imageView, url);
        }
    }

    /**
     * Same attribute for a resource id; data binding picks this overload when the bound value is
     * an int.
     */
    @BindingAdapter("src")
    public static void setSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
