/*
 * Shows product series as an expandable list and loads each series' products, with their
 * selling-point text, only when its group is expanded. The groups come from the sell-points list
 * result already held in ProductModel. Expanding a group starts a background request, stores the
 * reply in a map keyed by series id and refreshes the adapter so the children appear; every other
 * group is collapsed at the same time. The adapter reads both the group list and the map, so a
 * group reports zero children until its request has finished. The action bar Home item navigates
 * up to the parent screen.
 */
package com.belrozo.memberapp.product.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.product.beans.ProdctInfo;
import com.belrozo.memberapp.product.beans.RetrieveSellPointsDetailResult;
import com.belrozo.memberapp.product.beans.SellPointsClassify;
import com.belrozo.memberapp.product.model.ProductModel;
import com.belrozo.memberapp.product.service.ProductService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 
 * 卖点
 * 
 * 
 */
@ContentView(R.layout.product_act_introdution)
@SuppressLint("UseSparseArrays")
public class ProductSellingPointActivity extends BaseActivity {
	@Inject
	private ProductModel productModel;
	@Inject
	private ProductService productService;
	@InjectView(R.id.expandableListViewProductKnowledge)
	private ExpandableListView expandableListViewProductKnowledge;
	/** 展开菜单数据 */
	private List<SellPointsClassify> sellPointsClassifyList;
	private MyBaseExpandableListAdapter adapter;

