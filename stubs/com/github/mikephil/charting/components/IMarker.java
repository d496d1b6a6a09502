// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the view shown at a selected value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * MPAndroidChart's IMarker also declares the drawing methods, which this stub does not.
 */
public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
