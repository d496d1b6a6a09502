/*
 * Creates DeviceMultiFragment instances carrying an ArrayList of DeviceInfo and restores that list
 * into the fragment. The constructor stores a marker boolean and the list through the shared
 * ListArgsBuilder under "DEVICE_INFO_APP_LIST". injectArguments requires the marker, reads the
 * list back and assigns it to deviceList.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.annotation.NonNull;

public final class DeviceMultiFragmentBuilder {
  private static final com.calrovia.android.health.service.ui.config.ListArgsBuilder bundler = new com.calrovia.android.health.service.ui.config.ListArgsBuilder();

  private final android.os.Bundle mArguments = new android.os.Bundle();

  public DeviceMultiFragmentBuilder(@NonNull java.util.ArrayList<com.calrovia.android.ble.core.valueobject.DeviceInfo> arrayList) {
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO_APP_LIST", true);
    // The list goes through ListArgsBuilder rather than the serializable bundler the single-device
    // builders use.
    bundler.put("DEVICE_INFO_APP_LIST", arrayList, mArguments);
  }

  @NonNull
  public static DeviceMultiFragment newDeviceMultiFragment(@NonNull java.util.ArrayList<com.calrovia.android.ble.core.valueobject.DeviceInfo> arrayList) {
    return new DeviceMultiFragmentBuilder(arrayList).build();
  }

  @NonNull
  public DeviceMultiFragment build() {
    DeviceMultiFragment deviceMultiFragment = new DeviceMultiFragment();
    deviceMultiFragment.setArguments(mArguments);
    return deviceMultiFragment;
  }

  @NonNull
  public android.os.Bundle buildBundle() {
    // A shallow copy of the arguments; editing it does not change this builder.
    return new android.os.Bundle(mArguments);
  }

  /**
   * Throws IllegalStateException if the fragment has no arguments or lacks the marker key.
   */
  public static final void injectArguments(@NonNull DeviceMultiFragment target) {
    Object object;
    android.os.Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.DEVICE_INFO_APP_LIST")) {
      throw new IllegalStateException("required argument DEVICE_INFO_APP_LIST is not set");
    }
    object = bundler.get("DEVICE_INFO_APP_LIST", args);
    // A raw cast to ArrayList; the element types are not checked here.
    target.deviceList = (java.util.ArrayList)object;
  }
}
