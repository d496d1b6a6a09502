/*
 * Holds an image view and a text view from the scale_fragment_device_pairing layout, plus two
 * bindable strings: a device name and an image URL. ScaleFragmentDevicePairingBindingImpl fills in
 * their setters. Instances come from the static inflate or bind methods, and setting either string
 * schedules an update of the matching view.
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
 * Binding for scale_fragment_device_pairing. Shown while a device is being bound.
 */
public abstract class ScaleFragmentDevicePairingBinding extends ViewDataBinding {
  /**
   * Text for tvDeviceName. It may be null, and the subclass passes it unchanged to the text
   * adapter.
   */
  @Bindable
  protected java.lang.String mDeviceName;

  /**
   * Passed unchanged to ImageViewAdapter.setSrc for ivDeviceIcon; nothing here parses or checks
   * it.
   */
  @Bindable
  protected java.lang.String mImageUrl;

  @NonNull
  public final android.widget.ImageView ivDeviceIcon;

  @NonNull
  public final android.widget.TextView tvDeviceName;

  /**
   * The views arrive already located and cast. The subclass passes 0 for _localFieldCount because
   * neither string is observed.
   */
  protected ScaleFragmentDevicePairingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDeviceIcon, android.widget.TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
  }

  public abstract void setDeviceName(@Nullable java.lang.String deviceName);

  @Nullable
  public java.lang.String getDeviceName() {
    return mDeviceName;
  }

  public abstract void setImageUrl(@Nullable java.lang.String imageUrl);

  @Nullable
  public java.lang.String getImageUrl() {
    return mImageUrl;
  }

  @NonNull
  public static ScaleFragmentDevicePairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; prefer this to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDevicePairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root when attachToRoot is true; otherwise returns it detached,
    // using root only for its layout params.
    return ViewDataBinding.<ScaleFragmentDevicePairingBinding>inflateInternal(inflater, R.layout.scale_fragment_device_pairing, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleFragmentDevicePairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDevicePairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<ScaleFragmentDevicePairingBinding>inflateInternal(inflater, R.layout.scale_fragment_device_pairing, null, false, component);
  }

  public static ScaleFragmentDevicePairingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleFragmentDevicePairingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from scale_fragment_device_pairing; the cast relies
    // on that.
    return (ScaleFragmentDevicePairingBinding)bind(component, view, R.layout.scale_fragment_device_pairing);
  }
}
