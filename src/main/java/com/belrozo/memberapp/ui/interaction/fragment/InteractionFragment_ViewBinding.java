/*
 * Connects InteractionFragment's annotated fields to views found by id under the given root, and
 * routes clicks on the clerk-activity and mall panels to toClerkAct and toTombiMall. Each lookup
 * is required, so a layout missing any of these ids fails during binding, with the field and
 * method named in the message. unbind works once: it nulls the fields, detaches both click
 * listeners, and throws if called again.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class InteractionFragment_ViewBinding implements Unbinder {
    private InteractionFragment target;

    /**
     * The two clickable panels are held here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View clerkActView;
    private View tombiMallView;

    @UiThread
    public InteractionFragment_ViewBinding(final InteractionFragment target, View source) {
        this.target = target;

        View view;
        target.interaction_data_statistics_title_tv = Utils.findRequiredViewAsType(source, R.id.interaction_data_statistics_title_tv, "field 'interaction_data_statistics_title_tv'", TextView.class);
        target.interaction_data_statistics_features_gv = Utils.findRequiredViewAsType(source, R.id.interaction_data_statistics_features_gv, "field 'interaction_data_statistics_features_gv'", GridView.class);
        target.rv_recycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rv_recycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lyt_interaction_clerk_act, "field 'lyt_interaction_clerk_act' and method 'toClerkAct'");
        target.lyt_interaction_clerk_act = view;
        clerkActView = view;
        // The debouncing listener drops a click that follows too quickly on the previous one, so a
        // double tap does not launch the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toClerkAct();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_interaction_tombi_mall, "field 'lyt_interaction_tombi_mall' and method 'toTombiMall'");
        target.lyt_interaction_tombi_mall = view;
        tombiMallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toTombiMall();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InteractionFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a second unbind reaches the check above
        // and throws.
        this.target = null;

        target.interaction_data_statistics_title_tv = null;
        target.interaction_data_statistics_features_gv = null;
        target.rv_recycleview = null;
        target.lyt_interaction_clerk_act = null;
        target.lyt_interaction_tombi_mall = null;

        clerkActView.setOnClickListener(null);
        clerkActView = null;
        tombiMallView.setOnClickListener(null);
        tombiMallView = null;
    }
}
