/*
 * Dispatches argument injection for a fixed set of device-binding fragments. inject compares the
 * runtime class name of the given object with each known fragment class, then passes the cast
 * fragment to that class's builder through its static injectArguments. The checks run in sequence
 * and the first match returns, so at most one builder runs per call. An object of any other class
 * passes through untouched.
 */
package com.hannesdorfmann.fragmentargs;

import com.calrovia.android.health.service.ui.bind.DeviceBindingFragment;
import com.calrovia.android.health.service.ui.bind.DeviceBindingFragmentBuilder;
import com.calrovia.android.health.service.ui.bind.DeviceFailFragment;
import com.calrovia.android.health.service.ui.bind.DeviceFailFragmentBuilder;
import com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment;
import com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragmentBuilder;
import com.calrovia.android.health.service.ui.bind.DeviceMultiFragment;
import com.calrovia.android.health.service.ui.bind.DeviceMultiFragmentBuilder;
import com.calrovia.android.health.service.ui.bind.DeviceSearchFragment;
import com.calrovia.android.health.service.ui.bind.DeviceSearchFragmentBuilder;
import com.calrovia.android.health.service.ui.bind.DeviceSingleFragment;
import com.calrovia.android.health.service.ui.bind.DeviceSingleFragmentBuilder;
import com.calrovia.android.health.service.ui.bind.DeviceSuccessFragment;
import com.calrovia.android.health.service.ui.bind.DeviceSuccessFragmentBuilder;

/**
 * Injector that matches the fragment by its class name and lets the corresponding builder
 * inject the arguments. {@link FragmentArgs} loads this class by its name.
 *
 * @see FragmentArgs
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(final Object fragment) {
    // A null fragment throws NullPointerException here. getCanonicalName is compared below with
    // getName: the two agree for top-level classes, but a nested fragment class (dot versus
    // dollar) never matches. An anonymous class has a null canonical name, so it never matches
    // either, and equals(null) simply yields false.
    String fqcn = fragment.getClass().getCanonicalName();

    // This is an exact class match, not instanceof. A subclass of DeviceSearchFragment has its own
    // name, falls through every branch and gets no arguments injected.
    if (com.calrovia.android.health.service.ui.bind.DeviceSearchFragment.class.getName().equals(fqcn)) {
      DeviceSearchFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceSearchFragment) fragment);
      // Each class name can match only one branch, so returning here just skips the remaining
      // string comparisons.
      return;
    }

    if (com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment.class.getName().equals(fqcn)) {
      DeviceInputCodeFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment) fragment);
      return;
    }

    if (com.calrovia.android.health.service.ui.bind.DeviceFailFragment.class.getName().equals(fqcn)) {
      DeviceFailFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceFailFragment) fragment);
      return;
    }

    if (com.calrovia.android.health.service.ui.bind.DeviceSuccessFragment.class.getName().equals(fqcn)) {
      DeviceSuccessFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceSuccessFragment) fragment);
      return;
    }

    if (com.calrovia.android.health.service.ui.bind.DeviceBindingFragment.class.getName().equals(fqcn)) {
      DeviceBindingFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceBindingFragment) fragment);
      return;
    }

    if (com.calrovia.android.health.service.ui.bind.DeviceSingleFragment.class.getName().equals(fqcn)) {
      DeviceSingleFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceSingleFragment) fragment);
      return;
    }

    // This is the last known class. When nothing matches, inject returns without doing anything,
    // so a fragment missing from this list silently receives no arguments.
    if (com.calrovia.android.health.service.ui.bind.DeviceMultiFragment.class.getName().equals(fqcn)) {
      DeviceMultiFragmentBuilder
          .injectArguments((com.calrovia.android.health.service.ui.bind.DeviceMultiFragment) fragment);
      return;
    }

  }
}
