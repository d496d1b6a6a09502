/*
 * Connects ActPosterShareActivity to its layout. The constructor looks up each required view by id
 * under a root view, stores five of them on the activity's fields, and routes clicks on five views
 * to activity methods through debouncing listeners. The clicked views are also kept here, so that
 * unbind can later detach their listeners and drop every reference; after that the binding cannot
 * be used again.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class ActPosterShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here marks the binding as already
   * released.
   */
  private ActPosterShareActivity target;

  private View ivLeftView;

  private View ivRightView;

  private View btnDeclareView;

  private View btnSaveView;

  private View btnShareView;

  @UiThread
  public ActPosterShareActivity_ViewBinding(ActPosterShareActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for across the whole
    // activity window. A missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActPosterShareActivity_ViewBinding(final ActPosterShareActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method only for the error message raised when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'toLeft'");
    target.iv_left = view;
    ivLeftView = view;
    // Debouncing listeners suppress rapid repeat clicks, so a double tap does not run toLeft twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'toRight'");
    target.iv_right = view;
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_act_declare, "field 'btn_act_declare' and method 'gotoDeclare'");
    target.btn_act_declare = view;
    btnDeclareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDeclare();
      }
    });
    // btn_page and ll_bottom_btns get no click listeners, so only their typed references are
    // stored and unbind just nulls the fields.
    target.btn_page = Utils.findRequiredViewAsType(source, R.id.btn_page, "field 'btn_page'", Button.class);
    target.ll_bottom_btns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'll_bottom_btns'", LinearLayout.class);
    // Save and share are clickable but not stored on the activity. This binding field is the only
    // handle unbind has for clearing their listeners.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActPosterShareActivity target = this.target;
    // A second call fails fast here instead of dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_left = null;
    target.iv_right = null;
    target.btn_act_declare = null;
    target.btn_page = null;
    target.ll_bottom_btns = null;

    // The anonymous listeners hold the activity, so they are removed before the view references
    // are dropped.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    btnDeclareView.setOnClickListener(null);
    btnDeclareView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
