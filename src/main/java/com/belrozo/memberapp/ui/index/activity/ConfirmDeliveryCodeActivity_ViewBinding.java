/*
 * Binds the tips TextView and the confirm Button of a ConfirmDeliveryCodeActivity to its fields by
 * looking their ids up in a source view, and sets both fields back to null in unbind. The
 * one-argument constructor uses the activity's window decor view as that source, so the lookup
 * covers the whole window. Bindings can be cleared only once.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class ConfirmDeliveryCodeActivity_ViewBinding implements Unbinder {
  private ConfirmDeliveryCodeActivity target;

  @UiThread
  public ConfirmDeliveryCodeActivity_ViewBinding(ConfirmDeliveryCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDeliveryCodeActivity_ViewBinding(ConfirmDeliveryCodeActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an error naming the field if the id is absent or
    // the view has another type, so a layout without these ids breaks at bind time.
    target.tv_confirm_delivery_code_tips = Utils.findRequiredViewAsType(source, R.id.tv_confirm_delivery_code_tips, "field 'tv_confirm_delivery_code_tips'", TextView.class);
    target.btn_cinfirm_delivery_code = Utils.findRequiredViewAsType(source, R.id.btn_cinfirm_delivery_code, "field 'btn_cinfirm_delivery_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDeliveryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a second unbind call throw at the
    // check above.
    this.target = null;

    target.tv_confirm_delivery_code_tips = null;
    target.btn_cinfirm_delivery_code = null;
  }
}