	/**
	 * Product lists per series id, filled by the expand handler. Expanding the same group again
	 * replaces its entry, and a group with no entry counts as empty.
	 */
	private Map<String, List<ProdctInfo>> prodctSeriesListMap = new HashMap<String, List<ProdctInfo>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);

		// Either the stored result or its list may be missing; both cases fall back to an empty
		// list, so getGroupCount never sees null.
		if (productModel.getQuerySellPointsListResult() != null) {
			sellPointsClassifyList = productModel
					.getQuerySellPointsListResult().getSellPointsClassifyList();
		}

		if (sellPointsClassifyList == null) {
			sellPointsClassifyList = new ArrayList<SellPointsClassify>();
		}

		adapter = new MyBaseExpandableListAdapter();
		expandableListViewProductKnowledge.setAdapter(adapter);
		// 去掉扩展列表left默认图标
		expandableListViewProductKnowledge.setGroupIndicator(null);

		expandableListViewProductKnowledge
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(final int groupPosition) {
						if (expandableListViewProductKnowledge
								.isGroupExpanded(groupPosition)) {
							// doRequest runs the service call in the background; handleResult then
							// stores the list and onFinally redraws the list view.
							BaseAsyncTask<RetrieveSellPointsDetailResult> asyncTask = new BaseAsyncTask<RetrieveSellPointsDetailResult>(
									ProductSellingPointActivity.this) {

								@Override
								protected RetrieveSellPointsDetailResult doRequest() {

									// The series id is read from ProductModel's stored result at
									// groupPosition, the same list the groups were built from in
									// onCreate.
									return productService
											.retrieveSellPointsDetail(productModel
													.getQuerySellPointsListResult()
													.getSellPointsClassifyList()
													.get(groupPosition)
													.getProductSeriesId());
								}

								@Override
								protected void handleResult(
										RetrieveSellPointsDetailResult result) {
									List<ProdctInfo> prodctInfoList = result
											.getProductInfoList();
									// A null product list is stored as empty, so the group gets a
									// map entry with no children rather than none at all.
									if (prodctInfoList == null) {
										prodctInfoList = new ArrayList<ProdctInfo>();
									}
									String productSeriesId = sellPointsClassifyList
											.get(groupPosition)
											.getProductSeriesId();
									prodctSeriesListMap.put(productSeriesId,
											prodctInfoList);
								}

								@Override
								protected void onFinally()
										throws RuntimeException {
									super.onFinally();
									// Refreshing the adapter makes getChildrenCount re-read the
									// map, so the fetched rows appear under the open group.
									adapter.notifyDataSetChanged();
								}

							};

							asyncTask.execute();
						}

						// Collapsing every group except the one just expanded leaves one group
						// open; expanding group 2 of 4 collapses groups 0, 1 and 3.
						for (int i = 0; i < adapter.getGroupCount(); i++) {

							if (groupPosition != i) {

								expandableListViewProductKnowledge
										.collapseGroup(i);
							}
						}
					}
				});
	}

	/**
	 * Groups come from sellPointsClassifyList and children from prodctSeriesListMap. getChild and
	 * getGroup return null, so the views are built from those two collections directly.
	 */
	private class MyBaseExpandableListAdapter extends
			BaseExpandableListAdapter {
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * add child data to child view
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			TextView textViewTitle;
			TextView textViewDetail;

			// A recycled child view is reused and only a missing one is inflated; both TextViews
			// are looked up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						ProductSellingPointActivity.this.getApplicationContext())
						.inflate(R.layout.product_item_selling_point_expandable_child,
								null);
			}

			textViewTitle = (TextView) convertView
					.findViewById(R.id.textViewProductExpandableChildTitle);
			textViewDetail = (TextView) convertView
					.findViewById(R.id.textViewProductExpandableChildDetail);

			// The group's series id selects the product list in the map, and the child position
			// indexes into that list.
			textViewTitle.setText(prodctSeriesListMap.get(sellPointsClassifyList.get(groupPosition).getProductSeriesId()).get(childPosition).getProductName());
			textViewDetail.setText(prodctSeriesListMap.get(sellPointsClassifyList.get(groupPosition).getProductSeriesId()).get(childPosition).getSellPointsText());

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// With no map entry yet, as before the expand request finishes, the group has zero
			// children.
			List<ProdctInfo> prodctInfos = prodctSeriesListMap.get(sellPointsClassifyList.get(groupPosition).getProductSeriesId());
			return prodctInfos == null ? 0 : prodctInfos.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return sellPointsClassifyList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Group ids are simply the group positions.
			return groupPosition;
		}

		/**
		 * add data to list view group
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View converView, ViewGroup parent) {
			TextView textViewProductLabel;
			ImageView imageViewProductItemIcon;
			// A new view is inflated on every call, from the expanded or the collapsed layout
			// according to isExpanded; the passed-in view is never reused.
			if (isExpanded) {
				converView = LayoutInflater
						.from(ProductSellingPointActivity.this.getApplicationContext())
						.inflate(
								R.layout.product_item_introduction_expandable_group_expanded,
								null);
				textViewProductLabel = (TextView) converView
						.findViewById(R.id.textViewProductLabel);
				textViewProductLabel.setText(sellPointsClassifyList
						.get(groupPosition).getProductSeriesName());

				// Expanded groups take the light icon at their position and collapsed groups the
				// dark one; groups past the end of either array keep the layout's own icon.
				if (groupPosition < ProductModel.itemLightIcon.length) {
					imageViewProductItemIcon = (ImageView) converView
							.findViewById(R.id.imageViewProductItemIcon);
					imageViewProductItemIcon
							.setImageResource(ProductModel.itemLightIcon[groupPosition]);
				}

			} else {
				converView = LayoutInflater
						.from(ProductSellingPointActivity.this.getApplicationContext())
						.inflate(
								R.layout.product_item_introduction_expandable_group_normal,
								null);
				// When collapsed, the first group gets its own background selector and every later
				// group the left-right-bottom one.
				if (groupPosition == 0) {
					converView
							.setBackgroundResource(R.drawable.product_menu_group_selector);
				} else {
					converView
							.setBackgroundResource(R.drawable.product_menu_group_selector_left_right_bottom);
				}
				textViewProductLabel = (TextView) converView
						.findViewById(R.id.textViewProductLabel);
				textViewProductLabel.setText(sellPointsClassifyList
						.get(groupPosition).getProductSeriesName());

				if (groupPosition < ProductModel.itemDarkIcon.length) {
					imageViewProductItemIcon = (ImageView) converView
							.findViewById(R.id.imageViewProductItemIcon);
					imageViewProductItemIcon
							.setImageResource(ProductModel.itemDarkIcon[groupPosition]);
				}
			}
			// used to save groupPosition
			converView.setTag(groupPosition);

			return converView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Home navigates up to the parent activity; every item, Home included, is still passed to the
	 * superclass and its answer returned.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId,
			MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

			break;

		default:

			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.a_selling_point;
	}

}
