/*
 * Connects LoginActivity to its layout. It assigns the verification-code button to
 * target.timeButton and gives the privacy-policy view a debouncing listener that calls
 * openPrivacyPolicy. unbind reverses both and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.belrozo.memberapp.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.TimeButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View privacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view or a wrong type fails with the quoted description.
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'timeButton'", TimeButton.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'openPrivacyPolicy'");
    // Kept so that unbind can remove the listener.
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeButton = null;

    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
