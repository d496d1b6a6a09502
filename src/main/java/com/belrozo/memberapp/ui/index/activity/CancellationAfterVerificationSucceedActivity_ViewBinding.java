/*
 * Binds CancellationAfterVerificationSucceedActivity's three text views and two buttons from a
 * root view. Button clicks go to continueCancellationAfterVerification and backIndex through
 * debouncing listeners. The clicked views are held here so that unbind can remove their listeners
 * and clear all five activity fields; unbind works only once per binding.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class CancellationAfterVerificationSucceedActivity_ViewBinding implements Unbinder {
  private CancellationAfterVerificationSucceedActivity target;

  private View continueButtonView;

  private View backIndexButtonView;

  @UiThread
  public CancellationAfterVerificationSucceedActivity_ViewBinding(
      CancellationAfterVerificationSucceedActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAfterVerificationSucceedActivity_ViewBinding(
      final CancellationAfterVerificationSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tv_coupon_name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tv_coupon_name'", TextView.class);
    target.tv_write_off_store_name = Utils.findRequiredViewAsType(source, R.id.tv_write_off_store_name, "field 'tv_write_off_store_name'", TextView.class);
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'continueCancellationAfterVerification'");
    // The button view is found once and cast to Button for the field, and that same view gets the
    // listener. castView throws with the field name if the view is not a Button.
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueCancellationAfterVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_index, "field 'btn_back_index' and method 'backIndex'");
    target.btn_back_index = Utils.castView(view, R.id.btn_back_index, "field 'btn_back_index'", Button.class);
    backIndexButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backIndex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAfterVerificationSucceedActivity target = this.target;
    // A null target means unbind has already run, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupon_name = null;
    target.tv_write_off_store_name = null;
    target.tv_explain = null;
    target.btn_continue = null;
    target.btn_back_index = null;

    // The anonymous listeners hold the activity, so they are removed before the view references
    // are released.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backIndexButtonView.setOnClickListener(null);
    backIndexButtonView = null;
  }
}
