/*
 * Shows the product manual's main menu as a list whose rows come from
 * ProductItemMap.getProductManualMaps(). Tapping a row runs one ProductService query through a
 * BaseAsyncTask, stores the result in ProductModel, and starts the screen that reads it. A row's
 * position is its menu code, so the order of the map list must match the constants below for each
 * row to open the right screen.
 */
package com.belrozo.memberapp.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.product.beans.ItemMap;
import com.belrozo.memberapp.product.beans.QueryConsumerTendencyResult;
import com.belrozo.memberapp.product.beans.QueryDiseaseListResult;
import com.belrozo.memberapp.product.beans.QueryProdListResult;
import com.belrozo.memberapp.product.beans.QueryProdPreferredResult;
import com.belrozo.memberapp.product.beans.QuerySellPointsListResult;
import com.belrozo.memberapp.product.model.ProductItemMap;
import com.belrozo.memberapp.product.model.ProductModel;
import com.belrozo.memberapp.product.service.ProductService;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.product_act_manual_main)
public class ProductManualActivity extends BaseActivity
{
	@InjectView(R.id.listViewProductManualMain)
	private ListView listViewProductManualMain;
	
	@Inject
	private ProductModel productModel;
	@Inject
	private ProductService productService;
	@Inject
	private ProductItemMap productItemMap;
	
	/**
	 * Menu codes that match row positions. Position 0 opens the product introduction and position
	 * 4 opens disease nutrition.
	 */
	public static final int PRODUCT_INTRODUCTION = 0;
	public static final int SELL_POINTS = 1;
	public static final int NEW_CUSTOMER_PREFERRED = 2;
	public static final int CUSTOMER_TENDENCY = 3;
	public static final int DISEASE_NUTRITION = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		
		listViewProductManualMain.setAdapter( new MyBaseAdapter() );
	}
	
	private class MyBaseAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// A null map list gives zero rows instead of a failure.
			return productItemMap.getProductManualMaps() == null ? 0 : productItemMap.getProductManualMaps().size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			// A row's id is its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			if ( convertView != null)
				view = convertView;
			else
			{
				view = LayoutInflater.from( getApplicationContext() ).inflate(R.layout.product_item_main_menu, null);
			}
			
			ImageView imageViewItemIcon = (ImageView) view.findViewById(R.id.imageViewProductItemIcon);
			TextView textViewItemLabel = (TextView) view.findViewById(R.id.textViewProductLabel);
			
			// Both the icon and the label come from the map entry at this position. The label is
			// stored as a string resource id, which is resolved here.
			imageViewItemIcon.setImageResource( productItemMap.getProductManualMaps().get(position).getItemIconResId());
			textViewItemLabel.setText( getResources().getString(productItemMap.getProductManualMaps().get(position).getItemStringResId()) );
			
			// Every row shares one click listener. The position stored as the tag is what tells
			// the listener which menu entry was tapped.
			view.setOnClickListener(listener);
			view.setTag(position);
			return view;
		}
	}
	
	/**
	 * A field initializer, so the listener exists before onCreate sets the adapter that attaches
	 * it to rows.
	 */
	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Unboxes the Integer tag set in getView. A position with no matching constant, such
			// as a sixth row at position 5, reaches the default case and does nothing.
			switch ( (Integer)v.getTag() )
			{
			case PRODUCT_INTRODUCTION:
				BaseAsyncTask<QueryProdListResult> asyncTaskProdList = new BaseAsyncTask<QueryProdListResult>( ProductManualActivity.this )
				{
					@Override
					protected QueryProdListResult doRequest()
					{
						return productService.queryProdList();
					}

					@Override
					protected void handleResult(QueryProdListResult result)
					{
						// The result is stored before the screen starts, because
						// ProductIntroductionActivity reads it in onCreate and fails if it is
						// absent.
						productModel.setQueryProdListResult(result);
						// 跳转到 产品知识页面
						Intent intent = new Intent(getApplicationContext(), ProductIntroductionActivity.class);
						startActivity(intent);
					}
				};
				
				asyncTaskProdList.execute();
				break;
				
			case SELL_POINTS:
				BaseAsyncTask<QuerySellPointsListResult> asyncTaskSellPoints = new BaseAsyncTask<QuerySellPointsListResult>(ProductManualActivity.this)
				{
					@Override
					protected QuerySellPointsListResult doRequest()
					{
						return productService.querySellPointsList();
					}

					@Override
					protected void handleResult(QuerySellPointsListResult result)
					{
						// Each branch follows the same pattern as the first: query, store in the
						// model, then start the screen that reads the stored result.
						productModel.setQuerySellPointsListResult(result);
						// 跳转到 商品卖点 页面
						Intent intent = new Intent(getApplicationContext(), ProductSellingPointActivity.class);
						startActivity(intent);
					}
				};
				
				asyncTaskSellPoints.execute();
				break;
				
			case NEW_CUSTOMER_PREFERRED:
				BaseAsyncTask<QueryProdPreferredResult> asyncTaskProdPreferred = new BaseAsyncTask<QueryProdPreferredResult>(ProductManualActivity.this)
				{
					@Override
					protected QueryProdPreferredResult doRequest()
					{
						return productService.queryProdPreferred();
					}

					@Override
					protected void handleResult(QueryProdPreferredResult result)
					{
						productModel.setQueryProdPreferredResult(result);
						// 跳转到 新客首选 页面
						Intent intent = new Intent(getApplicationContext(), ProductNewCustomerPreferredActivity.class);
						startActivity(intent);
					}
				};
				
				asyncTaskProdPreferred.execute();
				break;
				
			case CUSTOMER_TENDENCY:
				BaseAsyncTask<QueryConsumerTendencyResult> asyncTaskConsumerTendency = new BaseAsyncTask<QueryConsumerTendencyResult>(ProductManualActivity.this)
				{
					@Override
					protected QueryConsumerTendencyResult doRequest()
					{
						return productService.queryConsumerTendency();
					}

					@Override
					protected void handleResult(QueryConsumerTendencyResult result)
					{
						productModel.setQueryConsumerTendencyResult(result);
						// 跳转到 消费倾向 页面
						Intent intent = new Intent(getApplicationContext(), ProductCustomerTendencyActivity.class);
						startActivity(intent);
					}
				};
				
				asyncTaskConsumerTendency.execute();
				break;
				
			case DISEASE_NUTRITION:
				BaseAsyncTask<QueryDiseaseListResult> asyncTask = new BaseAsyncTask<QueryDiseaseListResult>(ProductManualActivity.this)
				{
					@Override
					protected QueryDiseaseListResult doRequest()
					{
						// The disease list is requested with the fixed argument 1.
						return productService.queryDiseaseList(1);
					}

					@Override
					protected void handleResult(QueryDiseaseListResult result)
					{
						// The result is stored in the model for ProductDiseaseNutritionActivity to
						// read after it starts.
						productModel.setQueryDiseaseListResult(result);
						// 跳转到 疾病营养 页面
						Intent intent = new Intent(getApplicationContext(), ProductDiseaseNutritionActivity.class);
						startActivity(intent);
					}
				};
				
				asyncTask.execute();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		int itemId = item.getItemId();
		switch (itemId)
		{
		case android.R.id.home:
			// Home navigates up through NavUtils before the superclass handles the item.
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
		// The menu screen uses its own title resource, unlike the sub-screens it opens.
		return R.string.product_manual;
	}
	
}
