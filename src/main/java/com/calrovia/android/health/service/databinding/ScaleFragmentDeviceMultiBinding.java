/*
 * Holds a recycler view and a text view from the scale_fragment_device_multi layout, plus two
 * bindable variables: an adapter and a listener. Their setters are abstract and
 * ScaleFragmentDeviceMultiBindingImpl fills them in. Callers get an instance from the static
 * inflate or bind methods, then call setAdapter and setListener. The getters only return the
 * stored fields.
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
 * Binding for scale_fragment_device_multi. The found devices, the nearest first; tvBottom binds the selected one.
 */
public abstract class ScaleFragmentDeviceMultiBinding extends ViewDataBinding {
  /**
   * Set this through setAdapter, which also marks it dirty. A direct write would not reach
   * rvDevices until some other change forced a rebind.
   */
  @Bindable
  protected com.calrovia.android.health.service.ui.bind.FindDeviceResultRvAdapter mAdapter;

  /**
   * The subclass reads this each time tvBottom is clicked, so a later setListener takes effect
   * without a rebind.
   */
  @Bindable
  protected com.calrovia.android.health.service.ui.bind.DeviceMultiFragment mListener;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevices;

  @NonNull
  public final android.widget.TextView tvBottom;

  /**
   * The subclass passes the two views in already found and cast; _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected ScaleFragmentDeviceMultiBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvDevices, android.widget.TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDevices = rvDevices;
    this.tvBottom = tvBottom;
  }

  public abstract void setAdapter(@Nullable com.calrovia.android.health.service.ui.bind.FindDeviceResultRvAdapter adapter);

  @Nullable
  public com.calrovia.android.health.service.ui.bind.FindDeviceResultRvAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setListener(@Nullable com.calrovia.android.health.service.ui.bind.DeviceMultiFragment listener);

  @Nullable
  public com.calrovia.android.health.service.ui.bind.DeviceMultiFragment getListener() {
    return mListener;
  }

  @NonNull
  public static ScaleFragmentDeviceMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so use this overload when no custom component
    // is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to it. When attachToRoot is
    // false, root only supplies layout params and the view is not added.
    return ViewDataBinding.<ScaleFragmentDeviceMultiBinding>inflateInternal(inflater, R.layout.scale_fragment_device_multi, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleFragmentDeviceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent, so the root view's layout params are not resolved against any container and
    // the caller must add the view itself.
    return ViewDataBinding.<ScaleFragmentDeviceMultiBinding>inflateInternal(inflater, R.layout.scale_fragment_device_multi, null, false, component);
  }

  public static ScaleFragmentDeviceMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleFragmentDeviceMultiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // scale_fragment_device_multi.
    return (ScaleFragmentDeviceMultiBinding)bind(component, view, R.layout.scale_fragment_device_multi);
  }
}
