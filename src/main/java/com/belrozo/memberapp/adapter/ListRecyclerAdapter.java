/*
 * Drives a RecyclerView over a caller-supplied list. It always inflates the waterfall item layout
 * and binds each entry through an article holder. replaceAll, addItems and removeItem change the
 * held list in place and send the matching change notification, so the view redraws only what
 * changed. Binding casts every non-null item to LearningArticleDetail, so the list is expected to
 * hold that type whatever T is.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ListRecyclerAdapter<T> extends RecyclerView.Adapter<ListRecyclerAdapter<T>.BaseViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference, so the mutators below change the caller's list as
     * well.
     */
    protected List<T> items;

    public ListRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows.
        return items != null ? items.size() : 0;
    }

    public void replaceAll(ArrayList<T> newItems) {
        // The held list is cleared first, so a null or empty newItems leaves the adapter empty.
        // notifyDataSetChanged then redraws every row. items must be non-null here.
        items.clear();
        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_rv_water_fall, parent, false);
        // viewType is ignored, so every row gets an ArticleViewHolder.
        return new ArticleViewHolder(view);
    }

    public void addItems(int index, ArrayList<T> newItems) {
        // Inserting 2 items at index 3 shifts the old entries from position 3 up by 2 and notifies
        // the range (3, 2).
        items.addAll(index, newItems);
        notifyItemRangeInserted(index, newItems.size());
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * A non-static inner holder, so subclasses can reach the adapter's context. Its bind is a
     * no-op hook that subclasses override.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Object item, int position) {
            // customize your binding
        }
    }

    private class ArticleViewHolder extends BaseViewHolder {
        private ImageView poster;
        private TextView title;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            poster = (ImageView) itemView.findViewById(R.id.iv_poster);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        void bind(Object item, int position) {
            if (item == null) {
                return;
            }
            LearningArticleDetail articleDetail = (LearningArticleDetail) item;

            // posterImg may hold several comma-separated paths, and only the first is loaded:
            // "a.jpg,b.jpg" loads "a.jpg". With no poster, an empty path is passed together with
            // the default poster resource.
            String[] posterImgs = null;
            if (!TextUtils.isEmpty(articleDetail.getPosterImg())) {
                posterImgs = articleDetail.getPosterImg().split(",");
            }

            ImageLoader.loadImageFitted(context,
                    posterImgs != null ? posterImgs[0] : "",
                    R.mipmap.icon_default_poster_min, poster);
            title.setText(articleDetail.getTitle());
            // The poster height follows the fixed 760 to 1200 proportion, so every card image
            // keeps the same shape whatever its width.
            ViewUtils.setViewHeightByRatioDeferred(poster, 760.0F, 1200.0F);
        }
    }
}
