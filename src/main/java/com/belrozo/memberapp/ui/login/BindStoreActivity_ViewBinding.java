/*
 * Connects BindStoreActivity's annotated view fields to the views with matching ids, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's decor view.
 * The two-argument constructor looks up each of the six ids in the given view and fails if a view
 * is missing or of the wrong type. unbind works once; a second call throws because the target has
 * already been cleared.
 */
package com.belrozo.memberapp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class BindStoreActivity_ViewBinding implements Unbinder {
  private BindStoreActivity target;

  @UiThread
  public BindStoreActivity_ViewBinding(BindStoreActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindStoreActivity_ViewBinding(BindStoreActivity target, View source) {
    this.target = target;

    target.bind_store_name_edt = Utils.findRequiredViewAsType(source, R.id.bind_store_name_edt, "field 'bind_store_name_edt'", EditText.class);
    target.bind_store_store_no_edt = Utils.findRequiredViewAsType(source, R.id.bind_store_store_no_edt, "field 'bind_store_store_no_edt'", EditText.class);
    target.bind_store_query_btn = Utils.findRequiredViewAsType(source, R.id.bind_store_query_btn, "field 'bind_store_query_btn'", Button.class);
    target.bind_store_query_result_lyt = Utils.findRequiredViewAsType(source, R.id.bind_store_query_result_lyt, "field 'bind_store_query_result_lyt'", LinearLayout.class);
    target.bind_store_query_result_tv = Utils.findRequiredViewAsType(source, R.id.bind_store_query_result_tv, "field 'bind_store_query_result_tv'", TextView.class);
    target.bind_store_sure_btn = Utils.findRequiredViewAsType(source, R.id.bind_store_sure_btn, "field 'bind_store_sure_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindStoreActivity target = this.target;
    // The target reference serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind throw instead of silently
    // running again.
    this.target = null;

    target.bind_store_name_edt = null;
    target.bind_store_store_no_edt = null;
    target.bind_store_query_btn = null;
    target.bind_store_query_result_lyt = null;
    target.bind_store_query_result_tv = null;
    target.bind_store_sure_btn = null;
  }
}
