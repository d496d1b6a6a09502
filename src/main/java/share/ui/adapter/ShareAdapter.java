/*
 * Backs the share grid. It holds its own list of ShareItems, inflates one cell per item showing
 * the icon and label, and reports taps to a single listener with the cell's position.
 */
package share.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.socialshare.R;

import share.model.ShareItem;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    /**
     * Owned list: setItems copies into it, so later changes to the caller's list do not show up
     * here.
     */
    private ArrayList<ShareItem> items = new ArrayList<>();
    private OnShareItemClickListener listener;

    public ShareItem getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(ShareViewHolder holder, int position) {
        holder.bind(position);
    }

    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_share_listitem, parent, false);
        return new ShareViewHolder(itemView);
    }

    public void setListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole contents and redraws every cell.
     */
    public void setItems(ArrayList<ShareItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;

        public ShareViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            label = itemView.findViewById(R.id.tv_name);
            // The listener is read at click time, so a listener set after holders exist still
            // receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The bound position is stored in the view's tag
                    if (listener != null)
                        listener.onItemClick(v, (Integer) v.getTag());
                }
            });
        }

        public void bind(int position) {
            // The tag is reset on every bind because holders are recycled for other positions. The
            // click handler reads the position from this tag.
            this.itemView.setTag(position);
            ShareItem item = getItem(position);
            icon.setImageResource(item.getIcon());
            label.setText(item.getLabel());
        }
    }
}
