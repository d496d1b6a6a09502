/*
 * Connects BindStoreNewActivity's annotated fields to views found in its layout and routes clicks
 * on six views to the activity's handler methods. The constructor fills every field, throwing
 * through Utils if a required view is missing or of the wrong type. It also keeps each clickable
 * view so unbind can detach its listener. unbind clears the fields and listeners and may run only
 * once per binding.
 */
package com.belrozo.memberapp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class BindStoreNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, so a second unbind finds it null and
     * throws.
     */
    private BindStoreNewActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View noRegistView;
    private View nameRegistView;
    private View chainNameView;
    private View storeNameView;
    private View nextStepView;
    private View sureView;

    @UiThread
    public BindStoreNewActivity_ViewBinding(BindStoreNewActivity target) {
        // Binding against the window's decor view makes the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindStoreNewActivity_ViewBinding(final BindStoreNewActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the id is absent or the view
        // is not of the given class.
        target.bind_store_store_no_edt = Utils.findRequiredViewAsType(source, R.id.bind_store_store_no_edt, "field 'bind_store_store_no_edt'", EditText.class);
        target.bind_store_query_btn = Utils.findRequiredViewAsType(source, R.id.bind_store_query_btn, "field 'bind_store_query_btn'", Button.class);
        target.bind_store_query_result_lyt = Utils.findRequiredViewAsType(source, R.id.bind_store_query_result_lyt, "field 'bind_store_query_result_lyt'", LinearLayout.class);
        target.bind_store_query_result_tv = Utils.findRequiredViewAsType(source, R.id.bind_store_query_result_tv, "field 'bind_store_query_result_tv'", TextView.class);
        target.ll_input_store_no_regist = Utils.findRequiredViewAsType(source, R.id.ll_input_store_no_regist, "field 'll_input_store_no_regist'", LinearLayout.class);
        target.ll_search_store_name_regist = Utils.findRequiredViewAsType(source, R.id.ll_search_store_name_regist, "field 'll_search_store_name_regist'", LinearLayout.class);

        // A view that is both a field and a click target is found once, cast for the field, then
        // given a listener.
        View tv_input_store_no_regist = Utils.findRequiredView(source, R.id.tv_input_store_no_regist, "field 'tv_input_store_no_regist' and method 'change2StoreNoRegist'");
        target.tv_input_store_no_regist = Utils.castView(tv_input_store_no_regist, R.id.tv_input_store_no_regist, "field 'tv_input_store_no_regist'", TextView.class);
        this.noRegistView = tv_input_store_no_regist;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled,
        // keeping a quick double tap from running the handler twice.
        tv_input_store_no_regist.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change2StoreNoRegist();
            }
        });

        View tv_search_store_name_regist = Utils.findRequiredView(source, R.id.tv_search_store_name_regist, "field 'tv_search_store_name_regist' and method 'change2StoreNameRegist'");
        target.tv_search_store_name_regist = Utils.castView(tv_search_store_name_regist, R.id.tv_search_store_name_regist, "field 'tv_search_store_name_regist'", TextView.class);
        this.nameRegistView = tv_search_store_name_regist;
        tv_search_store_name_regist.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change2StoreNameRegist();
            }
        });


        View edt_input_chain_name = Utils.findRequiredView(source, R.id.edt_input_chain_name, "field 'edt_input_chain_name' and method 'go2SelectChain'");
        target.edt_input_chain_name = Utils.castView(edt_input_chain_name, R.id.edt_input_chain_name, "field 'edt_input_chain_name'", TextView.class);
        this.chainNameView = edt_input_chain_name;
        edt_input_chain_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2SelectChain();
            }
        });

        View edt_input_store_name = Utils.findRequiredView(source, R.id.edt_input_store_name, "field 'edt_input_store_name' and method 'go2SelectStore'");
        target.edt_input_store_name = Utils.castView(edt_input_store_name, R.id.edt_input_store_name, "field 'edt_input_store_name'", TextView.class);
        this.storeNameView = edt_input_store_name;
        edt_input_store_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2SelectStore();
            }
        });

        target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", TextView.class);
        target.ll_step1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'll_step1'", LinearLayout.class);
        target.ll_step2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'll_step2'", LinearLayout.class);

        // The two buttons carry only click handlers, so no activity field is set for them.
        View btn_next_step = Utils.findRequiredView(source, R.id.btn_next_step, "method 'btnNextStep'");
        this.nextStepView = btn_next_step;
        btn_next_step.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnNextStep();
            }
        });

        View btn_sure = Utils.findRequiredView(source, R.id.btn_sure, "method 'btnSure'");
        this.sureView = btn_sure;
        btn_sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSure();
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        BindStoreNewActivity activity = this.target;
        // Calling unbind twice is treated as a usage error and throws rather than silently doing
        // nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the views; any later use of them from the activity throws
        // NullPointerException.
        activity.bind_store_store_no_edt = null;
        activity.bind_store_query_btn = null;
        activity.bind_store_query_result_lyt = null;
        activity.bind_store_query_result_tv = null;
        activity.ll_input_store_no_regist = null;
        activity.ll_search_store_name_regist = null;
        activity.tv_input_store_no_regist = null;
        activity.tv_search_store_name_regist = null;

        activity.edt_input_chain_name = null;
        activity.edt_input_store_name = null;
        activity.edt_username = null;
        activity.ll_step1 = null;
        activity.ll_step2 = null;

        // Listeners are removed because each one holds the activity through target.
        noRegistView.setOnClickListener(null);
        noRegistView = null;

        nameRegistView.setOnClickListener(null);
        nameRegistView = null;

        chainNameView.setOnClickListener(null);
        chainNameView = null;

        storeNameView.setOnClickListener(null);
        storeNameView= null;


        nextStepView.setOnClickListener(null);
        nextStepView= null;


        sureView.setOnClickListener(null);
        sureView= null;

    }

}
