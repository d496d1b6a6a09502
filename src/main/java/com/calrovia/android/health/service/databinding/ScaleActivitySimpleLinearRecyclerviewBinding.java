/*
 * Declares the bindable view-model slot and the inflate and bind entry points for the
 * scale_activity_simple_linear_recyclerview layout. The static factories funnel into the
 * data-binding library's inflateInternal or bind with this layout id and cast the result to this
 * type. Subclasses supply setViewModel, which must store mViewModel and schedule the view update.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.ConfigViewModel;

public abstract class ScaleActivitySimpleLinearRecyclerviewBinding extends ViewDataBinding {

    /**
     * Read by getViewModel and by the generated executeBindings in the subclass; written only
     * through setViewModel.
     */
    @Bindable
    protected ConfigViewModel mViewModel;

    protected ScaleActivitySimpleLinearRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ScaleActivitySimpleLinearRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScaleActivitySimpleLinearRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout with its own id so the library creates the matching binding
        // implementation, then casts it.
        return (ScaleActivitySimpleLinearRecyclerviewBinding) inflateInternal(inflater, R.layout.scale_activity_simple_linear_recyclerview, root, attachToRoot, component);
    }

    @NonNull
    public static ScaleActivitySimpleLinearRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScaleActivitySimpleLinearRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, leaving the caller to add the root
        // view.
        return (ScaleActivitySimpleLinearRecyclerviewBinding) inflateInternal(inflater, R.layout.scale_activity_simple_linear_recyclerview, null, false, component);
    }

    public static ScaleActivitySimpleLinearRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScaleActivitySimpleLinearRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the layout id tells the library which binding class to
        // build.
        return (ScaleActivitySimpleLinearRecyclerviewBinding) bind(component, view, R.layout.scale_activity_simple_linear_recyclerview);
    }

    @Nullable
    public ConfigViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations are expected to mark the binding dirty and request a rebind after storing
     * the view model.
     */
    public abstract void setViewModel(@Nullable ConfigViewModel ViewModel);
}
