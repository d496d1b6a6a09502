/*
 * Looks up each view of the member details layout by id, stores it in the matching field of
 * MyMemberDetailsActivity, and clears all those fields again in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root it is
 * given. Either must run after the activity's content view is set. The lookups in the constructor
 * and the resets in unbind must match one for one, so adding a view field to the activity means
 * adding a line in both places.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belrozo.memberapp.ui.view.tablayout.TabLayout;

/**
 * Binds MyMemberDetailsActivity's @BindView fields to views in the given layout (written by hand:
 * no annotation processor runs in this build).
 */
public class MyMemberDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept so unbind can reach its fields. It is set to null by the first
   * unbind, which marks the binding as cleared.
   */
  private MyMemberDetailsActivity target;

  @UiThread
  public MyMemberDetailsActivity_ViewBinding(MyMemberDetailsActivity target) {
    // The decor view is the search root, so any view in the whole window can be found. Calling
    // this before the content view is set fails on the first required lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMemberDetailsActivity_ViewBinding(MyMemberDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not of the given class. The quoted text names the field in that message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // findRequiredView returns a plain View, which is enough for the containers and click targets
    // that need no specific type.
    target.v_my_member_item = Utils.findRequiredView(source, R.id.v_my_member_item, "field 'v_my_member_item'");
    target.v_point = Utils.findRequiredView(source, R.id.v_point, "field 'v_point'");
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_wait_get = Utils.findRequiredViewAsType(source, R.id.tv_wait_get, "field 'tv_wait_get'", TextView.class);
    target.tv_point_details = Utils.findRequiredViewAsType(source, R.id.tv_point_details, "field 'tv_point_details'", TextView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    target.tv_tag_tips = Utils.findRequiredViewAsType(source, R.id.tv_tag_tips, "field 'tv_tag_tips'", TextView.class);
    target.v_hb = Utils.findRequiredView(source, R.id.v_hb, "field 'v_hb'");
    target.v_coupon = Utils.findRequiredView(source, R.id.v_coupon, "field 'v_coupon'");
    target.tv_hb_num = Utils.findRequiredViewAsType(source, R.id.tv_hb_num, "field 'tv_hb_num'", TextView.class);
    target.tv_coupon_num = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
    target.v_tag = Utils.findRequiredView(source, R.id.v_tag, "field 'v_tag'");
    target.v_call = Utils.findRequiredView(source, R.id.v_call, "field 'v_call'");
    target.v_sms = Utils.findRequiredView(source, R.id.v_sms, "field 'v_sms'");
    target.v_wechat = Utils.findRequiredView(source, R.id.v_wechat, "field 'v_wechat'");
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    // Field and id names differ here (refreshLayout against srl_smartRefreshLayout). The message
    // string follows the field name, so an error points at the Java field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.v_list = Utils.findRequiredView(source, R.id.v_list, "field 'v_list'");
    // The id is spelled rv_recycleview in the layout; the lookup must use that exact resource
    // name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // TabLayout is the app's own class under ui.view.tablayout, so the layout must declare that
    // class and not the Material one, or the type check throws.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before the resets, so a second call to
    // unbind sees null and throws instead of running again.
    MyMemberDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views of its layout.
    target.iv_head = null;
    target.iv_level = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.v_my_member_item = null;
    target.v_point = null;
    target.tv_point = null;
    target.tv_wait_get = null;
    target.tv_point_details = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.tv_tag_tips = null;
    target.v_hb = null;
    target.v_coupon = null;
    target.tv_hb_num = null;
    target.tv_coupon_num = null;
    target.v_tag = null;
    target.v_call = null;
    target.v_sms = null;
    target.v_wechat = null;
    target.tv_check = null;
    target.refreshLayout = null;
    target.v_list = null;
    target.recyclerView = null;
    target.tv_filter = null;
    target.appBarLayout = null;
    target.tabLayout = null;
  }
}
