/*
 * Connects LearnSubjectActivity's refreshLayout and recyclerView fields to the views with the
 * matching ids. The one-argument constructor searches the activity window's decor view and the
 * two-argument one a given root, and each lookup requires the view to exist with the expected
 * type. unbind clears both fields and throws if it is called a second time.
 */
package com.belrozo.memberapp.ui.learning.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LearnSubjectActivity_ViewBinding implements Unbinder {
    private LearnSubjectActivity target;

    @UiThread
    public LearnSubjectActivity_ViewBinding(LearnSubjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LearnSubjectActivity_ViewBinding(LearnSubjectActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnSubjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
