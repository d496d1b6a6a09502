/*
 * Holds a title text view and a check image from the scale_item_pedometer_dial_peace layout, plus
 * two bindable variables: a SettingItem and a boolean. ScaleItemPedometerDialPeaceBindingImpl
 * fills in the setters. It takes the title from the item and shows or removes the image according
 * to the boolean. Instances come from the static inflate or bind methods.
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
 * Binding for scale_item_pedometer_dial_peace. A dial face; the selected one is checked.
 */
public abstract class ScaleItemPedometerDialPeaceBinding extends ViewDataBinding {
  /**
   * The subclass reads only its title; a null item leaves tvTitle with null text.
   */
  @Bindable
  protected com.calrovia.android.health.service.model.config.item.SettingItem mItem;

  /**
   * A primitive, so it starts as false and the check image is gone after the first bind.
   */
  @Bindable
  protected boolean mSelected;

  @NonNull
  public final android.widget.ImageView ivSelected;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * ivSelected and tvTitle arrive already found. The subclass picks them from the bindings array
   * in the opposite order to these parameters.
   */
  protected ScaleItemPedometerDialPeaceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSelected, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable com.calrovia.android.health.service.model.config.item.SettingItem item);

  @Nullable
  public com.calrovia.android.health.service.model.config.item.SettingItem getItem() {
    return mItem;
  }

  /**
   * Callers that go through setVariable have a null Boolean turned into false before it gets here.
   */
  public abstract void setSelected(@Nullable boolean selected);

  @Nullable
  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ScaleItemPedometerDialPeaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemPedometerDialPeaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Pass a parent with attachToRoot false to get its layout params without adding the view.
    return ViewDataBinding.<ScaleItemPedometerDialPeaceBinding>inflateInternal(inflater, R.layout.scale_item_pedometer_dial_peace, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleItemPedometerDialPeaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemPedometerDialPeaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container's layout params are applied.
    return ViewDataBinding.<ScaleItemPedometerDialPeaceBinding>inflateInternal(inflater, R.layout.scale_item_pedometer_dial_peace, null, false, component);
  }

  public static ScaleItemPedometerDialPeaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleItemPedometerDialPeaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast assumes that layout.
    return (ScaleItemPedometerDialPeaceBinding)bind(component, view, R.layout.scale_item_pedometer_dial_peace);
  }
}
