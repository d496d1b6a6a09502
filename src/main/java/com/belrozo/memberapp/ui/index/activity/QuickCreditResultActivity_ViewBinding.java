/*
 * Connects a QuickCreditResultActivity to its layout. The constructor finds each required view by
 * id and stores three of them in the target's fields. It also attaches debounced click listeners
 * that call clickMemberAct, toMore and toGiftMall on the target. The one-argument constructor
 * searches from the window's decor view, so the activity's content must already be set. unbind
 * reverses every step and can only be called once.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class QuickCreditResultActivity_ViewBinding implements Unbinder {
  private QuickCreditResultActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners later.
   */
  private View clickMemberActView;

  private View toMoreView;

  private View toGiftMallView;

  @UiThread
  public QuickCreditResultActivity_ViewBinding(QuickCreditResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCreditResultActivity_ViewBinding(final QuickCreditResultActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the field in its
    // message.
    target.ll_memberAct = Utils.findRequiredView(source, R.id.ll_memberAct, "field 'll_memberAct'");
    target.ll_point_succeed_area = Utils.findRequiredView(source, R.id.ll_point_succeed_area, "field 'll_point_succeed_area'");
    target.tv_prod_no_point_tips = Utils.findRequiredViewAsType(source, R.id.tv_prod_no_point_tips, "field 'tv_prod_no_point_tips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_memberAct, "method 'clickMemberAct'");
    clickMemberActView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // forwarding to doClick.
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
    QuickCreditResultActivity target = this.target;
    // This line clears target before anything else, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_memberAct = null;
    target.ll_point_succeed_area = null;
    target.tv_prod_no_point_tips = null;

    clickMemberActView.setOnClickListener(null);
    clickMemberActView = null;
    toMoreView.setOnClickListener(null);
    toMoreView = null;
    toGiftMallView.setOnClickListener(null);
    toGiftMallView = null;
  }
}
