/*
 * Lets the list measure tall enough for all of its rows by replacing the height spec with a very
 * large AT_MOST limit.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CompatListView extends ListView {

    public CompatListView(Context context) {
        super(context);
    }

    public CompatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit the remaining bits. AT_MOST then lets the list take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
