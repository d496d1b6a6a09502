/*
 * ButterKnife binder for ChangeStoreActivity. Its constructor finds four views by id, under the
 * decor view or a given root, and writes them into the activity's fields, failing if any is
 * missing. unbind clears those fields and works only once.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChangeStoreActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private ChangeStoreActivity target;

  @UiThread
  public ChangeStoreActivity_ViewBinding(ChangeStoreActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStoreActivity_ViewBinding(ChangeStoreActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.btn_loc = Utils.findRequiredViewAsType(source, R.id.btn_loc, "field 'btn_loc'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.btn_loc = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
