/*
 * Connects a QuickCreditResultNew2Activity to its layout. The constructor stores seven views in
 * the target's fields and attaches debounced listeners that call clickMemberAct, toMore and
 * toGiftMall. The activity's own onClick and initView do not set these three listeners, so they
 * are wired only here. unbind clears the fields and removes the listeners, and it can be called
 * only once.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class QuickCreditResultNew2Activity_ViewBinding implements Unbinder {
  private QuickCreditResultNew2Activity target;

  /**
   * Each clicked view is kept only so that unbind can detach its listener.
   */
  private View clickMemberActView;

  private View toMoreView;

  private View toGiftMallView;

  @UiThread
  public QuickCreditResultNew2Activity_ViewBinding(QuickCreditResultNew2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCreditResultNew2Activity_ViewBinding(final QuickCreditResultNew2Activity target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is absent. The AsType variants also cast, so a layout
    // view of a different class fails here rather than later.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_cur_time_point = Utils.findRequiredViewAsType(source, R.id.tv_cur_time_point, "field 'tv_cur_time_point'", TextView.class);
    target.tv_balance_point = Utils.findRequiredViewAsType(source, R.id.tv_balance_point, "field 'tv_balance_point'", TextView.class);
    target.ll_memberAct = Utils.findRequiredView(source, R.id.ll_memberAct, "field 'll_memberAct'");
    target.iv_hb = Utils.findRequiredViewAsType(source, R.id.iv_hb, "field 'iv_hb'", ImageView.class);
    target.tv_chance_tips = Utils.findRequiredViewAsType(source, R.id.tv_chance_tips, "field 'tv_chance_tips'", TextView.class);
    target.v_chance_tips = Utils.findRequiredView(source, R.id.v_chance_tips, "field 'v_chance_tips'");
    View view;
    view = Utils.findRequiredView(source, R.id.rl_memberAct, "method 'clickMemberAct'");
    clickMemberActView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, then calls the
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMemberAct();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_more, "method 'toMore'");
    toMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_interaction_act_image, "method 'toGiftMall'");
    toGiftMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGiftMall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCreditResultNew2Activity target = this.target;
    // The target is cleared first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_cur_time_point = null;
    target.tv_balance_point = null;
    target.ll_memberAct = null;
    target.iv_hb = null;
    target.tv_chance_tips = null;
    target.v_chance_tips = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the old target.
    clickMemberActView.setOnClickListener(null);
    clickMemberActView = null;
    toMoreView.setOnClickListener(null);
    toMoreView = null;
    toGiftMallView.setOnClickListener(null);
    toGiftMallView = null;
  }
}
