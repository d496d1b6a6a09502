/*
 * Connects MyMember2Activity's three bound view fields and its search click to views found under a
 * root view, and unbind releases them. The one-argument constructor uses the window's decor view
 * as that root. unbind may run only once, because a second call throws.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.ClearEditText;

public class MyMember2Activity_ViewBinding implements Unbinder {
  private MyMember2Activity target;

  private View tvSearchView;

  @UiThread
  public MyMember2Activity_ViewBinding(MyMember2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMember2Activity_ViewBinding(final MyMember2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from source.
    target.v_search = Utils.findRequiredView(source, R.id.v_search, "field 'v_search'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.v_filter_member = Utils.findRequiredView(source, R.id.v_filter_member, "field 'v_filter_member'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    tvSearchView = view;
    // The debouncing listener turns rapid repeated taps into a single search call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMember2Activity target = this.target;
    // Detects a second unbind and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_search = null;
    target.et_search = null;
    target.v_filter_member = null;

    // Clears the listener so the view no longer holds the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
