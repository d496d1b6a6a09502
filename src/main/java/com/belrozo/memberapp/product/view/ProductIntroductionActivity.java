/*
 * Shows the product list saved by the last product-list query as an expandable list. Each group is
 * a product series, and its children are that series' products. Tapping a child fetches that
 * product's detail, stores the detail and the tapped name in the shared ProductModel, and opens
 * ProductIntrodutionInfoActivity. onCreate runs initData before initListener because the listeners
 * read the adapter and productListGroup that initData sets. Expanding one group collapses all the
 * others.
 */
package com.belrozo.memberapp.product.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.care.beans.ProductInfo;
import com.belrozo.memberapp.care.beans.ProductList;
import com.belrozo.memberapp.product.beans.RetrieveProdDetailResult;
import com.belrozo.memberapp.product.model.ProductModel;
import com.belrozo.memberapp.product.service.ProductService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.product_act_introdution)
@SuppressLint("UseSparseArrays")
public class ProductIntroductionActivity extends BaseActivity
{
	@InjectView(R.id.expandableListViewProductKnowledge)
	private ExpandableListView expandableListViewProductKnowledge;
	@Inject
	private ProductModel productModel;
	@Inject
	private ProductService productService;
	
	/**
	 * Group data that both the adapter and the child-click handler index, so a group and child
	 * position always point to the row on screen.
	 */
	private List<ProductList> productListGroup;
	
	private MyBaseExpandableListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setActionBarBackground(BLUE_ACTION_BAR);
		
		initData();
		
		initListener();
	}

	private void initData()
	{
		// The model's query result must already be stored, as ProductManualActivity does before it
		// starts this screen. A null product list is replaced by an empty one, so the adapter
		// reports zero groups instead of failing.
		productListGroup = productModel.getQueryProdListResult().getProductList();
		if (productListGroup == null)
		{
			productListGroup = new ArrayList<ProductList>();
		}
		
		adapter = new MyBaseExpandableListAdapter();
		expandableListViewProductKnowledge.setAdapter(adapter);
		
		// Removes the default expand arrow; group rows show their state through the separate
		// expanded and normal layouts in getGroupView.
		expandableListViewProductKnowledge.setGroupIndicator(null);
		
	}
	
	private void initListener()
	{
		expandableListViewProductKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Log.e("", "setOnItemClickListener");
			}
		});
		
		// keep only one group expanded at a time
		expandableListViewProductKnowledge.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// Collapses every group except the one just expanded. For example, with three
				// groups, expanding group 1 collapses groups 0 and 2; collapsing a group that is
				// already closed changes nothing.
				for (int i = 0; i < adapter.getGroupCount(); i++)
				{
					if (groupPosition != i)
						expandableListViewProductKnowledge.collapseGroup(i);
				}
			}
		});
		
		expandableListViewProductKnowledge.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, final View v, final int groupPosition, final int childPosition, long id)
			{
				// Each child tap starts a new task, which captures the tapped view and both
				// positions as finals for use in doRequest and handleResult.
				BaseAsyncTask<RetrieveProdDetailResult> asyncTask =  new BaseAsyncTask<RetrieveProdDetailResult> ( ProductIntroductionActivity.this)
				{

					@Override
					protected RetrieveProdDetailResult doRequest()
					{
						// Looks up the product id from the same list the adapter draws from, so
						// the detail requested matches the tapped row.
						return productService.retrieveProdDetail(productListGroup.get(groupPosition).getProductInfoList().get(childPosition).getProductId());
					}

					@Override
					protected void handleResult(RetrieveProdDetailResult result)
					{
						// Stores the result and the name before starting the next screen, because
						// its initData reads both from the model when it is created.
						productModel.setRetrieveProdDetailResult(result);
						// The title is taken from the tapped row's text view, which getChildView
						// filled with the product name.
						productModel.setSelectedProductName( ((TextView)v.findViewById(R.id.textViewProductExpandableChild)).getText().toString());
						Intent intent = new Intent( getApplicationContext(), ProductIntrodutionInfoActivity.class );
						startActivity(intent);
					}
				};
				
				asyncTask.execute();
				// Returning true reports the child click as handled.
				return true;
			}
		});
	}
	
	private class MyBaseExpandableListAdapter extends BaseExpandableListAdapter
	{

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when there is one; otherwise it inflates the child layout.
			// Text and tag are reset on each call, so a reused row never keeps stale content.
			View view= null;
			
			if ( convertView != null)
			{
				view = convertView;
			}
			else
			{
				view = LayoutInflater.from(getApplicationContext() ).inflate(R.layout.product_item_introduction_expandable_child, null);
				
			}
			
			TextView textViewChild = (TextView) view.findViewById(R.id.textViewProductExpandableChild);
			textViewChild.setText( productListGroup.get(groupPosition).getProductInfoList().get(childPosition).getProductName());
			// The row's tag holds the product id, the same id that the click handler requests.
			view.setTag( productListGroup.get(groupPosition).getProductInfoList().get(childPosition).getProductId());
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			List<ProductInfo> productInfos = productListGroup.get(groupPosition).getProductInfoList();
			
			// A series with a null product list reports zero children, so its group can expand
			// with nothing under it.
			return ( productInfos == null ) ? 0 : productInfos.size();
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return null;
		}

		@Override
		public int getGroupCount()
		{
			return productListGroup.size();
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			// A group's id is its position in productListGroup.
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			View view = null;
			// A group row is inflated fresh on every call instead of reusing convertView, because
			// the expanded and collapsed states use different layouts.
			if ( isExpanded)
			{
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.product_item_introduction_expandable_group_expanded, null);
				TextView textViewLabel = (TextView) view.findViewById(R.id.textViewProductLabel);
				textViewLabel.setText( productListGroup.get(groupPosition).getProductSeriesIdName());
				// The light icon is set only when the array has an entry for this group. With five
				// icons, for example, the group at index 5 keeps the layout's default image.
				if ( groupPosition < ProductModel.itemLightIcon.length)
				{
					ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewProductItemIcon);
					imageViewIcon.setImageResource( ProductModel.itemLightIcon[groupPosition] );
				}
			}
			else
			{
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.product_item_introduction_expandable_group_normal, null);
				// The first collapsed group gets product_menu_group_selector, and every later
				// group gets the left_right_bottom variant.
				if ( groupPosition == 0)
					view.setBackgroundResource(R.drawable.product_menu_group_selector);
				else
				{
					view.setBackgroundResource(R.drawable.product_menu_group_selector_left_right_bottom);
				}
				
				TextView textViewLabel = (TextView) view.findViewById(R.id.textViewProductLabel);
				textViewLabel.setText( productListGroup.get(groupPosition).getProductSeriesIdName());
				// The dark icon is bounded by its own array in the same way as the light one for
				// expanded rows.
				if ( groupPosition < ProductModel.itemDarkIcon.length)
				{
					ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewProductItemIcon);
					imageViewIcon.setImageResource( ProductModel.itemDarkIcon[groupPosition]);
				}
			}
			
			return view;
		}

		@Override
		public boolean hasStableIds()
		{
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}
		
		@Override
		public void onGroupExpanded(int groupPosition)
		{
			super.onGroupExpanded(groupPosition);
		}
		
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		int itemId = item.getItemId();
		// Home navigates up through NavUtils. In every case the call still falls through to the
		// superclass.
		switch (itemId)
		{
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			break;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected int getActionBarTitleResId()
	{
		// The action bar title resource is supplied to BaseActivity.
		return R.string.product_introduction;
	}
}
