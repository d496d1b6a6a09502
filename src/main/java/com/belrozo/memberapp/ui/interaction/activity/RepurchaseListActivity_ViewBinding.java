/*
 * Binds the pager and both tab labels of RepurchaseListActivity to their views and clears them on
 * unbind.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class RepurchaseListActivity_ViewBinding implements Unbinder {
    private RepurchaseListActivity target;

    @UiThread
    public RepurchaseListActivity_ViewBinding(RepurchaseListActivity target) {
        // Searching from the decor view covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepurchaseListActivity_ViewBinding(RepurchaseListActivity target, View source) {
        this.target = target;
        // Each lookup fails if its id is absent or the view is not of the requested type, and
        // names the field in the error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_repurchase_list, "field 'viewPager'", ViewPager.class);
        target.tv_monthly = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_monthly_list_tab, "field 'tv_monthly'", TextView.class);
        target.tv_quarter = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_quarter_list_tab, "field 'tv_quarter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes any second unbind throw instead of clearing the fields twice.
        RepurchaseListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.tv_monthly = null;
        target.tv_quarter = null;
    }
}
