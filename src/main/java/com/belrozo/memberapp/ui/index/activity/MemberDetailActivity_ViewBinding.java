/*
 * Binds MemberDetailActivity's tabLayout and mViewPager fields to views in its layout by id, and
 * clears them again in unbind.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view has another
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.member_detail_guide_tablayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.member_detail_guide_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
