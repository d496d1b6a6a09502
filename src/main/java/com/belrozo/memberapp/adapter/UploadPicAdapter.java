/*
 * Shows a grid of images picked for upload. Paths are kept in the adapter's list and matching
 * bitmaps in a parallel list at the same index. Each cell shows its bitmap and reports taps and
 * delete taps by position to optional listeners. The delete icon is hidden on the last cell unless
 * the grid holds maxCount entries with a non-empty path in the last slot.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.LinkedList;

public class UploadPicAdapter extends DataListAdapter<String> {

	/**
	 * The default grid capacity is 9. The visibility rule below compares the item count with it.
	 */
	private int maxCount = 9;
	/**
	 * 0 keeps the layout's own delete icon image.
	 */
	private int deleteIconRes = 0;
	/**
	 * Must hold at least as many bitmaps as there are paths, in the same order, because bindView
	 * indexes it by position.
	 */
	private LinkedList<Bitmap> bitmaps;

	public UploadPicAdapter(Context context, LinkedList<String> lst,LinkedList<Bitmap> bitmaps) {
		super(context, lst);
		this.bitmaps = bitmaps;
	}

	public OnDeleteListener deleteListener;
	public OnItemClickListener itemClickListener;

	public void setOnDeleteListener(OnDeleteListener deleteListener){
		this.deleteListener = deleteListener;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setDeleteIconRes(int deleteIconRes) {
		this.deleteIconRes = deleteIconRes;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getDeleteIconRes() {
		return deleteIconRes;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.upload_pic_gridview_item;
	}

	@Override
	public View bindView(final int position, View convertView, ViewHolder holder) {
		final ImageView image = (ImageView) holder.findView(R.id.iv_image);
		image.setImageBitmap(bitmaps.get(position));
		ImageView deleteIcon = (ImageView) holder.findView(R.id.iv_delete);
		if (getDeleteIconRes() != 0)
			deleteIcon.setImageResource(getDeleteIconRes());
		deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					// position is captured at bind time and passed back unchanged, so the listener
					// decides what to remove.
					deleteListener.onDelete(position);
				}
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});

		// When the list holds maxCount entries and the last path is non-empty, every cell shows
		// delete. Otherwise only the last cell hides it: with a maximum of 9 and 4 items,
		// positions 0 to 2 show it and position 3 hides it.
		if (items.size() == getMaxCount()
				&& !TextUtils.isEmpty(items.get(getMaxCount() - 1))) {
			deleteIcon.setVisibility(View.VISIBLE);
		} else {
			if (position == getCount() - 1) {
				deleteIcon.setVisibility(View.GONE);
			} else {
				deleteIcon.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

	public static interface OnItemClickListener {
		public void onItemClick(int position);
	}

	public static interface OnDeleteListener {
		public void onDelete(int position);
	}

}
