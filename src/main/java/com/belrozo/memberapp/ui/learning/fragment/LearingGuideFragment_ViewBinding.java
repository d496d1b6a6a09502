/*
 * Binds LearingGuideFragment's six view fields to views looked up by id in the given source view,
 * and nulls them again on unbind.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LearingGuideFragment_ViewBinding implements Unbinder {
    private LearingGuideFragment target;

    @UiThread
    public LearingGuideFragment_ViewBinding(LearingGuideFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if an id is missing or the view
        // has another type, so the fragment's layout must contain all six ids.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ad_banner_lyt = Utils.findRequiredViewAsType(source, R.id.ad_banner_lyt, "field 'ad_banner_lyt'", AdBannerLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.learning_guide_vp, "field 'mViewPager'", ViewPager.class);
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        target.ll_subject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'll_subject'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearingGuideFragment target = this.target;
        // Target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any code that runs later, such as a
        // late request callback, must not use them.
        target.refreshLayout = null;
        target.ad_banner_lyt = null;
        target.tabLayout = null;
        target.mViewPager = null;
        target.hsv = null;
        target.ll_subject = null;

    }
}
