/*
 * Attaches the four RetrieveDeliveryCodeActivity view fields to the views with matching ids: two
 * TextViews, the QR ImageView and the save Button. unbind clears them again.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class RetrieveDeliveryCodeActivity_ViewBinding implements Unbinder {
  private RetrieveDeliveryCodeActivity target;

  @UiThread
  public RetrieveDeliveryCodeActivity_ViewBinding(RetrieveDeliveryCodeActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrieveDeliveryCodeActivity_ViewBinding(RetrieveDeliveryCodeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view is not of the
    // requested type, so the activity never gets a null binding from here.
    target.tv_retrieve_delivery_code_chain_name = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_delivery_code_chain_name, "field 'tv_retrieve_delivery_code_chain_name'", TextView.class);
    target.tv_retrieve_delivery_code_store_name = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_delivery_code_store_name, "field 'tv_retrieve_delivery_code_store_name'", TextView.class);
    target.iv_retrieve_delivery_code = Utils.findRequiredViewAsType(source, R.id.iv_retrieve_delivery_code, "field 'iv_retrieve_delivery_code'", ImageView.class);
    target.btn_retrieve_delivery_code_save_to_album = Utils.findRequiredViewAsType(source, R.id.btn_retrieve_delivery_code_save_to_album, "field 'btn_retrieve_delivery_code_save_to_album'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrieveDeliveryCodeActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_retrieve_delivery_code_chain_name = null;
    target.tv_retrieve_delivery_code_store_name = null;
    target.iv_retrieve_delivery_code = null;
    target.btn_retrieve_delivery_code_save_to_album = null;
  }
}
