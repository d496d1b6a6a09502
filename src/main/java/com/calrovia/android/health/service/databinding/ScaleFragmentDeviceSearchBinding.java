/*
 * Binds the scale_fragment_device_search layout to one boolean variable, start, and exposes its
 * RippleBackground view as content. Every static inflate and bind factory passes that same layout
 * id to ViewDataBinding, with DataBindingUtil's default component filling in when none is given.
 * ScaleFragmentDeviceSearchBindingImpl supplies setStart and the rebind logic, so callers create a
 * binding through a factory and then call setStart to drive the ripple.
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
import com.calrovia.android.health.service.widget.RippleBackground;

public abstract class ScaleFragmentDeviceSearchBinding extends ViewDataBinding {
  /**
   * Last value given to setStart; getStart returns it and the implementing class reads it on each
   * rebind pass.
   */
  @Bindable
  protected boolean mStart;

  @NonNull
  public final RippleBackground content;

  protected ScaleFragmentDeviceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RippleBackground content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Abstract so the implementation can set a dirty bit and request a rebind along with storing the
   * value.
   */
  public abstract void setStart(boolean start);

  public boolean getStart() {
    return mStart;
  }

  @NonNull
  public static ScaleFragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here or at the two-argument variant below, always with the search
    // layout id.
    return ViewDataBinding.<ScaleFragmentDeviceSearchBinding>inflateInternal(inflater, R.layout.scale_fragment_device_search, root, attachToRoot, component);
  }

  @NonNull
  public static ScaleFragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScaleFragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ScaleFragmentDeviceSearchBinding>inflateInternal(inflater, R.layout.scale_fragment_device_search, null, false, component);
  }

  public static ScaleFragmentDeviceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScaleFragmentDeviceSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must come from the scale_fragment_device_search layout; a view from another layout
    // yields a different binding type and the cast fails.
    return (ScaleFragmentDeviceSearchBinding)bind(component, view, R.layout.scale_fragment_device_search);
  }
}
