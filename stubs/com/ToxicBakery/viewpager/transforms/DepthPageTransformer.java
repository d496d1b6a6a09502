// Stand-in for ToxicBakery's DepthPageTransformer (com.ToxicBakery.viewpager.transforms): the served
// build targets the old support ViewPager, this one the androidx ViewPager. Pages to the right fade
// and shrink as they slide behind the current one.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f || position > 1f) {
            page.setTranslationX(0f);
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
