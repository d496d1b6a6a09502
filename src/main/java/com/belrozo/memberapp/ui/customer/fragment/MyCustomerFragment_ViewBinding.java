/*
 * Wires MyCustomerFragment's @BindView fields and its @OnClick handler to views in the fragment's
 * layout, and undoes both on unbind. The constructor must run after the layout is inflated, since
 * every lookup throws if its id is absent. Unbind must run only once, because a second call
 * throws. The waiting-to-claim row is kept only here, not in the fragment, so that unbind can
 * detach its listener.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCustomerFragment_ViewBinding implements Unbinder {
    private MyCustomerFragment target;

    /**
     * Held only so unbind can remove the click listener it was given; the fragment has no field
     * for this row.
     */
    private View waitToClaimMemberView;

    @UiThread
    public MyCustomerFragment_ViewBinding(final MyCustomerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the class, so changing a widget's type in the layout
        // without changing it here fails at binding time.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_use_sms = Utils.findRequiredViewAsType(source, R.id.tv_use_sms, "field 'tv_use_sms'", TextView.class);
        target.btn_query_client = Utils.findRequiredViewAsType(source, R.id.btn_query_client, "field 'btn_query_client'", Button.class);
        target.tv_wait_to_claim_member = Utils.findRequiredViewAsType(source, R.id.tv_wait_to_claim_member, "field 'tv_wait_to_claim_member'", TextView.class);
        // Row containers are bound as plain View, so any layout type works for them.
        target.ll_client_all = Utils.findRequiredView(source, R.id.ll_client_all, "field 'll_client_all'");
        target.ll_client_need_excite = Utils.findRequiredView(source, R.id.ll_client_need_excite, "field 'll_client_need_excite'");
        target.ll_client_active = Utils.findRequiredView(source, R.id.ll_client_active, "field 'll_client_active'");
        target.ll_client_silence = Utils.findRequiredView(source, R.id.ll_client_silence, "field 'll_client_silence'");
        target.ll_client_leave = Utils.findRequiredView(source, R.id.ll_client_leave, "field 'll_client_leave'");
        target.tv_client_all = Utils.findRequiredViewAsType(source, R.id.tv_client_all, "field 'tv_client_all'", TextView.class);
        target.tv_client_need_excite = Utils.findRequiredViewAsType(source, R.id.tv_client_need_excite, "field 'tv_client_need_excite'", TextView.class);
        target.tv_client_active = Utils.findRequiredViewAsType(source, R.id.tv_client_active, "field 'tv_client_active'", TextView.class);
        target.tv_client_silence = Utils.findRequiredViewAsType(source, R.id.tv_client_silence, "field 'tv_client_silence'", TextView.class);
        target.tv_client_leave = Utils.findRequiredViewAsType(source, R.id.tv_client_leave, "field 'tv_client_leave'", TextView.class);
        target.tv_group_1 = Utils.findRequiredViewAsType(source, R.id.tv_group_1, "field 'tv_group_1'", TextView.class);
        target.tv_group_2 = Utils.findRequiredViewAsType(source, R.id.tv_group_2, "field 'tv_group_2'", TextView.class);
        target.tv_group_3 = Utils.findRequiredViewAsType(source, R.id.tv_group_3, "field 'tv_group_3'", TextView.class);
        target.tv_group_4 = Utils.findRequiredViewAsType(source, R.id.tv_group_4, "field 'tv_group_4'", TextView.class);
        target.tv_group_5 = Utils.findRequiredViewAsType(source, R.id.tv_group_5, "field 'tv_group_5'", TextView.class);
        // The description string names the method rather than a field, and it appears in the error
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.rl_wait_to_claim_member, "method 'gotoClaimMember'");
        waitToClaimMemberView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach
        // gotoClaimMember.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoClaimMember();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCustomerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated unbind throws at the check above.
        this.target = null;

        target.refreshLayout = null;
        target.tv_use_sms = null;
        target.btn_query_client = null;
        target.tv_wait_to_claim_member = null;
        target.ll_client_all = null;
        target.ll_client_need_excite = null;
        target.ll_client_active = null;
        target.ll_client_silence = null;
        target.ll_client_leave = null;
        target.tv_client_all = null;
        target.tv_client_need_excite = null;
        target.tv_client_active = null;
        target.tv_client_silence = null;
        target.tv_client_leave = null;
        target.tv_group_1 = null;
        target.tv_group_2 = null;
        target.tv_group_3 = null;
        target.tv_group_4 = null;
        target.tv_group_5 = null;

        // Removing the listener drops the fragment reference that the anonymous class captured
        // from the final constructor parameter.
        waitToClaimMemberView.setOnClickListener(null);
        waitToClaimMemberView = null;
    }
}
