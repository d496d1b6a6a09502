/*
 * Binds StoreManagerEditActivity's six annotated view fields by looking up each id under a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the source, so it has to run after the content view is set. unbind may run only
 * once per binding; a second call throws.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class StoreManagerEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the binding as cleared.
     */
    private StoreManagerEditActivity target;

    @UiThread
    public StoreManagerEditActivity_ViewBinding(StoreManagerEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreManagerEditActivity_ViewBinding(StoreManagerEditActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view has a different type.
        target.store_manager_edit_name_et = Utils.findRequiredViewAsType(source, R.id.store_manager_edit_name_et, "field 'store_manager_edit_name_et'", EditText.class);
        target.store_manager_edit_phone_et = Utils.findRequiredViewAsType(source, R.id.store_manager_edit_phone_et, "field 'store_manager_edit_phone_et'", EditText.class);
        target.store_manager_edit_chain_shop_no_tv = Utils.findRequiredViewAsType(source, R.id.store_manager_edit_chain_shop_no_tv, "field 'store_manager_edit_chain_shop_no_tv'", TextView.class);
        target.store_manager_edit_store_name_tv = Utils.findRequiredViewAsType(source, R.id.store_manager_edit_store_name_tv, "field 'store_manager_edit_store_name_tv'", TextView.class);
        target.store_manager_edit_active_btn = Utils.findRequiredViewAsType(source, R.id.store_manager_edit_active_btn, "field 'store_manager_edit_active_btn'", Button.class);
        target.store_manager_edit_refuse_btn = Utils.findRequiredViewAsType(source, R.id.store_manager_edit_refuse_btn, "field 'store_manager_edit_refuse_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreManagerEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        // Nulling every bound field drops the activity's references to its views after unbind.
        target.store_manager_edit_name_et = null;
        target.store_manager_edit_phone_et = null;
        target.store_manager_edit_chain_shop_no_tv = null;
        target.store_manager_edit_store_name_tv = null;
        target.store_manager_edit_active_btn = null;
        target.store_manager_edit_refuse_btn = null;
    }
}
