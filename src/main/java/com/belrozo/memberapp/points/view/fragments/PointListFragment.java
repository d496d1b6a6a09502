/*
 * Shows a list of accrued-points results, one row per result with a 1-based index, the product
 * name and a two-coloured points figure. onCreateView creates the inner adapter and sets it on the
 * list. refreshData swaps in a new list and tells that adapter to redraw. The adapter reads the
 * fragment's list field directly, so refreshData needs onCreateView to have run first, or the
 * adapter is still null.
 */
package com.belrozo.memberapp.points.view.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.points.beans.AccruePointsResult;

import java.util.ArrayList;
import java.util.List;

public class PointListFragment extends ListFragment {
	
	/**
	 * Starts empty so the list shows no rows before data arrives. refreshData replaces this
	 * reference with the caller's list rather than copying it, and a null list is allowed.
	 */
	private List<AccruePointsResult> historyAccruePointsResults = new ArrayList<AccruePointsResult>();
	
	private MyBaseAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter = new MyBaseAdapter();
		setListAdapter(adapter);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void refreshData(List<AccruePointsResult> historyAccruePointsResults) {
		this.historyAccruePointsResults = historyAccruePointsResults;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// getListView only works once the fragment's view exists, which is the case by
		// onActivityCreated; the null divider removes the lines between rows.
		getListView().setDivider(null);
		super.onActivityCreated(savedInstanceState);
	}
	
	private class MyBaseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list gives zero rows, so getView is never asked for a position.
			return historyAccruePointsResults==null ? 0 : historyAccruePointsResults.size();
		}
		
		@Override
		public Object getItem(int position) {
			// getView reads each row straight from the list, so no item object is handed out here.
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				// Inflation happens only when the list has no recycled row to offer; a recycled
				// row keeps its layout and just gets new text below.
				convertView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.points_item_accrue_points_succeed, null);
			}
			
			TextView textViewName = (TextView) convertView.findViewById(R.id.textViewName);
			TextView textViewPoints = (TextView) convertView.findViewById(R.id.textViewPoints);
			
			// The index is position plus one, so position 0 shows as "1、" followed by the product
			// name.
			textViewName.setText(position+1 + "、" +historyAccruePointsResults.get(position).getProductName());
			// The builder adds the points label in the label colour, then the formatted number in
			// red; the trailing "" turns the formatted value into a String for add.
			textViewPoints.setText(HtmlUtil.setResourcesContext(getActivity().getApplicationContext()).add(R.string.points, R.color.label_color).add(MathUtils.getFormateNumber(historyAccruePointsResults.get(position).getPoints())+"", R.color.red_number).getSpanned());
			
			return convertView;
		}
		
	}
	
}
