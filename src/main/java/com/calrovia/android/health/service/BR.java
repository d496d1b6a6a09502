package com.calrovia.android.health.service;

/** Ids of the bindable variables (generated in a Gradle build), as DataBinderMapperImpl lists them. */
public class BR {
  /**
   * _all (0) means every variable at once when passed to notifyPropertyChanged.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int deviceInfo = 2;

  public static final int deviceName = 3;

  public static final int imageUrl = 4;

  public static final int item = 5;

  public static final int listener = 6;

  public static final int nearest = 7;

  public static final int selected = 8;

  public static final int start = 9;

  public static final int title = 10;

  /**
   * setVariable in the binding matches on this value.
   */
  public static final int viewModel = 11;
}
