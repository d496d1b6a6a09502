/*
 * Creates DeviceInputCodeFragment instances carrying one DeviceInfo and restores it into the
 * fragment. Unlike the fail and binding builders, this one stores the value under
 * "DEVICE_INFO_APP", with a matching marker boolean. injectArguments checks that marker and then
 * reads the value through the shared SerializableArgsBuilder.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.annotation.NonNull;

public final class DeviceInputCodeFragmentBuilder {
  private static final com.calrovia.android.health.service.ui.config.SerializableArgsBuilder bundler = new com.calrovia.android.health.service.ui.config.SerializableArgsBuilder();

  private final android.os.Bundle mArguments = new android.os.Bundle();

  public DeviceInputCodeFragmentBuilder(@NonNull com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) {
    // The marker key and the value key both use DEVICE_INFO_APP; renaming one without the other
    // makes injectArguments throw.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO_APP", true);
    bundler.put("DEVICE_INFO_APP", deviceInfo, mArguments);
  }

  @NonNull
  public static DeviceInputCodeFragment newDeviceInputCodeFragment(@NonNull com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) {
    return new DeviceInputCodeFragmentBuilder(deviceInfo).build();
  }

  @NonNull
  public DeviceInputCodeFragment build() {
    DeviceInputCodeFragment deviceInputCodeFragment = new DeviceInputCodeFragment();
    deviceInputCodeFragment.setArguments(mArguments);
    return deviceInputCodeFragment;
  }

  @NonNull
  public android.os.Bundle buildBundle() {
    // A shallow copy, so callers may add keys without changing this builder.
    return new android.os.Bundle(mArguments);
  }

  /**
   * Call after setArguments. A missing Bundle or a missing marker throws IllegalStateException,
   * and the fragment's deviceInfo is left unset.
   */
  public static final void injectArguments(@NonNull DeviceInputCodeFragment target) {
    Object object;
    android.os.Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO_APP")) {
      throw new IllegalStateException("required argument DEVICE_INFO_APP is not set");
    }
    object = bundler.get("DEVICE_INFO_APP", args);
    target.deviceInfo = (com.calrovia.android.ble.core.valueobject.DeviceInfo)object;
  }
}
