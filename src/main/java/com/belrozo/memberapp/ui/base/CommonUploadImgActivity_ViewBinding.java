/*
 * Binds et_desc and gv_img from the activity's decor view to the activity's fields through Butter
 * Knife utilities, which fail when a view is missing or has the wrong type. unbind clears those
 * fields.
 */
package com.belrozo.memberapp.ui.base;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.MeasureAtMostGridView;

public class CommonUploadImgActivity_ViewBinding implements Unbinder {
  private CommonUploadImgActivity target;

  @UiThread
  public CommonUploadImgActivity_ViewBinding(CommonUploadImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonUploadImgActivity_ViewBinding(CommonUploadImgActivity target, View source) {
    this.target = target;

    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'mGridView'", MeasureAtMostGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonUploadImgActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_desc = null;
    target.mGridView = null;
  }
}
