/*
 * A binding adapter that maps a boolean start attribute onto starting or stopping a
 * RippleBackground's ripple animation, so bound data toggles it.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.databinding.BindingAdapter;

import com.calrovia.android.health.service.widget.RippleBackground;

public class RippleBackgroundAdapter {
    @BindingAdapter("start")
    public static void start(RippleBackground rippleBackground, boolean start) {
        if(start) {
            rippleBackground.startRippleAnimation();
        } else {
            rippleBackground.stopRippleAnimation();
        }
    }
}
