/*
 * Provides inflate and bind entry points for the scale_fragment_device_bluetooth_disable layout,
 * which declares no bindable variables. Each overload forwards to the library's inflateInternal or
 * bind with this layout id, supplying the default component when none is given, and casts the
 * result to this type.
 */
package com.calrovia.android.health.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.R;

public abstract class ScaleFragmentDeviceBluetoothDisableBinding extends ViewDataBinding {

    protected ScaleFragmentDeviceBluetoothDisableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ScaleFragmentDeviceBluetoothDisableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScaleFragmentDeviceBluetoothDisableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which generated implementation the library builds for the inflated
        // view.
        return (ScaleFragmentDeviceBluetoothDisableBinding) inflateInternal(inflater, R.layout.scale_fragment_device_bluetooth_disable, root, attachToRoot, component);
    }

    @NonNull
    public static ScaleFragmentDeviceBluetoothDisableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScaleFragmentDeviceBluetoothDisableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached; the caller must place the returned root
        // view.
        return (ScaleFragmentDeviceBluetoothDisableBinding) inflateInternal(inflater, R.layout.scale_fragment_device_bluetooth_disable, null, false, component);
    }

    public static ScaleFragmentDeviceBluetoothDisableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScaleFragmentDeviceBluetoothDisableBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ScaleFragmentDeviceBluetoothDisableBinding) bind(component, view, R.layout.scale_fragment_device_bluetooth_disable);
    }
}
