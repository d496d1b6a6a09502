/*
 * Inflates the single row layout for each holder and wires click and long-press to the listener.
 * The listener is read at click time, so setting it after rows exist still works. Binding goes
 * from onBindViewHolder to bind and then through the hook chain, which ends in an empty
 * bindViewHolder. An override that does not call super cuts off the later hooks.
 */
package com.belrozo.memberapp.common.text.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;

import java.util.List;

/**
 * A list adapter with one row layout. Subclasses fill a row in one of the hooks
 * convert / bindItem / bindView / bindViewHolder (each hands on to the next by default).
 * The list is the caller's: changes show after notifyDataSetChanged().
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected int layoutId;
    protected List<T> datas;
    private AdapterListeners.ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout params of the row's root apply.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, not captured at creation, because
                    // holders are reused. It can be NO_POSITION (-1) while a change is pending.
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, the long press is not consumed and the method returns false.
                return itemClickListener != null
                        && itemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Without a wrapper, the list index and the adapter position are the same.
        bind(holder, position, position);
    }

    /** Binds list row index; position is the adapter position (with the headers of a wrapper). */
    void bind(RecyclerViewHolder holder, int index, int position) {
        // index must fall inside datas, whose size getItemCount reports.
        convert(holder, datas.get(index), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemClickListener(AdapterListeners.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected void convert(RecyclerViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(RecyclerViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    protected void bindView(RecyclerViewHolder holder, T item, int position) {
        bindViewHolder(holder, item, position);
    }

    /**
     * Empty by default, so a subclass that overrides no hook gets rows that are inflated but left
     * unfilled.
     */
    protected void bindViewHolder(RecyclerViewHolder holder, T item, int position) {
    }
}
