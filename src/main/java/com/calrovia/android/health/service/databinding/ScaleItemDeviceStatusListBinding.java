/*
 * Exposes the seven views of the scale_item_device_status_list layout and the bound
 * DeviceStateWrapper, plus factory methods that inflate that layout or attach to an existing view.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent() and defer to the
 * ones that name R.layout.scale_item_device_status_list. The Data Binding library then returns the
 * concrete subclass that populates these fields. After obtaining a binding, callers pass a wrapper
 * to setItem, and the subclass shows its device name, image and connection state.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.model.list.DeviceStateWrapper;

@SuppressWarnings("java:S116")
public abstract class ScaleItemDeviceStatusListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivConnectStatus;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final LinearLayout layoutConnecting;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvName;

  /**
   * Latest wrapper given to setItem. getItem returns it, the subclass reads it on each binding
   * pass, and it is null until set.
   */
  @Bindable
  protected DeviceStateWrapper mItem;

  /**
   * The view arguments come from the subclass after it maps the inflated tree. _localFieldCount is
   * how many observed objects it tracks, and this layout's subclass passes zero.
   */
  protected ScaleItemDeviceStatusListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivConnectStatus, ImageView ivDevice,
      ImageView ivDeviceBattery, LinearLayout layoutConnecting, TextView tvConnectStatus,
      TextView tvDeviceBattery, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivConnectStatus = ivConnectStatus;
    this.ivDevice = ivDevice;
    this.ivDeviceBattery = ivDeviceBattery;
    this.layoutConnecting = layoutConnecting;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvName = tvName;
  }

  /**
   * The subclass stores the wrapper without observing it, so later changes inside the wrapper
   * appear only after another setItem or invalidateAll.
   */
  public abstract void setItem(@Nullable DeviceStateWrapper item);

  @Nullable
  public DeviceStateWrapper getItem() {
    return mItem;
  }

  @NonNull
  public static ScaleItemDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes layout parameters
    // from it.
    return ViewDataBinding.<ScaleItemDeviceStatusListBinding>inflateInternal(inflater, R.layout.scale_item_device_status_list, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleItemDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree is unattached and has no container layout
    // parameters.
    return ViewDataBinding.<ScaleItemDeviceStatusListBinding>inflateInternal(inflater, R.layout.scale_item_device_status_list, null, false, component);
  }

  public static ScaleItemDeviceStatusListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleItemDeviceStatusListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from scale_item_device_status_list.
    return (ScaleItemDeviceStatusListBinding)bind(component, view, R.layout.scale_item_device_status_list);
  }
}
