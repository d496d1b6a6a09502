/*
 * Shows every item view from an ItemViewAdapter as a direct child of this LinearLayout, with no
 * recycling. setAdapter and setOnItemClickListener only store values. Nothing is built until
 * refresh runs, which clears the adapter's view cache and then rebuilds the children.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belrozo.memberapp.ui.base.ItemViewAdapter;

public class LinearLayoutListView extends LinearLayout {
	private ItemViewAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	public LinearLayoutListView(Context context) {
		this(context, null);
	}

	public LinearLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * setAdapter must run first. Set the click listener before calling this, since listeners are
	 * attached only while the views are built.
	 */
	public void refresh(){
		this.removeAllViews();
		this.adapter.clearViewCache();
		this.addItemViews();
	}

	private void rebuildItems() {
		removeAllViews();
		addItemViews();
	}

	private void addItemViews() {
		// Calls getView once per position, and a returned view that already has a parent is not
		// added again.
		for (int index = 0; index < this.adapter.getCount(); index++) {
			final View itemView = this.adapter.getView(index);
			if (this.itemClickListener != null) {
				final int position = index;
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// There is no AdapterView here, so the parent argument is null and the id
						// passed is the item view's own id.
						itemClickListener.onItemClick(null, itemView, position, itemView.getId());
					}
				});
			}
			if(itemView.getParent() == null){
				this.addView(itemView);
			}
		}
	}

	public void setAdapter(ItemViewAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
