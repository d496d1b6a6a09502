/*
 * Wires SignDkActivity's view fields and click handlers to views found under a root view, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, stores it in
 * the activity's field (casting it to the declared type), and, for five clickable views, installs
 * a listener that calls the matching handler on the activity. Those five views are also kept in
 * this binding so that unbind can detach their listeners. The binding is meant to be unbound once;
 * unbind clears the target and throws if called again.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class SignDkActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind sets it to null; that null is what lets unbind detect a second call.
   */
  private SignDkActivity target;

  /**
   * Each of these five fields holds a view that received a click listener, so unbind can reach it
   * again to remove the listener.
   */
  private View llBtnDkView;

  private View tvPosTipsStoreView;

  private View tvNoLocTipsView;

  private View tvSignDkRecordView;

  private View tvReLocView;

  @UiThread
  public SignDkActivity_ViewBinding(SignDkActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDkActivity_ViewBinding(final SignDkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under the root or the view has another
    // type; the quoted description is used in that error message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_sb = Utils.findRequiredViewAsType(source, R.id.ll_sb, "field 'll_sb'", LinearLayout.class);
    target.ll_xb = Utils.findRequiredViewAsType(source, R.id.ll_xb, "field 'll_xb'", LinearLayout.class);
    target.ll_sign_dk = Utils.findRequiredViewAsType(source, R.id.ll_sign_dk, "field 'll_sign_dk'", LinearLayout.class);
    // Lookup and cast are split here because the same view also gets a listener; the description
    // names both the field and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.ll_btn_dk, "field 'll_btn_dk' and method 'onClickDk'");
    target.ll_btn_dk = Utils.castView(view, R.id.ll_btn_dk, "field 'll_btn_dk'", LinearLayout.class);
    llBtnDkView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so onClickDk does not run twice
    // from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDk();
      }
    });
    target.tv_sb_time = Utils.findRequiredViewAsType(source, R.id.tv_sb_time, "field 'tv_sb_time'", TextView.class);
    target.tv_sb_pos = Utils.findRequiredViewAsType(source, R.id.tv_sb_pos, "field 'tv_sb_pos'", TextView.class);
    target.tv_xb_time = Utils.findRequiredViewAsType(source, R.id.tv_xb_time, "field 'tv_xb_time'", TextView.class);
    target.tv_xb_pos = Utils.findRequiredViewAsType(source, R.id.tv_xb_pos, "field 'tv_xb_pos'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_pos_tips = Utils.findRequiredViewAsType(source, R.id.tv_pos_tips, "field 'tv_pos_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pos_tips_store, "field 'tv_pos_tips_store' and method 'onClickStore'");
    target.tv_pos_tips_store = Utils.castView(view, R.id.tv_pos_tips_store, "field 'tv_pos_tips_store'", TextView.class);
    tvPosTipsStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_loc_tips, "field 'tv_no_loc_tips' and method 'onClickNoLocTips'");
    target.tv_no_loc_tips = Utils.castView(view, R.id.tv_no_loc_tips, "field 'tv_no_loc_tips'", TextView.class);
    tvNoLocTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoLocTips();
      }
    });
    // Bound as a plain View, so there is no cast and no type check.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // The activity has no field for this view, only a handler; tvSignDkRecordView is the only
    // reference the binding keeps to it.
    view = Utils.findRequiredView(source, R.id.tv_sign_dk_record, "method 'onClickDkRecord'");
    tvSignDkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDkRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reLoc, "method 'onClickReLoc'");
    tvReLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReLoc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDkActivity target = this.target;
    // Makes unbind single-use: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the layout be released even if the activity object lives
    // on.
    target.iv_head = null;
    target.tv_name = null;
    target.ll_sb = null;
    target.ll_xb = null;
    target.ll_sign_dk = null;
    target.ll_btn_dk = null;
    target.tv_sb_time = null;
    target.tv_sb_pos = null;
    target.tv_xb_time = null;
    target.tv_xb_pos = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_pos_tips = null;
    target.tv_pos_tips_store = null;
    target.tv_no_loc_tips = null;
    target.v_line = null;

    // Removes the anonymous listeners, which hold the activity, from each clicked view before
    // forgetting that view.
    llBtnDkView.setOnClickListener(null);
    llBtnDkView = null;
    tvPosTipsStoreView.setOnClickListener(null);
    tvPosTipsStoreView = null;
    tvNoLocTipsView.setOnClickListener(null);
    tvNoLocTipsView = null;
    tvSignDkRecordView.setOnClickListener(null);
    tvSignDkRecordView = null;
    tvReLocView.setOnClickListener(null);
    tvReLocView = null;
  }
}
