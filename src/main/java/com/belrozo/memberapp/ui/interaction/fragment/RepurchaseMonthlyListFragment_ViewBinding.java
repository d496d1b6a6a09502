/*
 * Connects a RepurchaseMonthlyListFragment to the views of fragment_repurchase_list_layout, in the
 * ButterKnife style. The constructor finds each required view in source by ID, casts it and writes
 * it into the fragment's protected @BindView fields. unbind() nulls those fields and the stored
 * fragment, and may run only once.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RepurchaseMonthlyListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private RepurchaseMonthlyListFragment target;

  @UiThread
  public RepurchaseMonthlyListFragment_ViewBinding(RepurchaseMonthlyListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is missing from source or the view has
    // another class; the quoted field name is used only in that message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.tv_pre = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_pre, "field 'tv_pre'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_tips, "field 'tv_tips'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_next, "field 'tv_next'", TextView.class);
    // The self-rank header is looked up as a plain View, so no cast is made.
    target.self_rank_details_lyt = Utils.findRequiredView(source, R.id.item_repurchase_list_self_rank_details_lyt, "field 'self_rank_details_lyt'");
    target.tv_item_repurchase_list_self_rank = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_self_rank, "field 'tv_item_repurchase_list_self_rank'", TextView.class);
    target.tv_item_repurchase_list_rank_icon = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_rank_icon, "field 'tv_item_repurchase_list_rank_icon'", ImageView.class);
    target.tv_item_repurchase_list_clerk_name = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_clerk_name, "field 'tv_item_repurchase_list_clerk_name'", TextView.class);
    target.tv_item_repurchase_list_clerk_score = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_clerk_score, "field 'tv_item_repurchase_list_clerk_score'", TextView.class);
    target.tv_item_repurchase_list_clerk_store = Utils.findRequiredViewAsType(source, R.id.tv_item_repurchase_list_clerk_store, "field 'tv_item_repurchase_list_clerk_store'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepurchaseMonthlyListFragment target = this.target;
    // Calling unbind() again hits this check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the old view hierarchy be collected while the fragment
    // instance lives on.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tv_pre = null;
    target.tv_tips = null;
    target.tv_next = null;
    target.self_rank_details_lyt = null;
    target.tv_item_repurchase_list_self_rank = null;
    target.tv_item_repurchase_list_rank_icon = null;
    target.tv_item_repurchase_list_clerk_name = null;
    target.tv_item_repurchase_list_clerk_score = null;
    target.tv_item_repurchase_list_clerk_store = null;
  }
}
