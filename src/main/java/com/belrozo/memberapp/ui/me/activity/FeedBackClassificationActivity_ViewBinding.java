/*
 * Binds the two views of FeedBackClassificationActivity for ButterKnife. The constructor looks
 * each id up in the source view, by default the window's decor view, and assigns it to the
 * matching field. unbind clears both fields.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class FeedBackClassificationActivity_ViewBinding implements Unbinder {
  private FeedBackClassificationActivity target;

  @UiThread
  public FeedBackClassificationActivity_ViewBinding(FeedBackClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackClassificationActivity_ViewBinding(FeedBackClassificationActivity target, View source) {
    this.target = target;

    target.tv_feedback_title = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'tv_feedback_title'", TextView.class);
    target.btn_feedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btn_feedback'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackClassificationActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_feedback_title = null;
    target.btn_feedback = null;
  }
}
