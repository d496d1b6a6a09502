/*
 * Binds RepurchaseListActRuleActivity's rule label to its view and clears it again on unbind.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class RepurchaseListActRuleActivity_ViewBinding implements Unbinder {
    private RepurchaseListActRuleActivity target;

    @UiThread
    public RepurchaseListActRuleActivity_ViewBinding(RepurchaseListActRuleActivity target) {
        // When only the activity is given, the window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepurchaseListActRuleActivity_ViewBinding(RepurchaseListActRuleActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_list_rule_explain, "field 'tv_rule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is nulled the first time.
        RepurchaseListActRuleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_rule = null;
    }
}
