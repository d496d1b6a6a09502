package com.belrozo.memberapp.common.text.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Listeners of {@link BaseRecyclerAdapter}. */
public class AdapterListeners {

    /**
     * Called only when a listener is set. The position can be NO_POSITION (-1).
     */
    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /** true when the long press is consumed. */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
