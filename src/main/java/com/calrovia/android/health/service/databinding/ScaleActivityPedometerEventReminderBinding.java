/*
 * Typed handle over the event-reminder detail layout. It holds the nine views the layout exposes
 * and the EventReminderDetailViewModel they are bound to, and offers the inflate and bind entry
 * points. The non-deprecated inflate and bind overloads pass DataBindingUtil's default component
 * to the deprecated ones. Those call ViewDataBinding.inflateInternal or bind with the same fixed
 * layout resource. How setViewModel pushes values into the views is left to the subclass.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.EventReminderDetailViewModel;
import com.calrovia.android.health.service.widget.CellView;

/**
 * Abstract so that setViewModel and the rebinding work can be supplied by
 * ScaleActivityPedometerEventReminderBindingImpl.
 */
public abstract class ScaleActivityPedometerEventReminderBinding extends ViewDataBinding {

  @NonNull
  public final TextView btAddEventReminder;

  @NonNull
  public final EditText etReminderContent;

  @NonNull
  public final CellView reminderRepeatTime;

  @NonNull
  public final CellView reminderSwitch;

  @NonNull
  public final CellView reminderTime;

  @NonNull
  public final CellView reminderVibrationDuration;

  @NonNull
  public final CellView reminderVibrationMode;

  @NonNull
  public final CellView reminderVibrationTensity1;

  @NonNull
  public final CellView reminderVibrationTensity2;

  @Bindable
  protected EventReminderDetailViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding may register;
   * the subclass passes 9, one per LiveData it watches.
   */
  protected ScaleActivityPedometerEventReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btAddEventReminder, EditText etReminderContent,
      CellView reminderRepeatTime, CellView reminderSwitch, CellView reminderTime,
      CellView reminderVibrationDuration, CellView reminderVibrationMode,
      CellView reminderVibrationTensity1, CellView reminderVibrationTensity2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAddEventReminder = btAddEventReminder;
    this.etReminderContent = etReminderContent;
    this.reminderRepeatTime = reminderRepeatTime;
    this.reminderSwitch = reminderSwitch;
    this.reminderTime = reminderTime;
    this.reminderVibrationDuration = reminderVibrationDuration;
    this.reminderVibrationMode = reminderVibrationMode;
    this.reminderVibrationTensity1 = reminderVibrationTensity1;
    this.reminderVibrationTensity2 = reminderVibrationTensity2;
  }

  public abstract void setViewModel(@Nullable EventReminderDetailViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, so it is null before the first call or after null
   * was set.
   */
  @Nullable
  public EventReminderDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityPedometerEventReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScaleActivityPedometerEventReminderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ScaleActivityPedometerEventReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerEventReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here; the layout resource is fixed, so callers only choose the
    // parent, the attach mode and the component.
    return ViewDataBinding.<ScaleActivityPedometerEventReminderBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_event_reminder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerEventReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ScaleActivityPedometerEventReminderBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_event_reminder, null, false, component);
  }

  @Deprecated
  public static ScaleActivityPedometerEventReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout; the cast assumes
    // ViewDataBinding.bind returns this binding type for that layout.
    return (ScaleActivityPedometerEventReminderBinding)bind(component, view, R.layout.scale_activity_pedometer_event_reminder);
  }
}
