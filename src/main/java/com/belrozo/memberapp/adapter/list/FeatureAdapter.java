package com.belrozo.memberapp.adapter.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.FeatureItem;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

/**
 * Grid of the interaction tab's statistics features. A feature's id is the mipmap resource id of
 * its icon (set in InteractionFragment.refreshFeatures).
 */
public class FeatureAdapter extends DataListAdapter<FeatureItem> {

    public FeatureAdapter(Context context, List<FeatureItem> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        // Each grid cell inflates this layout. The layout must contain feature_item_icon, because
        // bindView looks the icon up by that id.
        return R.layout.feature_item_layout;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        ImageView img = (ImageView) holder.findView(R.id.feature_item_icon);
        // The item id doubles as the icon's mipmap resource id, so every item's id must name an
        // existing icon resource.
        img.setImageResource(Integer.valueOf(getItem(position).getId()));
        return view;
    }
}
