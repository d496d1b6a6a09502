/*
 * Defines the typed binding for the heart rate alert setting layout. It exposes the alert switch,
 * the clickable range row and the range image as public fields, and holds a nullable view model.
 * Static factories inflate the layout or bind an existing view from it; the overloads without a
 * component fill in the default component and delegate to the deprecated ones. Storing the model
 * and scheduling a rebind is left to the subclass.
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
import com.calrovia.android.health.service.ui.config.HeartRateAlertConfigViewModel;

public abstract class ScaleActivityPedometerHeartRateAlertSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat alertSwitch;

  @NonNull
  public final RelativeLayout heartRateAlertRange;

  @NonNull
  public final ImageView wakeAlertRange;

  @Bindable
  protected HeartRateAlertConfigViewModel mViewModel;

  /**
   * Receives the views the subclass has already located and keeps them as final fields, so no
   * later lookup is needed.
   */
  protected ScaleActivityPedometerHeartRateAlertSettingBinding(Object _bindingComponent,
      View _root, int _localFieldCount, SwitchCompat alertSwitch, RelativeLayout heartRateAlertRange,
      ImageView wakeAlertRange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertSwitch = alertSwitch;
    this.heartRateAlertRange = heartRateAlertRange;
    this.wakeAlertRange = wakeAlertRange;
  }

  /**
   * Implementations mark the model dirty and request a rebind, so switch, title and range refresh
   * together on the next pass.
   */
  public abstract void setViewModel(@Nullable HeartRateAlertConfigViewModel viewModel);

  @Nullable
  public HeartRateAlertConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityPedometerHeartRateAlertSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerHeartRateAlertSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityPedometerHeartRateAlertSettingBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_heart_rate_alert_setting, null, false, component);
  }

  @NonNull
  public static ScaleActivityPedometerHeartRateAlertSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. The view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerHeartRateAlertSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityPedometerHeartRateAlertSettingBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_heart_rate_alert_setting, root, attachToRoot, component);
  }

  public static ScaleActivityPedometerHeartRateAlertSettingBinding bind(@NonNull View view) {
    // The view must come from this same layout, because the deprecated overload binds against that
    // layout id and casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityPedometerHeartRateAlertSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScaleActivityPedometerHeartRateAlertSettingBinding)bind(component, view, R.layout.scale_activity_pedometer_heart_rate_alert_setting);
  }
}
