/*
 * Chart marker that shows one formatted number for the highlighted point: the high of a candle
 * entry, otherwise its Y value. The text is set before the base refresh runs, and the offset
 * places the marker to the left of and above the touched point.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 图表标记视图,显示所选数据点的数值。
 */

public class CandleMarkerView extends MarkerView {


    private TextView contentView;
    private MPPointF offset;


    public CandleMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public MPPointF getOffset() {
        // Created once, so y stays fixed from the height at the first call, while x is refreshed
        // on every call to follow width changes caused by new text. Example: width 120 and height
        // 40 give (-120, -60).
        if (offset == null) {
            // 向左偏移一个宽度,向上偏移1.5个高度
            offset = new MPPointF(-(getWidth()  * 1f), -getHeight() * 1.5f);
        } else {
            offset.x = -(getWidth()  * 1f);
        }
        return offset;
    }

    // refreshContent() called when IMarker is drawn and used to change the
    // content.
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentView.setText(""
                    + TextFormatUtils.formatNumber(ce.getHigh()));
        } else {
            contentView.setText("" + TextFormatUtils.formatNumber(e.getY()));
        }
        // The base call re-measures and lays out the marker, so it must follow setText for the
        // marker to fit the new text.
        super.refreshContent(e, highlight);
    }

}
