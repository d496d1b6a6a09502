/*
 * Creates DeviceFailFragment instances with a DeviceInfo in their argument Bundle and reads it
 * back into the fragment. The constructor stores a marker boolean and the serialized value under
 * "DEVICE_INFO". This is the same key DeviceFailFragment declares in its @Arg annotation.
 * injectArguments needs the marker, then reads through the same static SerializableArgsBuilder and
 * casts the result to DeviceInfo.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.annotation.NonNull;

public final class DeviceFailFragmentBuilder {
  private static final com.calrovia.android.health.service.ui.config.SerializableArgsBuilder bundler = new com.calrovia.android.health.service.ui.config.SerializableArgsBuilder();

  private final android.os.Bundle mArguments = new android.os.Bundle();

  /**
   * The value is written at construction, so each builder carries exactly one device.
   */
  public DeviceFailFragmentBuilder(@NonNull com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO", true);
    bundler.put("DEVICE_INFO", deviceInfo, mArguments);
  }

  @NonNull
  public static DeviceFailFragment newDeviceFailFragment(@NonNull com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo) {
    return new DeviceFailFragmentBuilder(deviceInfo).build();
  }

  @NonNull
  public DeviceFailFragment build() {
    DeviceFailFragment deviceFailFragment = new DeviceFailFragment();
    deviceFailFragment.setArguments(mArguments);
    return deviceFailFragment;
  }

  @NonNull
  public android.os.Bundle buildBundle() {
    // A copy of the arguments, for callers that build the fragment themselves; later changes to it
    // do not reach mArguments.
    return new android.os.Bundle(mArguments);
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or the marker key is missing;
   * otherwise it assigns deviceInfo.
   */
  public static final void injectArguments(@NonNull DeviceFailFragment target) {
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
