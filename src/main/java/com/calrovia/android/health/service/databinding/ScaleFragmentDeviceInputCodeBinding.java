/*
 * Binds the code entry layout to a DeviceInputCodeFragment that receives taps. It exposes the code
 * field etCode and the bottom text view tvBottom. The inflate overloads create the tree from
 * scale_fragment_device_input_code, and the bind overloads attach to an existing tree. Overloads
 * without a component use the default one. The listener setter is abstract, and getListener
 * returns the stored fragment, which is null until set.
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
 * Binding for scale_fragment_device_input_code. The code the device shows, typed in to bind it.
 */
public abstract class ScaleFragmentDeviceInputCodeBinding extends ViewDataBinding {
  @Bindable
  protected com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment mListener;

  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.TextView tvBottom;

  /**
   * Takes the code field and bottom text view the subclass found, and passes _localFieldCount to
   * ViewDataBinding unchanged.
   */
  protected ScaleFragmentDeviceInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCode, android.widget.TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.tvBottom = tvBottom;
  }

  /**
   * A subclass stores the fragment and flags it for rebinding. Taps reach it only through that
   * subclass.
   */
  public abstract void setListener(@Nullable com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment listener);

  @Nullable
  public com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment getListener() {
    return mListener;
  }

  @NonNull
  public static ScaleFragmentDeviceInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes root's layout
    // parameters.
    return ViewDataBinding.<ScaleFragmentDeviceInputCodeBinding>inflateInternal(inflater, R.layout.scale_fragment_device_input_code, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleFragmentDeviceInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root.
    return ViewDataBinding.<ScaleFragmentDeviceInputCodeBinding>inflateInternal(inflater, R.layout.scale_fragment_device_input_code, null, false, component);
  }

  public static ScaleFragmentDeviceInputCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleFragmentDeviceInputCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from scale_fragment_device_input_code, cast to this
    // type.
    return (ScaleFragmentDeviceInputCodeBinding)bind(component, view, R.layout.scale_fragment_device_input_code);
  }
}
