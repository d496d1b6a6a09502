/*
 * Declares the views and bindable inputs of the choice-row layout and the factory methods that
 * inflate or attach it. The fields are filled by the subclass constructor, and the setters are
 * left abstract so that the implementation can mark its dirty bits. Callers get an instance from
 * inflate or bind, then set item and selected.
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
 * Binding for scale_item_simple_text_choice. One choice of a list; the selected one is checked.
 */
public abstract class ScaleItemSimpleTextChoiceBinding extends ViewDataBinding {
  /**
   * This is the row's data; its title is shown in tvTitle.
   */
  @Bindable
  protected com.calrovia.android.health.service.model.config.item.SettingItem mItem;

  /**
   * When true the check icon is visible, and when false it is removed from layout (GONE).
   */
  @Bindable
  protected boolean mSelected;

  @NonNull
  public final android.widget.ImageView ivSelected;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The implementation passes views it found by binding tag. _localFieldCount is the number of
   * observable fields to track.
   */
  protected ScaleItemSimpleTextChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSelected, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable com.calrovia.android.health.service.model.config.item.SettingItem item);

  @Nullable
  public com.calrovia.android.health.service.model.config.item.SettingItem getItem() {
    return mItem;
  }

  public abstract void setSelected(@Nullable boolean selected);

  @Nullable
  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ScaleItemSimpleTextChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the process-wide default DataBindingComponent set through DataBindingUtil, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemSimpleTextChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.scale_item_simple_text_choice and returns the binding
    // created for it. With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ScaleItemSimpleTextChoiceBinding>inflateInternal(inflater, R.layout.scale_item_simple_text_choice, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleItemSimpleTextChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleItemSimpleTextChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the root view's layout_* attributes are not resolved against a container.
    // Callers that need them should use the overload taking a ViewGroup.
    return ViewDataBinding.<ScaleItemSimpleTextChoiceBinding>inflateInternal(inflater, R.layout.scale_item_simple_text_choice, null, false, component);
  }

  public static ScaleItemSimpleTextChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleItemSimpleTextChoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // This attaches a binding to a view already inflated from this layout rather than inflating a
    // new one.
    return (ScaleItemSimpleTextChoiceBinding)bind(component, view, R.layout.scale_item_simple_text_choice);
  }
}
