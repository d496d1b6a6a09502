/*
 * Creates DeviceBindingFragment instances that carry one DeviceInfo in their argument Bundle, and
 * reads it back out again. The constructor writes a marker boolean and then stores the value
 * through the shared SerializableArgsBuilder under "DEVICE_INFO". injectArguments checks for that
 * marker and reads the value back with the same bundler, so the two must use the same keys.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.annotation.NonNull;

public final class DeviceBindingFragmentBuilder {
  /**
   * One static bundler is shared by every builder instance and by injectArguments.
   */
  private static final com.calrovia.android.health.service.ui.config.SerializableArgsBuilder bundler = new com.calrovia.android.health.service.ui.config.SerializableArgsBuilder();

  private final android.os.Bundle mArguments = new android.os.Bundle();

  public DeviceBindingFragmentBuilder(@NonNull com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) {
    // injectArguments tests for this marker key, not for the value key, so the two key strings
    // must stay in step.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO", true);
    bundler.put("DEVICE_INFO", deviceInfo, mArguments);
  }

  @NonNull
  public static DeviceBindingFragment newDeviceBindingFragment(@NonNull com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) {
    return new DeviceBindingFragmentBuilder(deviceInfo).build();
  }

  @NonNull
  public DeviceBindingFragment build() {
    DeviceBindingFragment deviceBindingFragment = new DeviceBindingFragment();
    deviceBindingFragment.setArguments(mArguments);
    return deviceBindingFragment;
  }

  @NonNull
  public android.os.Bundle buildBundle() {
    // Returns a shallow copy, so adding keys to it leaves this builder's arguments unchanged.
    return new android.os.Bundle(mArguments);
  }

  /**
   * Must run after setArguments. It throws IllegalStateException when the fragment has no Bundle
   * or lacks the marker, and sets deviceInfo otherwise.
   */
  public static final void injectArguments(@NonNull DeviceBindingFragment target) {
    Object object;
    android.os.Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO")) {
      throw new IllegalStateException("required argument DEVICE_INFO is not set");
    }
    object = bundler.get("DEVICE_INFO", args);
    target.deviceInfo = (com.calrovia.android.ble.core.valueobject.DeviceInfo)object;
  }
}
