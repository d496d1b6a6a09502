package com.belrozo.memberapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
