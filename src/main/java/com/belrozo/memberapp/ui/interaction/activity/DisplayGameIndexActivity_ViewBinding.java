/*
 * Looks up each view by id under a root view, checks its type and stores it in the matching field
 * of DisplayGameIndexActivity; unbind later sets each of those fields back to null. The
 * one-argument constructor uses the activity window's decor view as the root, so it needs the
 * content view to be set already. unbind works only once, because it clears the target reference
 * and a second call throws.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DisplayGameIndexActivity_ViewBinding implements Unbinder {
  private DisplayGameIndexActivity target;

  @UiThread
  public DisplayGameIndexActivity_ViewBinding(DisplayGameIndexActivity target) {
    // Searching from the decor view lets every view in the window be found, including the pinned
    // ranking row.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayGameIndexActivity_ViewBinding(DisplayGameIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.iv_task = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
    target.iv_ranking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.btn_goto_integral = Utils.findRequiredViewAsType(source, R.id.btn_goto_integral, "field 'btn_goto_integral'", Button.class);
    target.btn_goto_circle = Utils.findRequiredViewAsType(source, R.id.btn_goto_circle, "field 'btn_goto_circle'", Button.class);
    target.btn_goto_read = Utils.findRequiredViewAsType(source, R.id.btn_goto_read, "field 'btn_goto_read'", Button.class);
    target.tv_my_score_value = Utils.findRequiredViewAsType(source, R.id.tv_my_score_value, "field 'tv_my_score_value'", TextView.class);

    // These four fields are declared as plain View, so findRequiredView stores them without a type
    // check.
    target.ll_my_score = Utils.findRequiredView(source, R.id.ll_my_score, "field 'll_my_score'");
    target.ll_show_strategy = Utils.findRequiredView(source, R.id.ll_show_strategy, "field 'll_show_strategy'");
    target.v_tb = Utils.findRequiredView(source, R.id.v_tb, "field 'v_tb'");
    target.v_go2lottery = Utils.findRequiredView(source, R.id.v_go2lottery, "field 'v_go2lottery'");
    target.tv_tb = Utils.findRequiredViewAsType(source, R.id.tv_tb, "field 'tv_tb'", TextView.class);
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.ll_ranking = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'll_ranking'", LinearLayout.class);
    target.ll_rv_layout = Utils.findRequiredViewAsType(source, R.id.ll_rv_layout, "field 'll_rv_layout'", ViewGroup.class);

    // The field name differs from its id here, and the error text refers to the field name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);

    // These six are the activity's pinned own-ranking row; the adapter looks up the same ids
    // separately inside each list item.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayGameIndexActivity target = this.target;
    // Reading target into a local lets the check and the clearing act on one reference; once it is
    // cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references into its view tree.
    target.iv_task = null;
    target.iv_ranking = null;
    target.btn_goto_integral = null;
    target.btn_goto_circle = null;
    target.btn_goto_read = null;
    target.tv_my_score_value = null;

    target.ll_my_score = null;
    target.ll_show_strategy = null;
    target.v_tb = null;
    target.v_go2lottery = null;
    target.tv_tb = null;
    target.ll_task = null;
    target.ll_ranking = null;
    target.ll_rv_layout = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    target.ll_item = null;
    target.tv_index = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_company = null;
    target.tv_score = null;
  }
}
