/*
 * Binds SevenDayAchievementActivity's refresh layout, its two period labels and the chart
 * ViewPager to views by id, and releases them in unbind.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SevenDayAchievementActivity_ViewBinding implements Unbinder {
  private SevenDayAchievementActivity target;

  @UiThread
  public SevenDayAchievementActivity_ViewBinding(SevenDayAchievementActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must be in place
    // before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SevenDayAchievementActivity_ViewBinding(SevenDayAchievementActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field in its message, if the id is
    // missing or the view has another type. The first failure stops the assignments after it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_7_days_achievement = Utils.findRequiredViewAsType(source, R.id.tv_7_days_achievement, "field 'tv_7_days_achievement'", TextView.class);
    target.tv_half_year_achievement = Utils.findRequiredViewAsType(source, R.id.tv_half_year_achievement, "field 'tv_half_year_achievement'", TextView.class);
    target.mViewPagerChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mViewPagerChart'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenDayAchievementActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so activity code that touches these views after unbind gets a
    // NullPointerException.
    target.refreshLayout = null;
    target.tv_7_days_achievement = null;
    target.tv_half_year_achievement = null;
    target.mViewPagerChart = null;
  }
}
