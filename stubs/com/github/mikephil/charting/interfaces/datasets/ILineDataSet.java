// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a line's values.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
