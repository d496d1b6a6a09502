/*
 * Shows one product's detail: the name and detail result that ProductIntroductionActivity stored
 * in the shared ProductModel become this screen's title and content text.
 */
package com.belrozo.memberapp.product.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.product.model.ProductModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.product_act_introdution_info)
public class ProductIntrodutionInfoActivity extends BaseActivity
{

	@InjectView(R.id.textViewProductTitle)
	private TextView textViewProductTitle;
	@InjectView(R.id.textViewProductContent)
	private TextView textViewProductContent;
	@Inject
	private ProductModel productModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setActionBarBackground(BLUE_ACTION_BAR);
		
		initData();
	}

	private void initData()
	{
		// If no detail result is stored, both text views keep the text from the layout. The name
		// is shown only when a result exists.
		if ( productModel != null  && productModel.getRetrieveProdDetailResult() != null)
		{
			textViewProductTitle.setText(productModel.getSelectedProductName());
			textViewProductContent.setText(productModel.getRetrieveProdDetailResult().getDesc());
		}
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		int itemId = item.getItemId();
		switch (itemId)
		{
		// Home navigates up through NavUtils before the superclass handles the item.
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
		return R.string.product_introduction;
	}
}
