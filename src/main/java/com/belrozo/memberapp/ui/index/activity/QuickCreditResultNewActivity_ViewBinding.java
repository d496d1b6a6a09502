/*
 * Binds eight views from QuickCreditResultNewActivity's layout into its fields and clears them
 * again in unbind. No click listeners are attached here. Each lookup throws if its id is missing.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.NoScrollListView;

public class QuickCreditResultNewActivity_ViewBinding implements Unbinder {
  private QuickCreditResultNewActivity target;

  @UiThread
  public QuickCreditResultNewActivity_ViewBinding(QuickCreditResultNewActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCreditResultNewActivity_ViewBinding(QuickCreditResultNewActivity target,
      View source) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // mListView is found under the id lv_order_exchange1, and that view must be a NoScrollListView
    // or the cast fails here.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_order_exchange1, "field 'mListView'", NoScrollListView.class);
    target.btn_keep_point = Utils.findRequiredViewAsType(source, R.id.btn_keep_point, "field 'btn_keep_point'", Button.class);
    target.tv_prod_num = Utils.findRequiredViewAsType(source, R.id.tv_prod_num, "field 'tv_prod_num'", TextView.class);
    target.tv_total_point = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'tv_total_point'", TextView.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", Button.class);
    target.tv_chance_tips = Utils.findRequiredViewAsType(source, R.id.tv_chance_tips, "field 'tv_chance_tips'", TextView.class);
    target.v_chance_tips = Utils.findRequiredView(source, R.id.v_chance_tips, "field 'v_chance_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCreditResultNewActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.mListView = null;
    target.btn_keep_point = null;
    target.tv_prod_num = null;
    target.tv_total_point = null;
    target.btn_finish = null;
    target.tv_chance_tips = null;
    target.v_chance_tips = null;
  }
}
