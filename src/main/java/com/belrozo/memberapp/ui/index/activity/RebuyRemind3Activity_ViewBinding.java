/*
 * Attaches RebuyRemind3Activity's et_sms and btn_finish fields to the views with those ids,
 * checked against EditText and Button. It searches the decor view unless a source view is given,
 * and a missing or wrongly typed view makes the lookup throw. unbind sets both fields back to
 * null.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class RebuyRemind3Activity_ViewBinding implements Unbinder {
  private RebuyRemind3Activity target;

  @UiThread
  public RebuyRemind3Activity_ViewBinding(RebuyRemind3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebuyRemind3Activity_ViewBinding(RebuyRemind3Activity target, View source) {
    this.target = target;

    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'et_sms'", EditText.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebuyRemind3Activity target = this.target;
    // Guards against a second unbind, which would find no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sms = null;
    target.btn_finish = null;
  }
}
