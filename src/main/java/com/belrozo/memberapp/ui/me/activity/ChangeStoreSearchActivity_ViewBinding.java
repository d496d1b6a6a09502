/*
 * Binds the change-store screen's views into the activity's fields and routes clicks on the search
 * and change buttons to target.search() and target.change() through ButterKnife's debouncing
 * listener. The one-argument constructor uses the window's decor view as the root for every
 * lookup. unbind clears the fields and removes both listeners, and it may run only once.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.ClearEditText;

public class ChangeStoreSearchActivity_ViewBinding implements Unbinder {
  private ChangeStoreSearchActivity target;

  private View searchView;

  private View changeView;

  @UiThread
  public ChangeStoreSearchActivity_ViewBinding(ChangeStoreSearchActivity target) {
    // The decor view is the window's root, so the lookups cover the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStoreSearchActivity_ViewBinding(final ChangeStoreSearchActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent or has the wrong view type, so the layout must
    // contain every bound id.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.v_search_result_tips = Utils.findRequiredView(source, R.id.v_search_result_tips, "field 'v_search_result_tips'");
    target.v_store = Utils.findRequiredView(source, R.id.v_store, "field 'v_store'");
    target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_store_no = Utils.findRequiredViewAsType(source, R.id.tv_store_no, "field 'tv_store_no'", TextView.class);
    target.tv_store_addr = Utils.findRequiredViewAsType(source, R.id.tv_store_addr, "field 'tv_store_addr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    // The clickable views are kept so unbind can detach their listeners.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'change'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStoreSearchActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.v_search_result_tips = null;
    target.v_store = null;
    target.tv_store_name = null;
    target.tv_distance = null;
    target.tv_store_no = null;
    target.tv_store_addr = null;

    searchView.setOnClickListener(null);
    searchView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
