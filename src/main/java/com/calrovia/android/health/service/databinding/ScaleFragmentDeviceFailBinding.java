/*
 * Declares the binding for the scale_fragment_device_fail layout: it exposes the device icon
 * ImageView and bottom TextView, and holds two bindable variables, an image URL string and a
 * DeviceFailFragment listener. Static inflate and bind overloads forward to the library with this
 * layout id and cast the result. Subclasses implement setImageUrl and setListener, which should
 * store the value and schedule the view update.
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
import com.calrovia.android.health.service.ui.bind.DeviceFailFragment;

public abstract class ScaleFragmentDeviceFailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivDeviceIcon;
    @NonNull
    public final TextView tvBottom;
    @Bindable
    protected String mImageUrl;
    @Bindable
    protected DeviceFailFragment mListener;

    /**
     * The local field count and both views come from the implementing subclass after it maps the
     * inflated tree.
     */
    protected ScaleFragmentDeviceFailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDeviceIcon, TextView tvBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvBottom = tvBottom;
    }

    @NonNull
    public static ScaleFragmentDeviceFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScaleFragmentDeviceFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates through the library so that it creates the implementation class registered for
        // this layout id.
        return (ScaleFragmentDeviceFailBinding) inflateInternal(inflater, R.layout.scale_fragment_device_fail, root, attachToRoot, component);
    }

    @NonNull
    public static ScaleFragmentDeviceFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScaleFragmentDeviceFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ScaleFragmentDeviceFailBinding) inflateInternal(inflater, R.layout.scale_fragment_device_fail, null, false, component);
    }

    public static ScaleFragmentDeviceFailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScaleFragmentDeviceFailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ScaleFragmentDeviceFailBinding) bind(component, view, R.layout.scale_fragment_device_fail);
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Subclasses must store the URL and request a rebind for the change to reach the views.
     */
    public abstract void setImageUrl(@Nullable String ImageUrl);

    @Nullable
    public DeviceFailFragment getListener() {
        return mListener;
    }

    /**
     * As with setImageUrl, the subclass both stores the value and schedules the view update.
     */
    public abstract void setListener(@Nullable DeviceFailFragment Listener);
}
