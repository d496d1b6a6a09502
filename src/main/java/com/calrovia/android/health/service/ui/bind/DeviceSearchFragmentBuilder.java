/*
 * Builds a DeviceSearchFragment with an empty argument Bundle. The fragment takes no declared
 * arguments, so injectArguments only checks that some Bundle was attached.
 */
package com.calrovia.android.health.service.ui.bind;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class DeviceSearchFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Throws IllegalStateException when getArguments() is null, which happens when the fragment was
   * not created through build(). An empty Bundle passes the check.
   */
  public static final void injectArguments(@NonNull DeviceSearchFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
  }

  @NonNull
  public DeviceSearchFragment build() {
    DeviceSearchFragment f = new DeviceSearchFragment();
    f.setArguments(mArguments);
    return f;
  }

  @NonNull
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }
}
