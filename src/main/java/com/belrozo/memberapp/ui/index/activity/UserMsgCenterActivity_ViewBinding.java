/*
 * Looks up the tab layout and view pager by id and assigns them to an UserMsgCenterActivity.
 * unbind clears both fields, and a second unbind throws.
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

public class UserMsgCenterActivity_ViewBinding implements Unbinder {
  private UserMsgCenterActivity target;

  @UiThread
  public UserMsgCenterActivity_ViewBinding(UserMsgCenterActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMsgCenterActivity_ViewBinding(UserMsgCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of the wrong type, naming the field
    // in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMsgCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later unbind hits the exception
    // above.
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
