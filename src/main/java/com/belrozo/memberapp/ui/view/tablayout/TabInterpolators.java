/*
 * Holds shared animation curves for the tab layout, plus two helpers that blend linearly between
 * two values by a fraction.
 */
package com.belrozo.memberapp.ui.view.tablayout;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * INTERPOLATORS
 */
class TabInterpolators {

    /**
     * An interpolator where the rate of change is constant
     */
    static final Interpolator linearInterpolator = new LinearInterpolator();

    static final Interpolator easeInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    static final Interpolator overshootInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();

    static final Interpolator anticipateInterpolator = new LinearOutSlowInInterpolator();

    /**
     * An interpolator where the rate of change starts out quickly and
     * then decelerates.
     */
    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    // INTERPOLATION METHODS
    static int interpolateInt(final int n1, final int n2, final float percent) {
        int difference = n2 - n1;
        return n1 + Math.round(percent * difference);
    }

    /**
     * Does the same blend without rounding, so 10 to 20 at 0.25 gives 12.5.
     */
    static float interpolateFloat(final float n1, final float n2, final float percent) {
        float difference = n2 - n1;
        return n1 + (percent * difference);
    }
}
