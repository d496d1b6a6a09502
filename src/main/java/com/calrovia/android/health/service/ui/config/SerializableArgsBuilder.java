/*
 * Lets FragmentArgs put any Serializable into a Bundle and read it back. get casts to whatever
 * type the caller expects, so a stored value of another type fails at the caller's assignment; a
 * missing key gives null.
 */
package com.calrovia.android.health.service.ui.config;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import java.io.Serializable;

/** A Serializable fragment argument. */
public class SerializableArgsBuilder implements ArgsBundler<Serializable> {

    @Override
    public void put(String key, Serializable value, Bundle bundle) {
        bundle.putSerializable(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends Serializable> V get(String key, Bundle bundle) {
        return (V) bundle.getSerializable(key);
    }
}
