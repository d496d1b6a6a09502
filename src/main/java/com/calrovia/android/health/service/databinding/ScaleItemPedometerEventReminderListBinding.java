/*
 * Holds a switch and two text views from the scale_item_pedometer_event_reminder_list layout, plus
 * a single bindable SettingItem. ScaleItemPedometerEventReminderListBindingImpl fills in its
 * setter. That subclass draws the title, the value text and the switch's checked state from the
 * item, and hands the item to the switch as its change listener. Instances come from the static
 * inflate or bind methods.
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
 * Binding for scale_item_pedometer_event_reminder_list. A reminder: its time, its text and its switch.
 */
public abstract class ScaleItemPedometerEventReminderListBinding extends ViewDataBinding {
  /**
   * The only variable. Every view in the layout is driven from it, so one setItem refreshes all
   * three together.
   */
  @Bindable
  protected com.calrovia.android.health.service.model.config.item.SettingItem mItem;

  /**
   * Its checked state comes from the item. User toggles go to the item, because the item is set as
   * the switch's listener.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat scSwitch;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvValue;

  /**
   * The views come in already found and cast. The subclass passes 0 local fields because the item
   * is not watched for its own changes.
   */
  protected ScaleItemPedometerEventReminderListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat scSwitch, android.widget.TextView tvTitle, android.widget.TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scSwitch = scSwitch;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  public abstract void setItem(@Nullable com.calrovia.android.health.service.model.config.item.SettingItem item);

  @Nullable
  public com.calrovia.android.health.service.model.config.item.SettingItem getItem() {
    return mItem;
  }

  @NonNull
  public static ScaleItemPedometerEventReminderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemPedometerEventReminderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root when attachToRoot is true; otherwise returns the view detached, using
    // root for layout params only.
    return ViewDataBinding.<ScaleItemPedometerEventReminderListBinding>inflateInternal(inflater, R.layout.scale_item_pedometer_event_reminder_list, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleItemPedometerEventReminderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemPedometerEventReminderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root.
    return ViewDataBinding.<ScaleItemPedometerEventReminderListBinding>inflateInternal(inflater, R.layout.scale_item_pedometer_event_reminder_list, null, false, component);
  }

  public static ScaleItemPedometerEventReminderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleItemPedometerEventReminderListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast depends on that.
    return (ScaleItemPedometerEventReminderListBinding)bind(component, view, R.layout.scale_item_pedometer_event_reminder_list);
  }
}
