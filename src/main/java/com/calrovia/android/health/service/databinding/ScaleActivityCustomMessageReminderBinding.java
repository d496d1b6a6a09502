/*
 * Abstract data-binding class for the scale_activity_custom_message_reminder layout. It exposes
 * the layout's RecyclerView and a ConfigViewModel variable. Its static inflate and bind methods
 * build an instance, through ViewDataBinding, from a LayoutInflater or from a view that is already
 * inflated. The subclass implements setViewModel and pushes the model's adapter and title into the
 * views. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * to the overload that takes one.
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
 * Binding for scale_activity_custom_message_reminder. The apps whose messages are shown on the band.
 */
public abstract class ScaleActivityCustomMessageReminderBinding extends ViewDataBinding {
  /**
   * Written by setViewModel in the subclass and returned by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected com.calrovia.android.health.service.ui.config.ConfigViewModel mViewModel;

  /**
   * Assigned once in the constructor from the view that the subclass found during binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvItems;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected ScaleActivityCustomMessageReminderBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItems = rvItems;
  }

  /**
   * The subclass also marks the binding dirty here, so the adapter and title are bound again on
   * the next rebind.
   */
  public abstract void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.ConfigViewModel viewModel);

  @Nullable
  public com.calrovia.android.health.service.ui.config.ConfigViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or only takes layout
   * parameters from it.
   */
  @NonNull
  public static ScaleActivityCustomMessageReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityCustomMessageReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ScaleActivityCustomMessageReminderBinding>inflateInternal(inflater, R.layout.scale_activity_custom_message_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleActivityCustomMessageReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityCustomMessageReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ScaleActivityCustomMessageReminderBinding>inflateInternal(inflater, R.layout.scale_activity_custom_message_reminder, null, false, component);
  }

  public static ScaleActivityCustomMessageReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityCustomMessageReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding class; a view that was not inflated from this
    // layout is rejected.
    return (ScaleActivityCustomMessageReminderBinding)bind(component, view, R.layout.scale_activity_custom_message_reminder);
  }
}
