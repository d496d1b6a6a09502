/*
 * Maps popup gravity to slide animation resources. Only bottom gravity has in and out resources;
 * every other gravity gets -1.
 */
package share.util;

import android.view.Gravity;

import app.lib.socialshare.R;

public class AnimationStyles {
    private static final int NO_ANIM = -1;

    public static int getSlideAnimRes(int gravity, boolean isIn) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isIn ? R.anim.share_slide_in_bottom : R.anim.share_slide_out_bottom;
            default:
                return NO_ANIM;
        }

    }
}
