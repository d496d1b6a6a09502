/*
 * Carries a DeviceInfo to DeviceSingleFragment through its arguments Bundle and writes it back
 * into the fragment's deviceInfo field. The constructor stores the value through
 * SerializableArgsBuilder under DEVICE_INFO_APP, next to a boolean marker key. build attaches that
 * Bundle to a new fragment, and injectArguments later checks for the marker before restoring the
 * value.
 */
package com.calrovia.android.health.service.ui.bind;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;

public final class DeviceSingleFragmentBuilder {
  /**
   * A single instance, shared by all builders and by injectArguments, is used for both writing and
   * reading.
   */
  private static final SerializableArgsBuilder bundler = new SerializableArgsBuilder();

  private final Bundle mArguments = new Bundle();

  public DeviceSingleFragmentBuilder(@NonNull DeviceInfo deviceInfo) {
    // The marker records that the required argument was supplied. injectArguments tests this key,
    // not the value's own key, to decide presence.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO_APP", true);
    bundler.put("DEVICE_INFO_APP", deviceInfo, mArguments);
  }

  public static final void injectArguments(@NonNull DeviceSingleFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO_APP")) {
      throw new IllegalStateException("required argument DEVICE_INFO_APP is not set");
    }
    f.deviceInfo = (DeviceInfo) bundler.get("DEVICE_INFO_APP", args);
  }

  @NonNull
  public static com.calrovia.android.health.service.ui.bind.DeviceSingleFragment newDeviceSingleFragment(@NonNull DeviceInfo deviceInfo) {
    return new com.calrovia.android.health.service.ui.bind.DeviceSingleFragmentBuilder(deviceInfo)
    .build();
  }

  /**
   * Every fragment built by one builder shares the same mArguments instance, not a copy.
   */
  @NonNull
  public DeviceSingleFragment build() {
    DeviceSingleFragment f = new DeviceSingleFragment();
    f.setArguments(mArguments);
    return f;
  }

  /**
   * Returns a copy, so later edits to the returned Bundle leave the builder's own arguments
   * unchanged.
   */
  @NonNull
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }
}
