/*
 * Binds ExchangeProdFragment's btn_go field to the R.id.btn_go view under a given root, and unbind
 * sets that field back to null.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class ExchangeProdFragment_ViewBinding implements Unbinder {
  private ExchangeProdFragment target;

  @UiThread
  public ExchangeProdFragment_ViewBinding(ExchangeProdFragment target, View source) {
    this.target = target;
    target.btn_go = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeProdFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_go = null;
  }
}
