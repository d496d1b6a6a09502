/*
 * Connects InputDeliveryCodeActivity to its layout by finding the code EditText and the commit
 * Button and assigning them to the activity's fields. unbind clears both fields and can run only
 * once.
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

public class InputDeliveryCodeActivity_ViewBinding implements Unbinder {
  private InputDeliveryCodeActivity target;

  @UiThread
  public InputDeliveryCodeActivity_ViewBinding(InputDeliveryCodeActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDeliveryCodeActivity_ViewBinding(InputDeliveryCodeActivity target, View source) {
    this.target = target;

    target.edt_input_delivery_code = Utils.findRequiredViewAsType(source, R.id.edt_input_delivery_code, "field 'edt_input_delivery_code'", EditText.class);
    // A missing id or a view that is not a Button fails here rather than leaving the field null.
    target.btn_input_delivery_code_commit = Utils.findRequiredViewAsType(source, R.id.btn_input_delivery_code_commit, "field 'btn_input_delivery_code_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDeliveryCodeActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input_delivery_code = null;
    target.btn_input_delivery_code_commit = null;
  }
}
