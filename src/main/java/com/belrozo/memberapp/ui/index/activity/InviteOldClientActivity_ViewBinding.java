/*
 * ButterKnife binding for the invite screen. The constructor looks up five views by id and assigns
 * them to the activity's protected fields, and unbind nulls the same fields again. A binding can
 * be unbound only once.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class InviteOldClientActivity_ViewBinding implements Unbinder {
  private InviteOldClientActivity target;

  @UiThread
  public InviteOldClientActivity_ViewBinding(InviteOldClientActivity target) {
    // With no source view given, lookups search the whole window via the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteOldClientActivity_ViewBinding(InviteOldClientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_member_num = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tv_member_num'", TextView.class);
    target.tv_member_list = Utils.findRequiredViewAsType(source, R.id.tv_member_list, "field 'tv_member_list'", TextView.class);
    target.ll_go2details = Utils.findRequiredViewAsType(source, R.id.ll_go2details, "field 'll_go2details'", LinearLayout.class);
    target.btn_go2invite = Utils.findRequiredViewAsType(source, R.id.btn_go2invite, "field 'btn_go2invite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteOldClientActivity target = this.target;
    // The target is cleared before the fields, so a second unbind always hits this exception
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_member_num = null;
    target.tv_member_list = null;
    target.ll_go2details = null;
    target.btn_go2invite = null;
  }
}
