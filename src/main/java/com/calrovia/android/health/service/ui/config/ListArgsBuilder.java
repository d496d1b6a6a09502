/*
 * FragmentArgs bundler that stores a list argument as one Serializable bundle entry and reads it
 * back with an unchecked cast to the list type the caller expects.
 */
package com.calrovia.android.health.service.ui.config;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import java.io.Serializable;
import java.util.ArrayList;

/** An ArrayList fragment argument (of Serializable items). */
public class ListArgsBuilder implements ArgsBundler<ArrayList<? extends Serializable>> {

    @Override
    public void put(String key, ArrayList<? extends Serializable> value, Bundle bundle) {
        bundle.putSerializable(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends ArrayList<? extends Serializable>> V get(String key, Bundle bundle) {
        // A missing key gives null, and a value of the wrong type fails only where the caller uses
        // the result.
        return (V) bundle.getSerializable(key);
    }
}
