/*
 * Looks up the pager and two buttons in a CustomerFragment's inflated view and stores them in the
 * fragment's fields, then clears those fields again on unbind. Each lookup throws if its id is
 * missing or the view has another type.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment fragment;

  @UiThread
  public CustomerFragment_ViewBinding(CustomerFragment fragment, View source) {
    // Held only so unbind can reach the same fragment later.
    this.fragment = fragment;

    fragment.customer_guide_vp = Utils.findRequiredViewAsType(
            source, R.id.customer_guide_vp, "field 'customer_guide_vp'",
            ViewPager.class);
    fragment.btn_my_customer = Utils.findRequiredViewAsType(
            source, R.id.btn_my_customer, "field 'btn_my_customer'",
            Button.class);
    fragment.btn_customer_detail = Utils.findRequiredViewAsType(
            source, R.id.btn_customer_detail, "field 'btn_customer_detail'",
            Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = fragment;
    // A second unbind finds the reference already nulled and throws instead of quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.customer_guide_vp = null;
    target.btn_my_customer = null;
    target.btn_customer_detail = null;
  }
}
