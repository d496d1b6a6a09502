/*
 * Passes a DeviceInfo to DeviceSuccessFragment and restores it on the other side. The constructor
 * serializes the value under DEVICE_INFO through SerializableArgsBuilder and sets a boolean marker
 * key beside it. build attaches the Bundle to a fresh fragment. injectArguments first requires a
 * non-null Bundle, then the marker, and only then casts the stored value back into the fragment's
 * deviceInfo field.
 */
package com.calrovia.android.health.service.ui.bind;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;

public final class DeviceSuccessFragmentBuilder {
  private static final SerializableArgsBuilder bundler = new SerializableArgsBuilder();

  private final Bundle mArguments = new Bundle();

  public DeviceSuccessFragmentBuilder(@NonNull DeviceInfo deviceInfo) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO", true);
    bundler.put("DEVICE_INFO", deviceInfo, mArguments);
  }

  public static final void injectArguments(@NonNull DeviceSuccessFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // A Bundle that lacks the marker fails here, even if it holds other keys.
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO")) {
      throw new IllegalStateException("required argument DEVICE_INFO is not set");
    }
    f.deviceInfo = (DeviceInfo) bundler.get("DEVICE_INFO", args);
  }

  @NonNull
  public static com.calrovia.android.health.service.ui.bind.DeviceSuccessFragment newDeviceSuccessFragment(@NonNull DeviceInfo deviceInfo) {
    // Shortcut that builds the fragment directly from one device, for callers that need no
    // separate Bundle.
    return new com.calrovia.android.health.service.ui.bind.DeviceSuccessFragmentBuilder(deviceInfo)
    .build();
  }

  @NonNull
  public DeviceSuccessFragment build() {
    DeviceSuccessFragment f = new DeviceSuccessFragment();
    f.setArguments(mArguments);
    return f;
  }

  @NonNull
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }
}
