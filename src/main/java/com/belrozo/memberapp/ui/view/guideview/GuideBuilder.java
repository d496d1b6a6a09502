package com.belrozo.memberapp.ui.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collects a guide's settings (target view, mask look) and its items, then makes the guide. */
public class GuideBuilder {

    public interface GuideBuilderListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * The default mask colour is 150 << 24, which is black at about 59% opacity (150 / 255).
     */
    int alpha = 150;
    int corner;
    /**
     * Widens the hole by this many pixels on every side; placed items are measured from the
     * widened edge.
     */
    int padding;
    /** 0: rectangle around the target, 1: circle. */
    int graphStyle;
    boolean overlayTarget;
    boolean outsideTouchable;
    GuideBuilderListener listener;
    /**
     * Kept in add order. The controller reads this list when show() runs, not when createGuide()
     * runs, so items added in between still appear.
     */
    final List<GuideItem> items = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    /** The mask's opacity, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setCorner(int px) {
        this.corner = px;
        return this;
    }

    public GuideBuilder setPadding(int px) {
        this.padding = px;
        return this;
    }

    public GuideBuilder setGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    /** true: the mask covers the target too (no highlighted hole). */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        this.overlayTarget = overlay;
        return this;
    }

    /** true: a tap on the mask outside the items closes a cancelable guide. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideBuilderListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts a new set of items (drops any added before). */
    public void prepare() {
        items.clear();
    }

    public GuideBuilder addComponent(GuideItem item) {
        items.add(item);
        return this;
    }

    public GuideController createGuide() {
        // The controller keeps this builder itself. Later setter calls change a guide that is not
        // yet shown, and the hole's shape and corners are read again on every draw.
        return new GuideController(this);
    }
}
