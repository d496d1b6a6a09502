/*
 * Connects DisplayGameScoreDetailsActivity's single annotated field, ll_rv_layout, to its view,
 * and throws if that id is absent or is not a ViewGroup. The page's other views are looked up by
 * hand in initView. unbind clears the field and throws if called twice.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class DisplayGameScoreDetailsActivity_ViewBinding implements Unbinder {
    private DisplayGameScoreDetailsActivity target;

    @UiThread
    public DisplayGameScoreDetailsActivity_ViewBinding(DisplayGameScoreDetailsActivity target) {
        // Binds against the activity's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisplayGameScoreDetailsActivity_ViewBinding(DisplayGameScoreDetailsActivity target, View source) {
        this.target = target;

        target.ll_rv_layout = Utils.findRequiredViewAsType(source, R.id.ll_rv_layout, "field 'll_rv_layout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisplayGameScoreDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_rv_layout = null;
    }
}
