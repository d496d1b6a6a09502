/*
 * Attaches RebuyRemind2Activity's recyclerView and btn_finish fields to the views with those ids.
 * It searches the window's decor view unless a source view is passed, and a missing view makes the
 * lookup throw. unbind sets both fields back to null.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class RebuyRemind2Activity_ViewBinding implements Unbinder {
  private RebuyRemind2Activity target;

  @UiThread
  public RebuyRemind2Activity_ViewBinding(RebuyRemind2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebuyRemind2Activity_ViewBinding(RebuyRemind2Activity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.btn_finish = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RebuyRemind2Activity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_finish = null;
  }
}
