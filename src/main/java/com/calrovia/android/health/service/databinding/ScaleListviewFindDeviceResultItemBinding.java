/*
 * Declares the views and three bindable inputs of the found-device row: the device, a nearest flag
 * and a selected flag. Factory methods inflate the layout or attach to an existing view. The
 * subclass constructor supplies the views and implements the abstract setters that record what
 * changed. Callers set the three inputs after creating the binding, and each may be set
 * independently.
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
 * Binding for scale_listview_find_device_result_item. One found device; the nearest is marked, the selected one checked.
 */
public abstract class ScaleListviewFindDeviceResultItemBinding extends ViewDataBinding {
  /**
   * This is the device shown in the row; only its name is read, into tvDeviceName.
   */
  @Bindable
  protected com.calrovia.android.ble.core.valueobject.DeviceInfo mItem;

  /**
   * When true the nearest label is visible, and otherwise it is GONE.
   */
  @Bindable
  protected boolean mNearest;

  /**
   * When true the check icon is visible, and otherwise it is GONE.
   */
  @Bindable
  protected boolean mSelected;

  @NonNull
  public final android.widget.ImageView ivSelected;

  @NonNull
  public final android.widget.TextView tvDeviceName;

  @NonNull
  public final android.widget.TextView tvNearest;

  /**
   * The subclass passes the icon, name and nearest views it found by binding tag.
   */
  protected ScaleListviewFindDeviceResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSelected, android.widget.TextView tvDeviceName, android.widget.TextView tvNearest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvDeviceName = tvDeviceName;
    this.tvNearest = tvNearest;
  }

  public abstract void setItem(@Nullable com.calrovia.android.ble.core.valueobject.DeviceInfo item);

  @Nullable
  public com.calrovia.android.ble.core.valueobject.DeviceInfo getItem() {
    return mItem;
  }

  /**
   * The parameter is a primitive, so a null can only come in through setVariable, which unboxes it
   * to false.
   */
  public abstract void setNearest(@Nullable boolean nearest);

  @Nullable
  public boolean getNearest() {
    return mNearest;
  }

  public abstract void setSelected(@Nullable boolean selected);

  @Nullable
  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ScaleListviewFindDeviceResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent comes from DataBindingUtil.getDefaultComponent and may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleListviewFindDeviceResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates R.layout.scale_listview_find_device_result_item and returns its binding. It is
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<ScaleListviewFindDeviceResultItemBinding>inflateInternal(inflater, R.layout.scale_listview_find_device_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleListviewFindDeviceResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleListviewFindDeviceResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent ViewGroup the root's layout parameters stay unresolved, which suits a list
    // adapter that sets them later.
    return ViewDataBinding.<ScaleListviewFindDeviceResultItemBinding>inflateInternal(inflater, R.layout.scale_listview_find_device_result_item, null, false, component);
  }

  public static ScaleListviewFindDeviceResultItemBinding bind(@NonNull View view) {
    // This binds an already inflated row, for example a recycled list view, with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleListviewFindDeviceResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ScaleListviewFindDeviceResultItemBinding)bind(component, view, R.layout.scale_listview_find_device_result_item);
  }
}
