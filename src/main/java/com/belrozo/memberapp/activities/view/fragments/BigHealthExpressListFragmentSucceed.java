/*
 * Shows a list of RedeemGift as two-line rows, with a numbered gift name above its exchanged
 * points. The fragment's own BaseAdapter reads the gifts field on every call. setRedeemGifts
 * therefore only swaps the field and notifies the adapter, and the rows then follow the new list.
 */
package com.belrozo.memberapp.activities.view.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrozo.memberapp.activities.beans.RedeemGift;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts redeemed with the health card.
 */
public class BigHealthExpressListFragmentSucceed extends ListFragment {

	private List<RedeemGift> gifts = new ArrayList<RedeemGift>();

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// A null list stored by setRedeemGifts counts as zero rows, so no row is requested.
			return gifts == null ? 0 : gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates a row only when no recycled one is offered; recycled rows are simply
				// refilled.
				convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			// Numbering starts at 1, so position 0 shows "1、" before the name.
			RedeemGift gift = gifts.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText((position + 1) + "、" + gift.getGiftName());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(gift.getExchangePoints());
			return convertView;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setListAdapter(adapter);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void setRedeemGifts(List<RedeemGift> gifts) {
		this.gifts = gifts;
		adapter.notifyDataSetChanged();
	}
}
