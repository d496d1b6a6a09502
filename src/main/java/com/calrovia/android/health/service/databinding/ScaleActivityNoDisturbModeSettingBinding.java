/*
 * Declares the typed view references and the SilenceConfigViewModel holder for the no-disturb
 * settings layout. It also offers static helpers that either inflate
 * R.layout.scale_activity_no_disturb_mode_setting or bind a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the ones
 * that take one. A subclass must supply setViewModel.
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

public abstract class ScaleActivityNoDisturbModeSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout silenceEnd;
    @NonNull
    public final android.widget.RelativeLayout silenceStart;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat silenceSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat upHandSwitch;
    @NonNull
    public final android.widget.ImageView wakeEndTimeRange;
    @NonNull
    public final android.widget.ImageView wakeStartTimeRange;
    /**
     * Returned by getViewModel; null until setViewModel stores a model.
     */
    @Bindable
    protected com.calrovia.android.health.service.ui.config.SilenceConfigViewModel mViewModel;
    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
     * uses. The view arguments are views already found in the inflated tree, stored as given.
     */
    protected ScaleActivityNoDisturbModeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout silenceEnd
        , android.widget.RelativeLayout silenceStart
        , androidx.appcompat.widget.SwitchCompat silenceSwitch
        , androidx.appcompat.widget.SwitchCompat upHandSwitch
        , android.widget.ImageView wakeEndTimeRange
        , android.widget.ImageView wakeStartTimeRange
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.silenceEnd = silenceEnd;
        this.silenceStart = silenceStart;
        this.silenceSwitch = silenceSwitch;
        this.upHandSwitch = upHandSwitch;
        this.wakeEndTimeRange = wakeEndTimeRange;
        this.wakeStartTimeRange = wakeStartTimeRange;
    }
    public abstract void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.SilenceConfigViewModel viewModel);
    @Nullable
    public com.calrovia.android.health.service.ui.config.SilenceConfigViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ScaleActivityNoDisturbModeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScaleActivityNoDisturbModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScaleActivityNoDisturbModeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ScaleActivityNoDisturbModeSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.scale_activity_no_disturb_mode_setting, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ScaleActivityNoDisturbModeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ScaleActivityNoDisturbModeSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.scale_activity_no_disturb_mode_setting, root, attachToRoot, component);
    }
    /**
     * Wraps a view that already holds this layout instead of inflating a new one; the layout id
     * passed along selects the matching binding.
     */
    public static ScaleActivityNoDisturbModeSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ScaleActivityNoDisturbModeSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ScaleActivityNoDisturbModeSettingBinding)bind(component, view, R.layout.scale_activity_no_disturb_mode_setting);
    }
}
