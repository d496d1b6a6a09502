package com.belrozo.memberapp.ui.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A guide item that lies over the highlighted target and takes its taps, so a step moves on only
 * through its own buttons and the target is not opened under the guide.
 */
public class GuideStepListener implements GuideItem {

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = new View(layoutInflater.getContext());
        // Being clickable, the view takes taps inside the hole. Those taps never reach the mask's
        // click listener, so they cannot close an outside-touchable guide.
        view.setClickable(true);
        return view;
    }

    @Override
    public int getPlacement() {
        return 5;
    }

    @Override
    public int getGravity() {
        // Ignored, because placement 5 does not use gravity.
        return 48;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }
}
