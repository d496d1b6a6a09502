/*
 * Binds the scale_fragment_device_success layout to a DeviceSuccessFragment listener and an image
 * URL string, and exposes an icon ImageView and three TextViews. Getters return the stored fields,
 * while the abstract setters leave dirty-bit tracking and rebind scheduling to
 * ScaleFragmentDeviceSuccessBindingImpl. The static inflate and bind factories all resolve to this
 * layout id, falling back to DataBindingUtil's default component.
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

import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.bind.DeviceSuccessFragment;

public abstract class ScaleFragmentDeviceSuccessBinding extends ViewDataBinding {
  /**
   * Receives clicks from both tvBottom and tvHowToUse; while it is null those clicks do nothing.
   */
  @Bindable
  protected DeviceSuccessFragment mListener;

  /**
   * Passed to ImageViewAdapter.setSrc for ivDeviceIcon whenever it changes.
   */
  @Bindable
  protected String mImageUrl;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvBottom;

  /**
   * Has a click callback wired by the implementation, unlike tvInvite.
   */
  @NonNull
  public final TextView tvHowToUse;

  /**
   * The implementation finds it by its id and sets no listener or value on it, so callers must
   * configure it themselves.
   */
  @NonNull
  public final TextView tvInvite;

  protected ScaleFragmentDeviceSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDeviceIcon, TextView tvBottom, TextView tvHowToUse,
      TextView tvInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvBottom = tvBottom;
    this.tvHowToUse = tvHowToUse;
    this.tvInvite = tvInvite;
  }

  /**
   * Stored without touching any view; the click callbacks read it at click time.
   */
  public abstract void setListener(@Nullable DeviceSuccessFragment listener);

  @Nullable
  public DeviceSuccessFragment getListener() {
    return mListener;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  @NonNull
  public static ScaleFragmentDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or at the two-argument variant below, always with the
    // success layout id.
    return ViewDataBinding.<ScaleFragmentDeviceSuccessBinding>inflateInternal(inflater, R.layout.scale_fragment_device_success, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleFragmentDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ScaleFragmentDeviceSuccessBinding>inflateInternal(inflater, R.layout.scale_fragment_device_success, null, false, component);
  }

  public static ScaleFragmentDeviceSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleFragmentDeviceSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must come from scale_fragment_device_success, otherwise the returned binding is of
    // another type and the cast fails.
    return (ScaleFragmentDeviceSuccessBinding)bind(component, view, R.layout.scale_fragment_device_success);
  }
}
