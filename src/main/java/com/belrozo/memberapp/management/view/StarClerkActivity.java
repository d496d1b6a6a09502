/*
 * Shows a month-by-month ranking of clerks. A spinner offers the months from
 * DateUtils.getLastyearMonthArray. Choosing one converts it into that month's first and last
 * dates, clears the ranking list and starts a background query through
 * ManagementService.queryStarClerk. When the result arrives, initRankingView inflates one row per
 * StarClerk into the ranking LinearLayout, in list order. The two date fields are shared: the
 * spinner listener writes them and the task's doRequest reads them, so they must be set before
 * task.execute.
 */
package com.belrozo.memberapp.management.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStarClerkResult;
import com.belrozo.memberapp.management.beans.StarClerk;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 明星店员
 */
@ContentView(R.layout.management_act_star_clerk)
public class StarClerkActivity extends BaseActivity {
	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner;

	/**
	 * First date of the chosen month as built by DateUtils; it is read by the query task's
	 * doRequest rather than passed in.
	 */
	private String startDateTime;
	
	private String endDateTime;

	@Inject
	private ManagementService managementService;
	@InjectResource(R.color.red_number)
	private int red;
	@InjectResource(R.color.orange_number)
	private int orange;
	@InjectResource(R.color.blue_number)
	private int blue;
	@InjectResource(R.drawable.bg_round_red)
	private Drawable redRound;
	@InjectResource(R.drawable.bg_round_orange)
	private Drawable orangeRound;
	@InjectResource(R.drawable.bg_round_blue)
	private Drawable blueRound;
	@InjectResource(R.color.white)
	private int white;
	
	//封装排名数据
	@InjectView(R.id.chain_star_clerk_rankint_list_linearlayout)
	private LinearLayout rankintListLinearLayout;
	/**
	 * Created in onCreate, because initRankingView needs it to inflate each ranking row.
	 */
	private LayoutInflater inflater;
	
	private ArrayAdapter<String> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        // Has to run before initView, since the rows built from query results are inflated with
        // this inflater.
        inflater = LayoutInflater.from(this);
        initView();
    }
	
	public void initView() {
		List<String> months =  DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(StarClerkActivity.this,
				android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		// Seeds the date range from the first month before any selection event, so the fields hold
		// a usable range even before the listener has run.
		startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
		endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
				endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));
				// Old rows are removed before the new query; without this, the previous month's
				// rows would stay above the new ones.
				rankintListLinearLayout.removeAllViews();
				BaseAsyncTask<QueryStarClerkResult> task = new BaseAsyncTask<QueryStarClerkResult>(StarClerkActivity.this) {

					@Override
					protected QueryStarClerkResult doRequest() {
						return managementService.queryStarClerk(startDateTime,endDateTime);
					}

					@Override
					protected void handleResult(QueryStarClerkResult result) {
						initRankingView(result);
					}
				};
				task.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// The first month is selected only after the listener is attached, so the selection event
		// this raises can reach the listener.
		monthSpinner.setSelection(0, true);
	}
	private void initRankingView(QueryStarClerkResult result){
		// Rows are appended in the order the server list gives them; the ranking text does not
		// reorder them.
		List<StarClerk> starClerkList = result.getStarClerkList();
		for(StarClerk s:starClerkList){
				LinearLayout childView =(LinearLayout)inflater.inflate(R.layout.management_lyt_star_clerk_childview,null);
				TextView storename = (TextView)childView.findViewById(R.id.star_clerk_storename);
				storename.setText(s.getStoreName());
				TextView clerk = (TextView)childView.findViewById(R.id.star_clerk_clerk);
				clerk.setText(s.getClerkName());
				TextView rank = (TextView)childView.findViewById(R.id.ranking);
				String i =s.getRanking();
				rank.setText("NO." +i);
				// Only rankings "1", "2" and "3" get red, orange and blue. Any other value, e.g.
				// "4", keeps the text colour from the row layout. Because the comparison is on
				// strings, a value like "01" gets no special colour.
				if("1".equals(i)){
					rank.setTextColor(red);
				}else if("2".equals(i)){
					rank.setTextColor(orange);
				}else if("3".equals(i)){
					rank.setTextColor(blue);
				}
				TextView number = (TextView)childView.findViewById(R.id.star_clerk_snumber);
				number.setText(s.getStoreNo());
				TextView point = (TextView)childView.findViewById(R.id.star_clerk_mem_point);
				// Points and new-member counts go through MathUtils.getFormateNumber, while store
				// number, names and ranking are shown as given.
				point.setText( MathUtils.getFormateNumber(s.getPoints()));
				TextView newMember = (TextView)childView.findViewById(R.id.star_clerk_new_mem);
				newMember.setText(MathUtils.getFormateNumber(s.getNewMember()));
				rankintListLinearLayout.addView(childView);
		}
		
	}

	/**
	 * Lets a separate button open the month dropdown by simulating a click on the spinner.
	 */
	public void dropdownBtnOnClick(View view){
		monthSpinner.performClick();
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_star_clerk;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Up navigation goes to the parent activity, and the call still falls through to super
			// so the base class also sees the item.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
