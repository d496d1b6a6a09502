/*
 * Binding adapters that let a layout attribute set its activity's title, from a string or a string
 * resource.
 */
package com.calrovia.android.health.service.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.databinding.BindingAdapter;

/** title="..." on a screen's root view sets the screen's title. */
public class ViewAdapter {

    @BindingAdapter("title")
    public static void setTitle(View view, String title) {
        Context context = view.getContext();
        // A view's context can be a wrapper around the activity; unwrapping stops at an Activity
        // or at a context that is not a wrapper, and a null title is ignored.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && title != null) {
            ((Activity) context).setTitle(title);
        }
    }

    @BindingAdapter("title")
    public static void setTitle(View view, int titleRes) {
        setTitle(view, view.getContext().getString(titleRes));
    }
}
