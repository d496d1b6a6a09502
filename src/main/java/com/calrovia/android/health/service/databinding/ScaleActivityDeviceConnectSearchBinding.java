/*
 * Abstract data-binding class for the scale_activity_device_connect_search layout. It exposes the
 * layout's FrameLayout and a ConnectSearchViewModel variable. Its static inflate and bind methods
 * build an instance, through ViewDataBinding, from a LayoutInflater or from a view that is already
 * inflated. The subclass implements setViewModel and passes the model's current view and title to
 * the frame. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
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
 * Binding for scale_activity_device_connect_search. The frame that shows the current step of the bind flow.
 */
public abstract class ScaleActivityDeviceConnectSearchBinding extends ViewDataBinding {
  /**
   * Written by setViewModel in the subclass and returned by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected com.calrovia.android.health.service.ui.bind.ConnectSearchViewModel mViewModel;

  /**
   * Assigned once in the constructor from the view that the subclass found during binding.
   */
  @NonNull
  public final android.widget.FrameLayout contentFrame;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected ScaleActivityDeviceConnectSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
  }

  /**
   * The subclass also marks the binding dirty here, so the current view and title are bound again
   * on the next rebind.
   */
  public abstract void setViewModel(@Nullable com.calrovia.android.health.service.ui.bind.ConnectSearchViewModel viewModel);

  @Nullable
  public com.calrovia.android.health.service.ui.bind.ConnectSearchViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or only takes layout
   * parameters from it.
   */
  @NonNull
  public static ScaleActivityDeviceConnectSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityDeviceConnectSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ScaleActivityDeviceConnectSearchBinding>inflateInternal(inflater, R.layout.scale_activity_device_connect_search, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleActivityDeviceConnectSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityDeviceConnectSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ScaleActivityDeviceConnectSearchBinding>inflateInternal(inflater, R.layout.scale_activity_device_connect_search, null, false, component);
  }

  public static ScaleActivityDeviceConnectSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityDeviceConnectSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding class; a view that was not inflated from this
    // layout is rejected.
    return (ScaleActivityDeviceConnectSearchBinding)bind(component, view, R.layout.scale_activity_device_connect_search);
  }
}
