/*
 * Defines the typed binding for the event reminder list layout: it holds a nullable view model and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. The overloads without a component argument pass the default binding component to the
 * deprecated overloads, which do the inflating or binding. Storing the model and scheduling a
 * rebind is left to the concrete subclass.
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
import com.calrovia.android.health.service.ui.config.EventReminderConfigViewModel;

public abstract class ScaleActivityPedometerEventReminderListBinding extends ViewDataBinding {
  /**
   * Read by the subclass's bindings and click callback at use time; when it is null, those paths
   * skip every view-model call.
   */
  @Bindable
  protected EventReminderConfigViewModel mViewModel;

  protected ScaleActivityPedometerEventReminderListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so a null model clears
   * the bound adapter on the next pass.
   */
  public abstract void setViewModel(@Nullable EventReminderConfigViewModel viewModel);

  @Nullable
  public EventReminderConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityPedometerEventReminderListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerEventReminderListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityPedometerEventReminderListBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_event_reminder_list, null, false, component);
  }

  @NonNull
  public static ScaleActivityPedometerEventReminderListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerEventReminderListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityPedometerEventReminderListBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_event_reminder_list, root, attachToRoot, component);
  }

  public static ScaleActivityPedometerEventReminderListBinding bind(@NonNull View view) {
    // The view must have been inflated from this same layout, because the deprecated overload
    // binds against that layout id and casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityPedometerEventReminderListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScaleActivityPedometerEventReminderListBinding)bind(component, view, R.layout.scale_activity_pedometer_event_reminder_list);
  }
}
