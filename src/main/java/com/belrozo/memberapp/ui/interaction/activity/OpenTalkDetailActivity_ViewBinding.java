/*
 * Connects seven view fields of OpenTalkDetailActivity to views found by id under a root view, and
 * clears them again on unbind. Binding happens in the constructor, so a binding object exists only
 * with its fields filled, and unbind may run only once.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.ScrollViewPager;

public class OpenTalkDetailActivity_ViewBinding implements Unbinder {
  private OpenTalkDetailActivity target;

  @UiThread
  public OpenTalkDetailActivity_ViewBinding(OpenTalkDetailActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenTalkDetailActivity_ViewBinding(OpenTalkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.open_talk_detail_vp = Utils.findRequiredViewAsType(source, R.id.open_talk_detail_vp, "field 'open_talk_detail_vp'", ScrollViewPager.class);
    target.tv_current_page = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tv_current_page'", TextView.class);
    target.tv_total_page = Utils.findRequiredViewAsType(source, R.id.tv_total_page, "field 'tv_total_page'", TextView.class);
    target.tv_open_talk_rank = Utils.findRequiredViewAsType(source, R.id.tv_open_talk_rank, "field 'tv_open_talk_rank'", TextView.class);
    target.tv_open_talk_rule = Utils.findRequiredViewAsType(source, R.id.tv_open_talk_rule, "field 'tv_open_talk_rule'", TextView.class);
    target.rl_open_talk_top = Utils.findRequiredViewAsType(source, R.id.rl_open_talk_top, "field 'rl_open_talk_top'", RelativeLayout.class);
    target.iv_open_talk_back = Utils.findRequiredViewAsType(source, R.id.iv_open_talk_back, "field 'iv_open_talk_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenTalkDetailActivity target = this.target;
    // A second unbind throws because target is cleared here; nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open_talk_detail_vp = null;
    target.tv_current_page = null;
    target.tv_total_page = null;
    target.tv_open_talk_rank = null;
    target.tv_open_talk_rule = null;
    target.rl_open_talk_top = null;
    target.iv_open_talk_back = null;
  }
}
