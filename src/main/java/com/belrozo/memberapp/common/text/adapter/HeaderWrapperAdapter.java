/*
 * Puts a list of header views above the rows of a wrapped BaseRecyclerAdapter. Adapter positions
 * below the header count are headers, and every later position is passed to the wrapped adapter
 * less that count. The constructor registers an observer on the wrapped adapter. That observer
 * re-sends each change it reports with its positions shifted by the header count at that moment,
 * so only notifications made on the wrapped adapter keep this one current. A header's view type is
 * TYPE_HEADER plus its index, and onCreateViewHolder turns that type back into the index to pick
 * the view.
 */
package com.belrozo.memberapp.common.text.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of a {@link BaseRecyclerAdapter}. The wrapped adapter's hook
 * gets the adapter position, which counts the headers (row n of the list is at n + headers).
 * Changes notified on the wrapped adapter refresh this one.
 */
public class HeaderWrapperAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Header view types run from 100000 to 100000 plus the header count, less one. A type from the
     * wrapped adapter in that range would be taken for a header, so its types must stay outside
     * it.
     */
    private static final int TYPE_HEADER = 100000;

    private final BaseRecyclerAdapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderWrapperAdapter(BaseRecyclerAdapter adapter) {
        this.inner = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With one header, a change the wrapped adapter reports at row 0 is sent on as
                // position 1.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            }
        });
    }

    /**
     * No change is notified here. A RecyclerView already showing this adapter learns of the new
     * header only when a later notification makes it redraw.
     */
    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addHeader(View view) {
        addHeaderView(view);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, position 1 gets type 100001, and position 2 gets the wrapped adapter's
        // type for its row 0.
        return position < headers.size() ? TYPE_HEADER + position : inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            // The holder wraps the header view object itself rather than a new inflation.
            return new RecyclerViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Headers have nothing to bind. A row gets both its list index and its adapter position:
        // with one header, position 3 binds as bind(holder, 2, 3).
        if (position >= headers.size()) {
            inner.bind(holder, position - headers.size(), position);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
