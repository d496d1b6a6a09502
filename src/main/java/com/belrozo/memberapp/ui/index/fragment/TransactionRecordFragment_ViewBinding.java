/*
 * Connects ten views of a TransactionRecordFragment layout to the fragment's fields and later
 * releases them. The constructor looks up each view by id in the inflated source view and assigns
 * it to the matching fragment field. unbind sets those fields back to null and clears the stored
 * target, so each binding can be unbound only once.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TransactionRecordFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private TransactionRecordFragment target;

  @UiThread
  public TransactionRecordFragment_ViewBinding(TransactionRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not of the given class, so the layout must contain every id listed
    // here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'headerView'", LinearLayout.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.ll_radio_selector = Utils.findRequiredViewAsType(source, R.id.ll_radio_selector, "field 'll_radio_selector'", LinearLayout.class);
    target.cb_show_me = Utils.findRequiredViewAsType(source, R.id.cb_show_me, "field 'cb_show_me'", CheckBox.class);
    target.ll_select_act_prize = Utils.findRequiredViewAsType(source, R.id.ll_select_act_prize, "field 'll_select_act_prize'", LinearLayout.class);
    target.tv_act_name = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tv_act_name'", TextView.class);
    target.tv_prize_name = Utils.findRequiredViewAsType(source, R.id.tv_prize_name, "field 'tv_prize_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeated call fails the check above
    // instead of touching the fragment again.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.headerView = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.ll_radio_selector = null;
    target.cb_show_me = null;
    target.ll_select_act_prize = null;
    target.tv_act_name = null;
    target.tv_prize_name = null;
  }
}
