/*
 * Pages come from the images list, whose entries are each an Integer resource, a String URL or
 * null. BannerAdapter builds an ImageView per entry. Each setter fills the list and calls reset,
 * which rebuilds pages and dots, returns to page 0 and restarts the timer. The nextPage runnable
 * and schedule form the auto-play loop, which runs only while auto play is on, there is more than
 * one image and the view is attached.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages of images (advertisement images by URL, or image resources) with a row of dots
 * for the current page. With auto play on (the default) it moves to the next page every 4 s while
 * it is on screen; a tap on a page reports its position.
 */
public class AdBannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * Milliseconds between automatic page moves.
     */
    private static final long AUTO_PLAY_DELAY = 4000;
    /**
     * One Picasso instance is shared by every banner and built on first use from the application
     * context.
     */
    private static Picasso picasso;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Object> images = new ArrayList<>();
    private OnBannerItemClickListener itemClickListener;
    private OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;

    /**
     * Wraps to the first page after the last; with 3 images on page 2, (2 + 1) % 3 = 0. It then
     * reschedules itself, so the loop runs until schedule or detach removes it.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            schedule();
        }
    };

    public AdBannerLayout(Context context) {
        this(context, null);
    }

    public AdBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        // The dots are added after the pager, so they are drawn over the pages.
        addView(dots, lp);
        pager.setAdapter(new BannerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /** Shows the banners' images (AdvertisingInfo.getActimg()). */
    public void setAdvertisingInfos(List<AdvertisingInfo> infos) {
        images.clear();
        for (AdvertisingInfo info : infos) {
            // A null info stays as a null entry, so page positions still match indexes in infos.
            images.add(info == null ? null : info.getActimg());
        }
        reset();
    }

    /** Shows these image resources. */
    public void setViewRes(List<Integer> resIds) {
        images.clear();
        images.addAll(resIds);
        reset();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Turning auto play off cancels any pending move; turning it on starts the timer at once.
        schedule();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The listener hears the page shown now at once, as the initial selection, then each selection. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        // Fires only when there is a current page to report.
        if (!images.isEmpty()) {
            listener.onPageSelected(pager.getCurrentItem());
        }
    }

    public ViewPager getPager() {
        return pager;
    }

    private void reset() {
        // Since getItemPosition returns POSITION_NONE, this rebuilds every page from the new list.
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        // The size > 1 condition means no dots for 0 or 1 image; 3 images give three 6 dp dots
        // with 3 dp margins on each side.
        for (int i = 0; i < images.size() && images.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        // updateDots is called explicitly because onPageSelected may not fire when the pager is
        // already on page 0.
        pager.setCurrentItem(0, false);
        updateDots();
        schedule();
    }

    private void updateDots() {
        // The current page's dot is opaque white and the others are half-transparent white.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    private void schedule() {
        // Removing first keeps at most one pending move, however often schedule is called.
        removeCallbacks(nextPage);
        if (autoPlay && images.size() > 1 && isAttachedToWindow()) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop off screen; onAttachedToWindow restarts it.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private int dp(float dp) {
        // Truncates to whole pixels; at density 2.0, 6 dp gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An Integer is loaded as a resource and a non-empty String by Picasso; null or empty
            // leaves the page blank.
            Object image = images.get(position);
            if (image instanceof Integer) {
                iv.setImageResource((Integer) image);
            } else if (!TextUtils.isEmpty((String) image)) {
                if (picasso == null) {
                    picasso = new Picasso.Builder(getContext().getApplicationContext()).build();
                }
                picasso.load((String) image).into(iv);
            }
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position in images, which for setAdvertisingInfos is the
                        // index in the infos list.
                        itemClickListener.onBannerItemClick(position);
                    }
                }
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
