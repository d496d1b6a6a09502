/*
 * Shows a ranked list of preferred products for new customers, read from the
 * QueryProdPreferredResult that ProductManualActivity stored in ProductModel before it started
 * this screen. Each row shows a rank badge and a product name. The badge is red, orange or blue
 * for ranks 1 to 3 and grey above that.
 */
package com.belrozo.memberapp.product.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.product.beans.ProductPreferred;
import com.belrozo.memberapp.product.model.ProductModel;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.product_act_new_customer_preferred)
public class ProductNewCustomerPreferredActivity extends BaseActivity
{
	@InjectView(R.id.listViewNewCustomerPreffered)
	private ListView listViewNewCustomerPreffered;
	@Inject
	private ProductModel productModel;
	private MyAdapter adapter;
	private Animation operatingAnim;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setActionBarBackground(BLUE_ACTION_BAR);
		
		// Loads a rotation animation and gives it a linear interpolator, so it turns at a constant
		// speed instead of easing in and out.
		operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.redeem_icon_rotate); 
        LinearInterpolator lin = new LinearInterpolator(); 
        operatingAnim.setInterpolator(lin); 
		
		adapter = new MyAdapter();
		listViewNewCustomerPreffered.setAdapter( adapter);
	}

	private class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// The stored result must be non-null. A null list inside it gives zero rows.
			List<ProductPreferred> list = productModel.getQueryProdPreferredResult().getProductPreferredList();
			
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		/**
		 * Reuses a recycled row when there is one. Only the rank branches below restyle the badge,
		 * so a row that matches none of them keeps its earlier badge style.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			if ( convertView != null)
			{
				view = convertView;
			}
			else
			{
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.product_item_new_customer_preferred, null);
			}
			
			TextView textViewRanking = (TextView) view.findViewById(R.id.textViewRanking);
			TextView textViewProductName = (TextView) view.findViewById(R.id.textViewProductName);
			
			List<ProductPreferred> list = productModel.getQueryProdPreferredResult().getProductPreferredList();
			if ( list != null)
			{
				// The ranking arrives as a string and is shown exactly as received.
				String sRaking = productModel.getQueryProdPreferredResult().getProductPreferredList().get(position).getRanking();
				textViewRanking.setText( sRaking );
				
				// An empty or null ranking leaves the value at 0, which matches no branch below.
				// Non-numeric text makes parseInt throw NumberFormatException.
				int raking = 0;
				if ( StringUtils.hasText(sRaking))
					raking = Integer.parseInt(sRaking);
					
				// the top three get a coloured badge, the rest a grey one
				if ( raking > 3)
				{
					// For example, rank "5" gets a grey badge with content_text colour, and rank
					// "2" gets an orange badge with white text.
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_grey);
					textViewRanking.setTextColor( getResources().getColor(R.color.content_text));
				}
				else if ( raking == 1)
				{
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_red);
					textViewRanking.setTextColor( getResources().getColor(R.color.white));
				}
				else if ( raking == 2)
				{
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_orange);
					textViewRanking.setTextColor( getResources().getColor(R.color.white));
				}
				else if ( raking == 3)
				{
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_blue);
					textViewRanking.setTextColor( getResources().getColor(R.color.white));
				}
				
				// The product name is set only when the list exists, which is the same condition
				// as the ranking.
				textViewProductName.setText( productModel.getQueryProdPreferredResult().getProductPreferredList().get(position).getProductName());
			}
			
			
			
			return view;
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
		// Sets this screen's own action bar title resource.
		return R.string.new_customer_preferred;
	}
}
