/*
 * Defines the typed binding for the message reminder layout. It exposes one id-bearing TextView
 * and holds a nullable view model for the subclass's bindings. Static factories either inflate the
 * layout or bind a view already inflated from it; the overloads without a component supply the
 * default binding component and delegate to the deprecated ones, which pass this layout's id.
 * Storing the model and scheduling a rebind are left to the concrete subclass.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.config.MessageReminderViewModel;

public abstract class ScaleActivityPedometerMessageReminderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOpenNotifyServiceListener;

  @Bindable
  protected MessageReminderViewModel mViewModel;

  protected ScaleActivityPedometerMessageReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvOpenNotifyServiceListener) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOpenNotifyServiceListener = tvOpenNotifyServiceListener;
  }

  /**
   * Implementations store the model and request a rebind so that views reflect the new model.
   */
  public abstract void setViewModel(@Nullable MessageReminderViewModel viewModel);

  @Nullable
  public MessageReminderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityPedometerMessageReminderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerMessageReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityPedometerMessageReminderBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_message_reminder, null, false, component);
  }

  @NonNull
  public static ScaleActivityPedometerMessageReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters. The view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScaleActivityPedometerMessageReminderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ScaleActivityPedometerMessageReminderBinding>inflateInternal(inflater, R.layout.scale_activity_pedometer_message_reminder, root, attachToRoot, component);
  }

  public static ScaleActivityPedometerMessageReminderBinding bind(@NonNull View view) {
    // The view must have been inflated from this same layout, because binding uses that layout id
    // and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityPedometerMessageReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScaleActivityPedometerMessageReminderBinding)bind(component, view, R.layout.scale_activity_pedometer_message_reminder);
  }
}
