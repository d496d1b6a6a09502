/*
 * Connects DisplayGameMyScoreActivity's annotated fields to views in its layout and clears them
 * again. The one-argument constructor looks the views up in the activity's decor view, while the
 * two-argument one searches any given root. Each lookup throws at once if the id is absent or the
 * view is of the wrong type. unbind nulls every field and may run only once.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class DisplayGameMyScoreActivity_ViewBinding implements Unbinder {
    private DisplayGameMyScoreActivity target;

    @UiThread
    public DisplayGameMyScoreActivity_ViewBinding(DisplayGameMyScoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisplayGameMyScoreActivity_ViewBinding(DisplayGameMyScoreActivity target, View source) {
        this.target = target;

        target.tv_my_score_value = Utils.findRequiredViewAsType(source, R.id.tv_my_score_value, "field 'tv_my_score_value'", TextView.class);
        target.ll_show_details = Utils.findRequiredView(source, R.id.ll_show_details, "field 'll_show_details'");
        target.tv_task1_score = Utils.findRequiredViewAsType(source, R.id.tv_task1_score, "field 'tv_task1_score'", TextView.class);
        target.tv_task2_score = Utils.findRequiredViewAsType(source, R.id.tv_task2_score, "field 'tv_task2_score'", TextView.class);
        target.tv_task3_score = Utils.findRequiredViewAsType(source, R.id.tv_task3_score, "field 'tv_task3_score'", TextView.class);
        target.tv_task4_score = Utils.findRequiredViewAsType(source, R.id.tv_task4_score, "field 'tv_task4_score'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisplayGameMyScoreActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.tv_my_score_value = null;
        target.ll_show_details = null;
        target.tv_task1_score = null;
        target.tv_task2_score = null;
        target.tv_task3_score = null;
        target.tv_task4_score = null;
    }
}
