/*
 * Shows the consumer tendency ranking as a list. Every row is read straight from the
 * QueryConsumerTendencyResult held in the injected ProductModel, so that result must already be
 * stored there before the screen opens. The adapter fetches nothing itself: on each getCount and
 * getView it reads the model again, then colors each ranking badge by rank. The home action
 * navigates up to the parent activity.
 */
package com.belrozo.memberapp.product.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.product.beans.ConsumerTendency;
import com.belrozo.memberapp.product.model.ProductModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.product_act_new_customer_preferred)
public class ProductCustomerTendencyActivity extends BaseActivity {
	@InjectView(R.id.listViewNewCustomerPreffered)
	private ListView listViewNewCustomerPreffered;
	@Inject
	private ProductModel productModel;
	private MyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// The adapter holds no copy of the data, so the list shows whatever the model holds at the
		// moment the list view asks for rows.
		adapter = new MyAdapter();
		listViewNewCustomerPreffered.setAdapter(adapter);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home :
			// Up navigation goes to the parent activity, and the event still falls through to the
			// superclass handler below.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.customer_tendency;
	}

	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			List<ConsumerTendency> consumerTendencies = productModel.getQueryConsumerTendencyResult().getConsumerTendencyList();
			// A null list counts as zero rows, so getView is not asked for any row when the model
			// has no entries.
			if(consumerTendencies==null){
				consumerTendencies = new ArrayList<ConsumerTendency>();
			}
			return consumerTendencies.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled, and a view is inflated only when the list view has none to
			// reuse. That is why the badge style is set again for each row.
			if(convertView==null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.product_item_new_customer_preferred, null);
			}
			TextView textViewRanking = (TextView) convertView.findViewById(R.id.textViewRanking);
			TextView textViewProductName = (TextView) convertView.findViewById(R.id.textViewProductName);
			
			List<ConsumerTendency> consumerTendencies = productModel.getQueryConsumerTendencyResult().getConsumerTendencyList();
			
			if(consumerTendencies!=null){
				// The ranking arrives as text and is shown exactly as received. It is also parsed
				// below to choose the badge style.
				String raking = consumerTendencies.get(position).getRanking();
				textViewRanking.setText(raking);
				
				int rakingInt = 0;
				// Blank text counts as rank 0. Non-blank text goes through Integer.parseInt, so it
				// must be a decimal integer.
				if(StringUtils.hasText(raking)){
					rakingInt = Integer.parseInt(raking);
				}
				
				// Ranks 1, 2 and 3 get red, orange and blue badges with white text, and any rank
				// above 3 gets a grey badge with the content text color. For example, "2" gives
				// orange and "7" gives grey. Rank 0 or a negative rank matches no branch, so the
				// reused view keeps whatever style it already had.
				if(rakingInt>3){
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_grey);
					textViewRanking.setTextColor(getResources().getColor(R.color.content_text));
				}else if(rakingInt == 1){
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_red);
					textViewRanking.setTextColor(getResources().getColor(R.color.white));
				}else if(rakingInt == 2){
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_orange);
					textViewRanking.setTextColor(getResources().getColor(R.color.white));
				}else if(rakingInt == 3){
					textViewRanking.setBackgroundResource(R.drawable.bg_oval_blue);
					textViewRanking.setTextColor(getResources().getColor(R.color.white));
				}
				
				// Reads the same list from the model again to get this row's product name.
				textViewProductName.setText(productModel.getQueryConsumerTendencyResult().getConsumerTendencyList().get(position).getProductName());
			}
			
			return convertView;
		}
		
	}
}
