/*
 * Binds the dial face selection layout to a ConfigViewModel and exposes its list of choices as
 * rvItems. The inflate overloads create a tree from scale_activity_dial_peace_setting, and the
 * bind overloads attach to an existing one. Overloads without a component use the default
 * component. The subclass stores a new view model and refreshes the views, while getViewModel
 * returns the stored field, which is null until set.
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
 * Binding for scale_activity_dial_peace_setting. The dial faces to choose from.
 */
public abstract class ScaleActivityDialPeaceSettingBinding extends ViewDataBinding {
  @Bindable
  protected com.calrovia.android.health.service.ui.config.ConfigViewModel mViewModel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvItems;

  /**
   * The RecyclerView arrives already found in the inflated tree, and _localFieldCount is handed to
   * ViewDataBinding as given.
   */
  protected ScaleActivityDialPeaceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItems = rvItems;
  }

  public abstract void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.ConfigViewModel viewModel);

  @Nullable
  public com.calrovia.android.health.service.ui.config.ConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ScaleActivityDialPeaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityDialPeaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ScaleActivityDialPeaceSettingBinding>inflateInternal(inflater, R.layout.scale_activity_dial_peace_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleActivityDialPeaceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleActivityDialPeaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and does not attach, so the caller places the returned root.
    return ViewDataBinding.<ScaleActivityDialPeaceSettingBinding>inflateInternal(inflater, R.layout.scale_activity_dial_peace_setting, null, false, component);
  }

  public static ScaleActivityDialPeaceSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleActivityDialPeaceSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from scale_activity_dial_peace_setting, cast to this
    // type.
    return (ScaleActivityDialPeaceSettingBinding)bind(component, view, R.layout.scale_activity_dial_peace_setting);
  }
}
