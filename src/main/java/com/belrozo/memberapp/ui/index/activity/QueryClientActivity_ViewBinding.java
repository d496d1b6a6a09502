/*
 * Binds QueryClientActivity's eight view fields by id from a source view, defaulting to the
 * window's decor view. unbind clears the fields and can run only once per binding.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class QueryClientActivity_ViewBinding implements Unbinder {
  private QueryClientActivity target;

  @UiThread
  public QueryClientActivity_ViewBinding(QueryClientActivity target) {
    // The single-argument form uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryClientActivity_ViewBinding(QueryClientActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the field
    // description names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.et_min_point = Utils.findRequiredViewAsType(source, R.id.et_min_point, "field 'et_min_point'", EditText.class);
    target.et_max_point = Utils.findRequiredViewAsType(source, R.id.et_max_point, "field 'et_max_point'", EditText.class);
    target.btn_query = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btn_query'", TextView.class);
    target.tv_search_tips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tv_search_tips'", TextView.class);
    target.tv_search_result_tips = Utils.findRequiredViewAsType(source, R.id.tv_search_result_tips, "field 'tv_search_result_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryClientActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.et_min_point = null;
    target.et_max_point = null;
    target.btn_query = null;
    target.tv_search_tips = null;
    target.tv_search_result_tips = null;
  }
}
