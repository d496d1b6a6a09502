/*
 * Connects IndexFragment's fields and click handlers to views in its inflated layout, in the style
 * of ButterKnife. The constructor looks up each required view in source, assigns it into the
 * fragment's fields, and attaches debounced click listeners to two buttons that call the
 * fragment's handler methods. unbind reverses this once: it nulls every bound field and detaches
 * the listeners, and a second call throws.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private IndexFragment target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View tbShopView;

  private View seeMoreView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is not of the requested type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ad_banner_lyt = Utils.findRequiredViewAsType(source, R.id.ad_banner_lyt, "field 'ad_banner_lyt'", AdBannerLayout.class);
    // Looked up without a type, so the field receives a plain View.
    target.ll_my_syyj = Utils.findRequiredView(source, R.id.ll_my_syyj, "field 'll_my_syyj'");
    target.tv_sale_utils = Utils.findRequiredViewAsType(source, R.id.tv_sale_utils, "field 'tv_sale_utils'", TextView.class);
    target.tv_service_utils = Utils.findRequiredViewAsType(source, R.id.tv_service_utils, "field 'tv_service_utils'", TextView.class);
    target.gv_sale = Utils.findRequiredViewAsType(source, R.id.gv_sale, "field 'gv_sale'", GridView.class);
    target.gv_service = Utils.findRequiredViewAsType(source, R.id.gv_service, "field 'gv_service'", GridView.class);
    target.tv_today_tb = Utils.findRequiredViewAsType(source, R.id.tv_today_tb, "field 'tv_today_tb'", TextView.class);
    target.tv_my_tb = Utils.findRequiredViewAsType(source, R.id.tv_my_tb, "field 'tv_my_tb'", TextView.class);
    target.tv_prod_integral = Utils.findRequiredViewAsType(source, R.id.tv_prod_integral, "field 'tv_prod_integral'", TextView.class);
    target.tv_integral_times = Utils.findRequiredViewAsType(source, R.id.tv_integral_times, "field 'tv_integral_times'", TextView.class);
    target.tv_custom_num = Utils.findRequiredViewAsType(source, R.id.tv_custom_num, "field 'tv_custom_num'", TextView.class);
    target.tv_new_custom = Utils.findRequiredViewAsType(source, R.id.tv_new_custom, "field 'tv_new_custom'", TextView.class);
    target.btn_goto_mytb1 = Utils.findRequiredViewAsType(source, R.id.btn_goto_mytb1, "field 'btn_goto_mytb1'", LinearLayout.class);
    target.btn_goto_mytb2 = Utils.findRequiredViewAsType(source, R.id.btn_goto_mytb2, "field 'btn_goto_mytb2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_tb_shop, "method 'gotoTbShop'");
    tbShopView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps triggers gotoTbShop
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoTbShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_see_more, "method 'gotoMyAchievements'");
    seeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMyAchievements();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ad_banner_lyt = null;
    target.ll_my_syyj = null;
    target.tv_sale_utils = null;
    target.tv_service_utils = null;
    target.gv_sale = null;
    target.gv_service = null;
    target.tv_today_tb = null;
    target.tv_my_tb = null;
    target.tv_prod_integral = null;
    target.tv_integral_times = null;
    target.tv_custom_num = null;
    target.tv_new_custom = null;
    target.btn_goto_mytb1 = null;
    target.btn_goto_mytb2 = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes that capture target.
    tbShopView.setOnClickListener(null);
    tbShopView = null;
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
