/*
 * A grid view that measures to its full content height by replacing the height spec with a very
 * large AT_MOST limit, shifted by two bits to fit the size field of a MeasureSpec.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasureAtMostGridView extends GridView {
    public MeasureAtMostGridView(Context context) {
        super(context);
    }

    public MeasureAtMostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
