/*
 * Butter Knife binding for Interaction2Fragment. The constructor looks up each required view in
 * source by id and stores it in the fragment's matching field. It also attaches debounced click
 * listeners that forward to the fragment's handler methods. Its own references to the five
 * clickable views exist so that unbind can detach their listeners. unbind nulls every bound field
 * and listener, and it may run only once per binding.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Interaction2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and the null also marks that the binding has
   * already been cleared.
   */
  private Interaction2Fragment target;

  /**
   * viewPointToYq and the four fields below it hold the views given click listeners, kept only so
   * that unbind can remove those listeners.
   */
  private View viewPointToYq;

  private View viewTb;

  private View viewTbShop;

  private View viewTbRule;

  private View viewCloseYq;

  /**
   * Each findRequired call fails with an exception if the id is missing from source, and the
   * quoted description names the field or method in that message. The AsType variants also check
   * the view's class.
   */
  @UiThread
  public Interaction2Fragment_ViewBinding(final Interaction2Fragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets a click listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.v_mask = Utils.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.v_bg_interaction_top = Utils.findRequiredView(source, R.id.v_bg_interaction_top, "field 'v_bg_interaction_top'");
    target.tv_my_tb = Utils.findRequiredViewAsType(source, R.id.tv_my_tb, "field 'tv_my_tb'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.v_fl_lottery = Utils.findRequiredView(source, R.id.v_fl_lottery, "field 'v_fl_lottery'");
    target.v_task1 = Utils.findRequiredView(source, R.id.v_task1, "field 'v_task1'");
    target.btn_go_1 = Utils.findRequiredViewAsType(source, R.id.btn_go_1, "field 'btn_go_1'", Button.class);
    target.iv_task1_finish = Utils.findRequiredViewAsType(source, R.id.iv_task1_finish, "field 'iv_task1_finish'", ImageView.class);
    target.tv_task1_title = Utils.findRequiredViewAsType(source, R.id.tv_task1_title, "field 'tv_task1_title'", TextView.class);
    target.tv_task1_desc = Utils.findRequiredViewAsType(source, R.id.tv_task1_desc, "field 'tv_task1_desc'", TextView.class);
    target.v_task2 = Utils.findRequiredView(source, R.id.v_task2, "field 'v_task2'");
    target.btn_go_2 = Utils.findRequiredViewAsType(source, R.id.btn_go_2, "field 'btn_go_2'", Button.class);
    target.iv_task2_finish = Utils.findRequiredViewAsType(source, R.id.iv_task2_finish, "field 'iv_task2_finish'", ImageView.class);
    target.tv_task2_title = Utils.findRequiredViewAsType(source, R.id.tv_task2_title, "field 'tv_task2_title'", TextView.class);
    target.tv_task2_desc = Utils.findRequiredViewAsType(source, R.id.tv_task2_desc, "field 'tv_task2_desc'", TextView.class);
    target.v_task3 = Utils.findRequiredView(source, R.id.v_task3, "field 'v_task3'");
    target.btn_go_3 = Utils.findRequiredViewAsType(source, R.id.btn_go_3, "field 'btn_go_3'", Button.class);
    target.iv_task3_finish = Utils.findRequiredViewAsType(source, R.id.iv_task3_finish, "field 'iv_task3_finish'", ImageView.class);
    target.tv_task3_title = Utils.findRequiredViewAsType(source, R.id.tv_task3_title, "field 'tv_task3_title'", TextView.class);
    target.tv_task3_desc = Utils.findRequiredViewAsType(source, R.id.tv_task3_desc, "field 'tv_task3_desc'", TextView.class);
    target.btn_lottery = Utils.findRequiredViewAsType(source, R.id.btn_lottery, "field 'btn_lottery'", Button.class);
    target.tv_lottery_desc = Utils.findRequiredViewAsType(source, R.id.tv_lottery_desc, "field 'tv_lottery_desc'", TextView.class);
    target.ad_banner_lyt = Utils.findRequiredViewAsType(source, R.id.ad_banner_lyt, "field 'ad_banner_lyt'", AdBannerLayout.class);
    target.v_daily_task = Utils.findRequiredView(source, R.id.v_daily_task, "field 'v_daily_task'");
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayoutListView.class);
    target.ll_tb_status = Utils.findRequiredViewAsType(source, R.id.ll_tb_status, "field 'll_tb_status'", LinearLayout.class);
    target.ll_yq_no = Utils.findRequiredViewAsType(source, R.id.ll_yq_no, "field 'll_yq_no'", LinearLayout.class);
    target.ll_yq_yes = Utils.findRequiredViewAsType(source, R.id.ll_yq_yes, "field 'll_yq_yes'", LinearLayout.class);
    // tv_point_to_yq is both a field and a click target. It is looked up once as a plain View,
    // castView checks that it is a TextView for the field, and the same view receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_point_to_yq, "field 'tv_point_to_yq' and method 'handlePointToYq'");
    target.tv_point_to_yq = Utils.castView(view, R.id.tv_point_to_yq, "field 'tv_point_to_yq'", TextView.class);
    viewPointToYq = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePointToYq();
      }
    });
    target.tv_tb_overdue = Utils.findRequiredViewAsType(source, R.id.tv_tb_overdue, "field 'tv_tb_overdue'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    // This view and the next three are bound only for clicks; none of them is stored in a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.ll_tb, "method 'toTombiDetails'");
    viewTb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTombiDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_tb_shop, "method 'toTombiMall'");
    viewTbShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTombiMall();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tb_rule, "method 'handleToTbRule'");
    viewTbRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleToTbRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_yq, "method 'handleCloseYq'");
    viewCloseYq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCloseYq();
      }
    });
  }

  /**
   * Subclasses overriding this must call it. A second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    Interaction2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    // Drops the fragment's references to the bound views so the fragment no longer holds them
    // after unbinding.
    target.refreshLayout = null;
    target.v_mask = null;
    target.sv = null;
    target.v_bg_interaction_top = null;
    target.tv_my_tb = null;
    target.tv_details = null;
    target.v_fl_lottery = null;
    target.v_task1 = null;
    target.btn_go_1 = null;
    target.iv_task1_finish = null;
    target.tv_task1_title = null;
    target.tv_task1_desc = null;
    target.v_task2 = null;
    target.btn_go_2 = null;
    target.iv_task2_finish = null;
    target.tv_task2_title = null;
    target.tv_task2_desc = null;
    target.v_task3 = null;
    target.btn_go_3 = null;
    target.iv_task3_finish = null;
    target.tv_task3_title = null;
    target.tv_task3_desc = null;
    target.btn_lottery = null;
    target.tv_lottery_desc = null;
    target.ad_banner_lyt = null;
    target.v_daily_task = null;
    target.ll_task = null;
    target.ll_tb_status = null;
    target.ll_yq_no = null;
    target.ll_yq_yes = null;
    target.tv_point_to_yq = null;
    target.tv_tb_overdue = null;
    target.tabLayout = null;

    // Removing each listener also drops the anonymous listener's reference to target from the
    // view, and the view reference is then released.
    viewPointToYq.setOnClickListener(null);
    viewPointToYq = null;
    viewTb.setOnClickListener(null);
    viewTb = null;
    viewTbShop.setOnClickListener(null);
    viewTbShop = null;
    viewTbRule.setOnClickListener(null);
    viewTbRule = null;
    viewCloseYq.setOnClickListener(null);
    viewCloseYq = null;
  }
}
