/*
 * Declares the public binding for the night-mode settings layout: the start and end rows, the
 * switch and the two time-range icons are held as final view fields, together with a
 * NightModelConfigViewModel. inflate builds R.layout.scale_activity_night_mode_setting, and bind
 * wraps a view already inflated from it. The overloads without a component use DataBindingUtil's
 * default component and delegate to the full forms. setViewModel is abstract, so the concrete
 * binding decides how a new model marks views for rebinding.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.NightModelConfigViewModel;

public abstract class ScaleActivityNightModeSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout nightModeEnd;

  @NonNull
  public final RelativeLayout nightModeStart;

  @NonNull
  public final SwitchCompat nightModeSwitch;

  @NonNull
  public final ImageView wakeEndTimeRange;

  @NonNull
  public final ImageView wakeStartTimeRange;

  /**
   * Null until a model is set; getViewModel returns whatever setViewModel stored.
   */
  @Bindable
  protected NightModelConfigViewModel mViewModel;

  /**
   * The views come in already resolved from the layout, and _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected ScaleActivityNightModeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout nightModeEnd, RelativeLayout nightModeStart,
      SwitchCompat nightModeSwitch, ImageView wakeEndTimeRange, ImageView wakeStartTimeRange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nightModeEnd = nightModeEnd;
    this.nightModeStart = nightModeStart;
    this.nightModeSwitch = nightModeSwitch;
    this.wakeEndTimeRange = wakeEndTimeRange;
    this.wakeStartTimeRange = wakeStartTimeRange;
  }

  public abstract void setViewModel(@Nullable NightModelConfigViewModel viewModel);

  @Nullable
  public NightModelConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityNightModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScaleActivityNightModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityNightModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached, so no parent layout params
    // are applied to it.
    return ViewDataBinding.<ScaleActivityNightModeSettingBinding>inflateInternal(inflater, R.layout.scale_activity_night_mode_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ScaleActivityNightModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityNightModeSettingBinding>inflateInternal(inflater, R.layout.scale_activity_night_mode_setting, root, attachToRoot, component);
  }

  public static ScaleActivityNightModeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityNightModeSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of the night-mode layout.
    return (ScaleActivityNightModeSettingBinding)bind(component, view, R.layout.scale_activity_night_mode_setting);
  }
}
