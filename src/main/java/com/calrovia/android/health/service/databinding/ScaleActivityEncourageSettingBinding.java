/*
 * Declares the public binding for the encourage-setting layout: the switch, the two clickable rows
 * and the two icons are held as final view fields, next to the EncourageConfigViewModel that a
 * concrete subclass writes into those views. Callers get an instance from inflate, which builds
 * R.layout.scale_activity_encourage_setting, or from bind, which wraps a view already inflated
 * from that layout. The shorter overloads supply DataBindingUtil's default component and delegate
 * to the longer ones. setViewModel is abstract, so the subclass decides how a new model marks its
 * views for rebinding.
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
import com.calrovia.android.health.service.ui.config.EncourageConfigViewModel;

public abstract class ScaleActivityEncourageSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat targetEncourageSwitch;

  @NonNull
  public final RelativeLayout targetEncourageType;

  @NonNull
  public final RelativeLayout targetEncourageValue;

  @NonNull
  public final ImageView wakeTargetType;

  @NonNull
  public final ImageView wakeTargetValue;

  /**
   * Null until setViewModel stores a model; getViewModel returns whatever was stored, null
   * included.
   */
  @Bindable
  protected EncourageConfigViewModel mViewModel;

  /**
   * The views arrive already resolved from the layout, and _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected ScaleActivityEncourageSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat targetEncourageSwitch, RelativeLayout targetEncourageType,
      RelativeLayout targetEncourageValue, ImageView wakeTargetType, ImageView wakeTargetValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.targetEncourageSwitch = targetEncourageSwitch;
    this.targetEncourageType = targetEncourageType;
    this.targetEncourageValue = targetEncourageValue;
    this.wakeTargetType = wakeTargetType;
    this.wakeTargetValue = wakeTargetValue;
  }

  public abstract void setViewModel(@Nullable EncourageConfigViewModel viewModel);

  @Nullable
  public EncourageConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityEncourageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScaleActivityEncourageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityEncourageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root is not added to any container.
    return ViewDataBinding.<ScaleActivityEncourageSettingBinding>inflateInternal(inflater, R.layout.scale_activity_encourage_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ScaleActivityEncourageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityEncourageSettingBinding>inflateInternal(inflater, R.layout.scale_activity_encourage_setting, root, attachToRoot, component);
  }

  public static ScaleActivityEncourageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityEncourageSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of the encourage-setting layout.
    return (ScaleActivityEncourageSettingBinding)bind(component, view, R.layout.scale_activity_encourage_setting);
  }
}
