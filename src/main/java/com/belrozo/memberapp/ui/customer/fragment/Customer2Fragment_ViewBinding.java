/*
 * Connects Customer2Fragment's view fields to the views in its inflated layout and later clears
 * them. The constructor looks each view up by id in source. Fields declared as a specific widget
 * class use the typed lookup, which also checks the class. A missing id makes the lookup throw,
 * and the message names the field. unbind nulls every bound field and the stored target, so
 * calling it a second time throws IllegalStateException.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Customer2Fragment_ViewBinding implements Unbinder {
    private Customer2Fragment target;

    @UiThread
    public Customer2Fragment_ViewBinding(Customer2Fragment target, View source) {
        this.target = target;

        // Plain lookups return View, matching the fields that are declared as View.
        target.v_filter_member = Utils.findRequiredView(source, R.id.v_filter_member, "field 'v_filter_member'");
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
        target.v_member_details = Utils.findRequiredView(source, R.id.v_member_details, "field 'v_member_details'");
        target.v_rebuy_remind = Utils.findRequiredView(source, R.id.v_rebuy_remind, "field 'v_rebuy_remind'");
        target.v_health_counselor = Utils.findRequiredView(source, R.id.v_health_counselor, "field 'v_health_counselor'");
        target.v_claim_member = Utils.findRequiredView(source, R.id.v_claim_member, "field 'v_claim_member'");
        target.tv_all_member = Utils.findRequiredViewAsType(source, R.id.tv_all_member, "field 'tv_all_member'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Customer2Fragment target = this.target;
        // A null target means unbind has already run. Clearing target before the fields means the
        // bindings are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_filter_member = null;
        target.et_search = null;
        target.v_member_details = null;
        target.v_rebuy_remind = null;
        target.v_health_counselor = null;
        target.v_claim_member = null;
        target.tv_all_member = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
