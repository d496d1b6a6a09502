/*
 * Binds StoreManagerManagermentActivity's four annotated view fields. The constructor looks up
 * each id under a root view and assigns the typed view to the activity, and unbind nulls the same
 * fields. An instance unbinds once; a second unbind throws.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class StoreManagerManagermentActivity_ViewBinding implements Unbinder {
  private StoreManagerManagermentActivity target;

  @UiThread
  public StoreManagerManagermentActivity_ViewBinding(StoreManagerManagermentActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagerManagermentActivity_ViewBinding(StoreManagerManagermentActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view has another type, and the
    // message names the field.
    target.store_manager_keyword_et = Utils.findRequiredViewAsType(source, R.id.store_manager_keyword_et, "field 'store_manager_keyword_et'", EditText.class);
    target.tv_review_store_manager = Utils.findRequiredViewAsType(source, R.id.tv_review_store_manager, "field 'tv_review_store_manager'", TextView.class);
    target.tv_manage_store_manager = Utils.findRequiredViewAsType(source, R.id.tv_manage_store_manager, "field 'tv_manage_store_manager'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_manage_store, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerManagermentActivity target = this.target;
    // The target is cleared first, so any later unbind call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_manager_keyword_et = null;
    target.tv_review_store_manager = null;
    target.tv_manage_store_manager = null;
    target.mViewPager = null;
  }
}
