/*
 * Connects DisplayGameDisplayListActivity's view fields to their layout views through Butter
 * Knife. The constructor looks up each view by id under a root view and assigns it to the matching
 * field on the target. unbind nulls those same fields and can run only once.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.ClearEditText;

public class DisplayGameDisplayListActivity_ViewBinding implements Unbinder {

  private DisplayGameDisplayListActivity target;

  @UiThread
  public DisplayGameDisplayListActivity_ViewBinding(DisplayGameDisplayListActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayGameDisplayListActivity_ViewBinding(DisplayGameDisplayListActivity target,
      View source) {
    this.target = target;

    // A required lookup fails with a message naming the field when the id is not found; the string
    // exists only for that message.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.v_search = Utils.findRequiredView(source, R.id.v_search, "field 'v_search'");
    target.v_search_1 = Utils.findRequiredView(source, R.id.v_search_1, "field 'v_search_1'");
    target.v_search_2 = Utils.findRequiredView(source, R.id.v_search_2, "field 'v_search_2'");
    // The AsType form also casts the found view to the given class.
    target.et_search = Utils
        .findRequiredViewAsType(source, R.id.et_search, "field 'et_search'",
            ClearEditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'",
        TextView.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'",
        Button.class);
    target.btn_my_display = Utils
        .findRequiredViewAsType(source, R.id.btn_my_display, "field 'btn_my_display'",
            Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayGameDisplayListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.ll_bottom = null;
    target.v_search = null;
    target.v_search_1 = null;
    target.v_search_2 = null;
    target.et_search = null;
    target.tv_cancel = null;
    target.btn_upload = null;
    target.btn_my_display = null;
  }
}
