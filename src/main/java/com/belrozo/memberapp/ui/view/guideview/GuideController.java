/*
 * Shows a guide built from a GuideBuilder's settings. show finds where the target view sits in the
 * window's decor view, creates a MaskView around that padded rectangle, places each item's view
 * relative to it, and adds the mask over the whole decor. The mask also handles the back key and
 * taps, both gated by the cancelable flag. dismiss removes the mask and notifies the builder's
 * listener. The MaskView reads alpha, corner, style and overlay from the builder each time it
 * draws.
 */
package com.belrozo.memberapp.ui.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A shown guide: a dark mask over the activity with a hole around the target view and the items
 * placed beside it. A cancelable guide closes on the back key (and on a tap on the mask when the
 * builder made it outside-touchable).
 */
public class GuideController {

    private final GuideBuilder builder;
    private MaskView mask;
    /**
     * Starts false, so unless setCancelable(true) is called the guide stays up until dismiss is
     * called directly.
     */
    private boolean cancelable;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] loc = new int[2];
        int[] decorLoc = new int[2];
        builder.targetView.getLocationInWindow(loc);
        decor.getLocationInWindow(decorLoc);
        int p = builder.padding;
        // Subtracting the decor's own window position gives coordinates within the decor, where
        // the mask is added. Padding widens every side: a 100x40 target at (20, 200) with padding
        // 8 becomes 12..128 across and 192..248 down.
        RectF target = new RectF(loc[0] - decorLoc[0] - p, loc[1] - decorLoc[1] - p,
                loc[0] - decorLoc[0] + builder.targetView.getWidth() + p,
                loc[1] - decorLoc[1] + builder.targetView.getHeight() + p);
        mask = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideItem item : builder.items) {
            View view = item.createView(inflater);
            mask.addView(view, params(item, target, decor.getWidth(), view));
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable && builder.outsideTouchable) {
                    dismiss();
                }
            }
        });
        // A view receives key events only while it has focus. Being focusable in touch mode lets
        // the requestFocus below succeed, so the back key reaches this listener.
        mask.setFocusableInTouchMode(true);
        mask.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key up, so one press dismisses once. When the guide is not
                // cancelable the key is not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelable) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.requestFocus();
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /** Where an item goes: measured, then placed by its placement and gravity. */
    private static FrameLayout.LayoutParams params(GuideItem item, RectF t, int screenWidth, View probe) {
        ViewGroup.LayoutParams own = probe.getLayoutParams();
        // An item that asked for MATCH_PARENT width is measured at exactly the screen width. Any
        // other item is measured as wrap content, up to the screen width.
        boolean matchWidth = own != null && own.width == ViewGroup.LayoutParams.MATCH_PARENT;
        probe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        probe.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, matchWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = probe.getMeasuredWidth(), h = probe.getMeasuredHeight();
        int placement = item.getPlacement();
        FrameLayout.LayoutParams lp;
        // Placement 5 sizes the item to the padded target rectangle and lays it over the target,
        // ignoring the measured size.
        if (placement == 5) {
            lp = new FrameLayout.LayoutParams((int) t.width(), (int) t.height());
            lp.leftMargin = (int) t.left;
            lp.topMargin = (int) t.top;
        } else {
            lp = new FrameLayout.LayoutParams(matchWidth ? screenWidth : w, h);
            boolean beside = placement == 1 || placement == 3;
            // Placements 1 and 3 put the item left or right of the target, so gravity aligns it
            // along the target's vertical span. Every other placement uses the horizontal span.
            float start = beside ? t.top : t.left, end = beside ? t.bottom : t.right;
            int size = beside ? h : w;
            int along;
            switch (item.getGravity()) {
                case 16: along = (int) start; break;
                case 32: along = (int) end - size; break;
                // Gravity 16 aligns the item's start with the span's start, and 32 aligns the
                // ends. Gravity 48 centres the item: for a span of 100..300 and an item 120 wide,
                // along is (100 + 300 - 120) / 2 = 140. Any other gravity places the item at 0 on
                // that axis.
                case 48: along = (int) ((start + end - size) / 2); break;
                default: along = 0; break;
            }
            if (beside) {
                lp.topMargin = along;
                lp.leftMargin = placement == 1 ? (int) t.left - w : (int) t.right;
            } else {
                lp.leftMargin = along;
                // Placement 2 puts the item's bottom on the target's top. Any other placement that
                // reaches this point puts the item's top on the target's bottom.
                lp.topMargin = placement == 2 ? (int) t.top - h : (int) t.bottom;
            }
        }
        // Offsets are added after placement, for every placement including 5.
        lp.leftMargin += item.getOffsetX();
        lp.topMargin += item.getOffsetY();
        return lp;
    }

    public void dismiss() {
        // Returns early when show never ran or the mask is already removed, so repeated calls
        // notify the listener only once per show.
        if (mask == null || mask.getParent() == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            // A FrameLayout skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            // Only the alpha byte is set, so the mask is black at builder.alpha opacity, which is
            // 150 unless changed.
            paint.setColor(builder.alpha << 24);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget) {
                if (builder.graphStyle == 1) {
                    // The outer rectangle winds clockwise and the hole winds the other way, so
                    // under the path's default winding fill the hole stays unpainted. The circle's
                    // radius is half the target's longer side.
                    path.addCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2, Path.Direction.CCW);
                } else {
                    path.addRoundRect(target, builder.corner, builder.corner, Path.Direction.CCW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
