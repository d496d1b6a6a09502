/*
 * Connects GiftRegistrationActivity to its layout. It finds the security-code EditText and two
 * click views, and routes their clicks through debouncing listeners to changeToScanCode and
 * commitSecurityCode. unbind reverses every step and can run only once.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class GiftRegistrationActivity_ViewBinding implements Unbinder {
  private GiftRegistrationActivity target;

  private View changeToScanCodeView;

  private View commitSecurityCodeView;

  @UiThread
  public GiftRegistrationActivity_ViewBinding(GiftRegistrationActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftRegistrationActivity_ViewBinding(final GiftRegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately if the id is missing or the view is not an
    // EditText, instead of leaving the field null.
    target.edt_security_code = Utils.findRequiredViewAsType(source, R.id.edt_input_security_code, "field 'edt_security_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_to_scan_code, "method 'changeToScanCode'");
    changeToScanCodeView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not trigger two
    // scans or two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToScanCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_security_code, "method 'commitSecurityCode'");
    commitSecurityCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitSecurityCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRegistrationActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_security_code = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    changeToScanCodeView.setOnClickListener(null);
    changeToScanCodeView = null;
    commitSecurityCodeView.setOnClickListener(null);
    commitSecurityCodeView = null;
  }
}
