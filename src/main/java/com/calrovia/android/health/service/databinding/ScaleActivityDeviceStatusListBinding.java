/*
 * Binds the device status list layout to two variables, a DeviceStatusListAdapter and a
 * DeviceStatusListViewModel. It exposes the device list and the add-device text view. The inflate
 * overloads create the tree from scale_activity_device_status_list, and the bind overloads attach
 * to an existing tree. When no component is given, both fall back to the default component. Both
 * setters are abstract, and both getters return the stored fields, which are null until set.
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

/**
 * Binding for scale_activity_device_status_list. The bound devices and a button to add one.
 */
public abstract class ScaleActivityDeviceStatusListBinding extends ViewDataBinding {
  /**
   * The adapter is its own variable and is not read from the view model, so it can be set and
   * rebound on its own.
   */
  @Bindable
  protected com.calrovia.android.health.service.ui.list.DeviceStatusListAdapter mAdapter;

  @Bindable
  protected com.calrovia.android.health.service.ui.list.DeviceStatusListViewModel mViewModel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevices;

  @NonNull
  public final android.widget.TextView tvAddDevice;

  /**
   * Takes the two views the subclass found in the inflated tree. _localFieldCount goes to
   * ViewDataBinding as given.
   */
  protected ScaleActivityDeviceStatusListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvDevices, android.widget.TextView tvAddDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDevices = rvDevices;
    this.tvAddDevice = tvAddDevice;
  }

  /**
   * A subclass stores the adapter and marks it for rebinding. This class only holds the field.
   */
  public abstract void setAdapter(@Nullable com.calrovia.android.health.service.ui.list.DeviceStatusListAdapter adapter);

  @Nullable
  public com.calrovia.android.health.service.ui.list.DeviceStatusListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable com.calrovia.android.health.service.ui.list.DeviceStatusListViewModel viewModel);

  @Nullable
  public com.calrovia.android.health.service.ui.list.DeviceStatusListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates scale_activity_device_status_list. attachToRoot decides whether the new tree is
    // added to root or only takes its layout parameters.
    return ViewDataBinding.<ScaleActivityDeviceStatusListBinding>inflateInternal(inflater, R.layout.scale_activity_device_status_list, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleActivityDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityDeviceStatusListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ScaleActivityDeviceStatusListBinding>inflateInternal(inflater, R.layout.scale_activity_device_status_list, null, false, component);
  }

  public static ScaleActivityDeviceStatusListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityDeviceStatusListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from scale_activity_device_status_list, cast to this
    // type.
    return (ScaleActivityDeviceStatusListBinding)bind(component, view, R.layout.scale_activity_device_status_list);
  }
}
