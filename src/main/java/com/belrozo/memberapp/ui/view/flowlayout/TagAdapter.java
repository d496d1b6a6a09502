package com.belrozo.memberapp.ui.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/** The tags of a {@link TagFlowLayout}: one view per item. */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    /**
     * Set by TagFlowLayout.setAdapter. Until then it is null and notifyDataChanged does nothing.
     */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // Arrays.asList is a fixed-size list backed by the array, so changed elements show after
        // notifyDataChanged.
        this(Arrays.asList(datas));
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Rebuilds the layout's tags from the (changed) list; the selection is cleared. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
