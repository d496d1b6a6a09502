/*
 * Binds the six annotated view fields of LoginByVerificationCodeActivity by looking up their ids
 * in a source view, with the matching type for each. unbind later sets every field back to null.
 * unbind works once: it clears the activity reference, so a second call throws.
 */
package com.belrozo.memberapp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.TimeButton;

public class LoginByVerificationCodeActivity_ViewBinding implements Unbinder {
  private LoginByVerificationCodeActivity activity;

  @UiThread
  public LoginByVerificationCodeActivity_ViewBinding(LoginByVerificationCodeActivity activity) {
    // Uses the window's decor view as the source, so every id is searched for in the whole
    // activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginByVerificationCodeActivity_ViewBinding(LoginByVerificationCodeActivity activity,
      View source) {
    this.activity = activity;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    activity.edt_user_phone = Utils.findRequiredViewAsType(source, R.id.login_user_account_et, "field 'edt_user_phone'", EditText.class);
    activity.edt_user_verification_code = Utils.findRequiredViewAsType(source, R.id.login_user_cerification_code_et, "field 'edt_user_verification_code'", EditText.class);
    activity.timeButton = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'timeButton'", TimeButton.class);
    activity.btn_login = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'btn_login'", Button.class);
    activity.tv_use_pwd_login = Utils.findRequiredViewAsType(source, R.id.use_pwd_login_tv, "field 'tv_use_pwd_login'", TextView.class);
    activity.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tv_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByVerificationCodeActivity activity = this.activity;
    // The activity reference is cleared before the fields, so any later unbind call throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.edt_user_phone = null;
    activity.edt_user_verification_code = null;
    activity.timeButton = null;
    activity.btn_login = null;
    activity.tv_use_pwd_login = null;
    activity.tv_rule = null;
  }
}
