/*
 * Spreads a fixed gap between grid cells. Each item takes part of the gap as left and right
 * insets, chosen by its column, and gets a top inset from the second row on.
 */
package com.belrozo.memberapp.common.text.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Equal gaps (in dp) between the columns and the rows of a grid; none at the outer edges. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(Context context, float spacingDp, int spanCount) {
        // Converts dp to pixels and truncates; 5dp at density 2.75 is 13.75, kept as 13.
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics());
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The column comes from the span index of grid or staggered layout params, or else from
        // the position modulo spanCount; spanCount must not be zero.
        int column = position % spanCount;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        }
        // With spacing 30 and 3 columns, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0. Every gap between neighbours is 30, and the outer edges get none.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
