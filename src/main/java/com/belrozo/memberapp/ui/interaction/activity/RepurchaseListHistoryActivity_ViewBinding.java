/*
 * Binds the pager and the two tab labels of RepurchaseListHistoryActivity, using the same view ids
 * as the current ranking screen, and clears them on unbind.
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

public class RepurchaseListHistoryActivity_ViewBinding implements Unbinder {
    private RepurchaseListHistoryActivity target;

    @UiThread
    public RepurchaseListHistoryActivity_ViewBinding(RepurchaseListHistoryActivity target) {
        // The decor view is used as the root when no source view is supplied.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepurchaseListHistoryActivity_ViewBinding(RepurchaseListHistoryActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup fail, with the field name in the
        // message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_repurchase_list, "field 'viewPager'", ViewPager.class);
        target.tv_monthly = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_monthly_list_tab, "field 'tv_monthly'", TextView.class);
        target.tv_quarter = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_quarter_list_tab, "field 'tv_quarter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first means a repeated unbind throws IllegalStateException.
        RepurchaseListHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.tv_monthly = null;
        target.tv_quarter = null;
    }
}
