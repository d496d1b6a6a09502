package com.belrozo.memberapp.ui.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown on the guide mask beside the highlighted target. Placement: 1 left of, 2 above,
 * 3 right of, 4 below, 5 over the target (32: below it too). Gravity: 16 aligned to the target's
 * start, 32 to its end, 48 centred on it; other values start at the screen's left edge.
 */
public interface GuideItem {

    /**
     * Called on every show; the returned view is added to the mask.
     */
    View createView(LayoutInflater layoutInflater);

    int getPlacement();

    int getGravity();

    /**
     * Offsets are in pixels and are added after the item has been placed.
     */
    int getOffsetX();

    int getOffsetY();
}
