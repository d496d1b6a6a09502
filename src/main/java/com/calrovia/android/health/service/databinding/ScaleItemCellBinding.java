/*
 * Holds typed references to the nine views of the scale_item_cell layout and the bound
 * SettingItem, and offers factory methods that inflate that layout or attach to an existing view.
 * Each inflate and bind overload without a component passes DataBindingUtil.getDefaultComponent()
 * to its sibling. The sibling hands R.layout.scale_item_cell to the Data Binding library, which
 * returns the concrete subclass that fills these fields and renders mItem. Callers get a binding
 * from a factory, then call setItem to drive what the views show.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.model.config.item.SettingItem;

@SuppressWarnings("java:S116")
public abstract class ScaleItemCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView btCancelBind;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView ivCellArrow;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final SwitchCompat scCellSwitch;

  @NonNull
  public final TextView tvCellTag;

  @NonNull
  public final TextView tvCellTitle;

  @NonNull
  public final TextView tvCellValue;

  @NonNull
  public final FrameLayout unbind;

  /**
   * Last value passed to setItem. getItem returns it, and the subclass reads it on each binding
   * pass; it is null until set.
   */
  @Bindable
  protected SettingItem mItem;

  /**
   * The nine view arguments arrive already cast by the subclass, taken from the slots found in the
   * inflated view tree. _localFieldCount is how many observed objects the subclass tracks.
   */
  protected ScaleItemCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btCancelBind, LinearLayout item, ImageView ivCellArrow, LinearLayout llOperate,
      SwitchCompat scCellSwitch, TextView tvCellTag, TextView tvCellTitle, TextView tvCellValue,
      FrameLayout unbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancelBind = btCancelBind;
    this.item = item;
    this.ivCellArrow = ivCellArrow;
    this.llOperate = llOperate;
    this.scCellSwitch = scCellSwitch;
    this.tvCellTag = tvCellTag;
    this.tvCellTitle = tvCellTitle;
    this.tvCellValue = tvCellValue;
    this.unbind = unbind;
  }

  /**
   * The subclass stores the item, marks it dirty and schedules a rebind, so the views change on
   * the next binding pass rather than necessarily inside this call.
   */
  public abstract void setItem(@Nullable SettingItem item);

  @Nullable
  public SettingItem getItem() {
    return mItem;
  }

  @NonNull
  public static ScaleItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated tree is
    // returned unattached.
    return ViewDataBinding.<ScaleItemCellBinding>inflateInternal(inflater, R.layout.scale_item_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree is unattached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ScaleItemCellBinding>inflateInternal(inflater, R.layout.scale_item_cell, null, false, component);
  }

  public static ScaleItemCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleItemCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from scale_item_cell.
    return (ScaleItemCellBinding)bind(component, view, R.layout.scale_item_cell);
  }
}
