/*
 * Draws a solid divider strip beside every child of a RecyclerView. getItemOffsets reserves a gap
 * the thickness of the strip below (or right of) each item, and onDraw paints a rectangle into
 * that gap. All constructors end in the six-argument one, which fixes orientation, thickness,
 * colour and insets once.
 */
package com.belrozo.memberapp.common.text.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under each row (horizontal lines) or right of each item (vertical lines), of a given
 * thickness and colour, inset on the left and right.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * true when the strip sits under each item; set by orientation 0 in the six-argument
     * constructor.
     */
    private final boolean horizontalLines;
    private final int height;
    private final int left;
    private final int right;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** orientation 0: horizontal lines, 1 px, light gray. */
    public DividerItemDecoration(Context context, int orientation) {
        // Here orientation is passed on unchanged, so 0 means horizontal lines. The four-argument
        // constructor instead takes LinearLayoutManager constants and maps VERTICAL (1) to 0.
        this(context, orientation, 1, 0xFFE5E5E5, 0, 0);
    }

    /** orientation: that of the list (LinearLayoutManager.VERTICAL gives lines between rows). */
    public DividerItemDecoration(Context context, int orientation, int height, int colorRes) {
        this(context, orientation == LinearLayoutManager.VERTICAL ? 0 : 1, height,
                ContextCompat.getColor(context, colorRes), 0, 0);
    }

    /** orientation 0: horizontal lines; color is a colour value. */
    public DividerItemDecoration(Context context, int orientation, int height, int color, int left, int right) {
        this.horizontalLines = orientation == 0;
        this.height = height;
        this.left = left;
        this.right = right;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The gap is reserved for every item, the last one included, so the list also ends with a
        // strip.
        if (horizontalLines) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontalLines) {
                // The strip starts below the child's bottom margin, in the space the offset
                // reserved; for example bottom 100, margin 4 and height 2 fill y 104 to 106.
                int top = child.getBottom() + lp.bottomMargin;
                // It spans the parent inside its padding, shortened by the insets: width 1080, no
                // padding and insets of 16 give x 16 to 1064.
                c.drawRect(parent.getPaddingLeft() + left, top, parent.getWidth() - parent.getPaddingRight() - right, top + height, paint);
            } else {
                int start = child.getRight() + lp.rightMargin;
                c.drawRect(start, child.getTop(), start + height, child.getBottom(), paint);
            }
        }
    }
}
