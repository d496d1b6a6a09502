/*
 * Binds the scale_fragment_device_single layout to three variables, a DeviceInfo, a
 * DeviceSingleFragment listener and an image URL string, and exposes the icon ImageView and two
 * TextViews. Getters return the stored fields directly, while setters are abstract so
 * ScaleFragmentDeviceSingleBindingImpl can record dirty bits and schedule a rebind. The static
 * inflate and bind factories resolve to this layout id, with DataBindingUtil's default component
 * used when none is passed.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.bind.DeviceSingleFragment;

public abstract class ScaleFragmentDeviceSingleBinding extends ViewDataBinding {
  /**
   * May be null; the implementation then passes a null device name to tvDeviceBind.
   */
  @Bindable
  protected DeviceInfo mDeviceInfo;

  /**
   * Receives clicks on tvBottom; while it is null those clicks do nothing.
   */
  @Bindable
  protected DeviceSingleFragment mListener;

  /**
   * Passed to ImageViewAdapter.setSrc for ivDeviceIcon whenever it changes.
   */
  @Bindable
  protected String mImageUrl;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvDeviceBind;

  protected ScaleFragmentDeviceSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDeviceIcon, TextView tvBottom, TextView tvDeviceBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvBottom = tvBottom;
    this.tvDeviceBind = tvDeviceBind;
  }

  /**
   * Abstract so the implementation can mark deviceInfo dirty and request a rebind.
   */
  public abstract void setDeviceInfo(@Nullable DeviceInfo deviceInfo);

  @Nullable
  public DeviceInfo getDeviceInfo() {
    return mDeviceInfo;
  }

  /**
   * Stored without touching any view; the click callback reads it at click time.
   */
  public abstract void setListener(@Nullable DeviceSingleFragment listener);

  @Nullable
  public DeviceSingleFragment getListener() {
    return mListener;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  @NonNull
  public static ScaleFragmentDeviceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or at the two-argument variant below, always with the
    // single-device layout id.
    return ViewDataBinding.<ScaleFragmentDeviceSingleBinding>inflateInternal(inflater, R.layout.scale_fragment_device_single, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleFragmentDeviceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ScaleFragmentDeviceSingleBinding>inflateInternal(inflater, R.layout.scale_fragment_device_single, null, false, component);
  }

  public static ScaleFragmentDeviceSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleFragmentDeviceSingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must come from scale_fragment_device_single, otherwise the returned binding is of
    // another type and the cast fails.
    return (ScaleFragmentDeviceSingleBinding)bind(component, view, R.layout.scale_fragment_device_single);
  }
}
