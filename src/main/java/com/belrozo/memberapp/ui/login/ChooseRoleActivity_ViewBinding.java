/*
 * Fills ChooseRoleActivity's two image fields from the layout and clears them again on unbind; it
 * attaches no click listeners.
 */
package com.belrozo.memberapp.ui.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class ChooseRoleActivity_ViewBinding implements Unbinder {
    private ChooseRoleActivity target;

    @UiThread
    public ChooseRoleActivity_ViewBinding(ChooseRoleActivity target) {
        // Uses the window's decor view so the lookup covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseRoleActivity_ViewBinding(ChooseRoleActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw with the field named in
        // the message.
        target.iv_store_manager = Utils.findRequiredViewAsType(source, R.id.i_am_store_manager_iv, "field 'iv_store_manager'", ImageView.class);
        target.iv_clerk = Utils.findRequiredViewAsType(source, R.id.i_am_clerk_iv, "field 'iv_clerk'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseRoleActivity activity = this.target;
        // A second unbind throws because the first one already cleared target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.iv_store_manager = null;
        activity.iv_clerk = null;
    }
}
