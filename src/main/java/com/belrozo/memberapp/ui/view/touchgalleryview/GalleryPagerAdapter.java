/*
 * Gives a ViewPager one GalleryItemView per page, built from urls when that list is non-null and
 * otherwise from bitmaps. Each time the pager makes a page primary, that page's image view is
 * written into the container's touchImageView field. A click on a page passes its index to
 * whichever listener is set when the click happens.
 */
package com.belrozo.memberapp.ui.view.touchgalleryview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Gallery pages from image URLs (loaded by each page) or from bitmaps; the page shown is handed
 * to the GalleryViewPager so it can tell a pan from a page swipe. A tap on a page reports it.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;
    private final List<Bitmap> bitmaps;
    private GalleryViewPager.OnItemClickListener itemClickListener;

    public GalleryPagerAdapter(Context context, List<String> urls, List<Bitmap> bitmaps,
                               GalleryViewPager.OnItemClickListener itemClickListener) {
        this.context = context;
        this.urls = urls;
        this.bitmaps = bitmaps;
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemClickListener(GalleryViewPager.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // urls wins when both lists are given; with neither there are no pages.
        return urls != null ? urls.size() : bitmaps != null ? bitmaps.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        GalleryItemView item = new GalleryItemView(context);
        if (urls != null) {
            // When urls is non-null the bitmaps list is never read.
            item.setImageUrl(urls.get(position));
        } else {
            item.setImageBitmap(bitmaps.get(position));
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set later also covers pages
                // already built; with no listener the click is dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // The returned object is the page view itself, which is why isViewFromObject can compare
        // the two directly.
        container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return item;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast means this adapter can only be used with a GalleryViewPager; the field is set
        // again on every call, so it always holds the current page's image view.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).touchImageView = ((GalleryItemView) object).imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A removed page is not reused; instantiateItem builds a new view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
