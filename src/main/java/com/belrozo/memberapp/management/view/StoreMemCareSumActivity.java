/*
 * Shows a store's member-care totals for a chosen month, with a per-clerk breakdown below them.
 * Selecting a month stores its first and last dates in fields, clears the clerk list, blanks the
 * totals and runs a first BaseAsyncTask against queryStoreMemCareSum. Its handleResult fills the
 * totals and the return-rate ring, then starts a second task for clerkMemberCareSummaryList. Both
 * tasks read the same date fields, so the clerk rows use whatever month is stored when the second
 * doRequest runs. Non-"00" response codes reset the totals to zero.
 */
package com.belrozo.memberapp.management.view;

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
import com.belrozo.memberapp.management.beans.ClerkMemberCareSummaryListResult;
import com.belrozo.memberapp.management.beans.MemberCare;
import com.belrozo.memberapp.management.beans.QueryStoreMemCareSumResult;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.management.view.components.RoundProgressBar;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.management_act_store_mem_care_sum)
public class StoreMemCareSumActivity extends BaseActivity {
	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner;
	/**
	 * Written on each month selection and read by the doRequest of both query tasks.
	 */
	private String startDateTime;
	private String endDateTime;
	@InjectView(R.id.sc_mem_care_sum_recommend_count)
	private TextView recommendCount;
	@InjectView(R.id.sc_mem_care_sum_care_count)
	private TextView careCount;
	@InjectView(R.id.sc_mem_care_sum_back_count)
	private TextView backCount;
	@InjectView(R.id.sc_mem_care_sum_number)
	private TextView number;
	@InjectView(R.id.sc_mem_care_sum_stroename)
	private TextView stroename;
	@InjectView(R.id.roundProgressBar)
	private RoundProgressBar rb;
	
	@InjectView(R.id.mem_care_list_linearlayout)
	private LinearLayout memCareListLinearlayout;
	@Inject
	private ManagementService managementService;
	@Inject
	private SecurityModel securityModel;
	private ArrayAdapter<String> adapter;
	private LayoutInflater layoutInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        layoutInflater = LayoutInflater.from(this);
        initView();
	}
	
	private void initView() {
		// Store labels come from SecurityModel only when store info exists; the query result
		// overwrites them later.
		if (securityModel.getStoreInfo() != null) {
			stroename.setText(securityModel.getStoreInfo().getStoreName());
			number.setText(securityModel.getStoreInfo().getStoreNo());
		}
		
		List<String> months =  DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(StoreMemCareSumActivity.this,
				android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
				 endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));
				 
				 // Cleared before either task starts; clerk rows are added back only when the
				 // second task's result arrives.
				 memCareListLinearlayout.removeAllViews();
				 //数据置为空白
				 emptyLabel();
				 BaseAsyncTask<QueryStoreMemCareSumResult> task = new BaseAsyncTask<QueryStoreMemCareSumResult>(StoreMemCareSumActivity.this) {

					@Override
					protected QueryStoreMemCareSumResult doRequest() {
						return managementService.queryStoreMemCareSum(startDateTime,endDateTime);
					}

					@Override
					protected void onSuccess(QueryStoreMemCareSumResult t)
							throws Exception {
						super.onSuccess(t);
						
						// A code other than "00" shows zeros and an empty ring; e.g. code "99"
						// gives "0", "0", "0" and progress 0.
						if (!"00".equals(t.getCode())) {
							setLabel();
						}
					}

					@Override
					protected void handleResult(QueryStoreMemCareSumResult result) {
						stroename.setText(result.getStoreName());
						number.setText(result.getStoreNo());
						recommendCount.setText(MathUtils.getFormateNumber(result.getRecommendCount()));
						careCount.setText(MathUtils.getFormateNumber(result.getCareCount()));
						backCount.setText(MathUtils.getFormateNumber(result.getReturnCount()));
						// The rate arrives as text with a percent sign, so "37.5%" becomes 37.5f.
						// A null value, or text that is not a number once "%" is removed, throws
						// here before the clerk list is requested.
						rb.setProgress(Float.valueOf(result.getReturnRate().replace("%", "")));
						// The clerk list is requested only from here, so it follows a store result
						// that reached handleResult.
						clerkMemberCareSummaryList();
					}
				};
				task.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			
			}
		});
		monthSpinner.setSelection(0, true);
	}
	private void clerkMemberCareSummaryList(){
		BaseAsyncTask<ClerkMemberCareSummaryListResult> task2 = new BaseAsyncTask<ClerkMemberCareSummaryListResult>(this) {

			@Override
			protected ClerkMemberCareSummaryListResult doRequest() {
				return managementService.clerkMemberCareSummaryList(startDateTime, endDateTime);
			}
			@Override
			protected void handleResult(
					ClerkMemberCareSummaryListResult result) {
				List<MemberCare> memberCareList = result.getClerkCareList();
				// One row per MemberCare, in server order, appended to the list that
				// onItemSelected cleared.
				for(MemberCare memberCare:memberCareList){
					LinearLayout childview = (LinearLayout)layoutInflater.inflate(R.layout.management_lyt_store_mem_care_sum_childview, null);
					TextView clerkName = (TextView)childview.findViewById(R.id.sc_mem_care_sum_clerk_name);
					clerkName.setText(memberCare.getClerkName());
					TextView recommendCount = (TextView)childview.findViewById(R.id.sc_mem_care_sum_recommend_count);
					// Counts are set exactly as returned, unlike the totals above, which go
					// through MathUtils.getFormateNumber; only the rate is converted, by
					// MathUtils.getRate.
					recommendCount.setText(memberCare.getRecommendCount());
					
					TextView careCount = (TextView)childview.findViewById(R.id.sc_mem_care_sum_care_count);
					careCount.setText(memberCare.getCareCount());
					TextView backCount = (TextView)childview.findViewById(R.id.sc_mem_care_sum_care_back_count);
					backCount.setText(memberCare.getReturnCount());
					TextView backRat = (TextView)childview.findViewById(R.id.sc_mem_care_sum_care_back_rat);
					backRat.setText(MathUtils.getRate(memberCare.getReturnRate()));
					memCareListLinearlayout.addView(childview);
				}
			}
		};
		task2.execute();
	}

	/**
	 * Lets a separate button open the month dropdown by simulating a click on the spinner.
	 */
	public void dropdownBtnOnClick(View view){
		monthSpinner.performClick();
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_mem_care_sum;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Up navigation goes to the parent activity, and the item is still passed on to super
			// afterwards.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	private void setLabel() {
		recommendCount.setText("0");
		careCount.setText("0");
		backCount.setText("0");
		// The ring has no blank state, so both setLabel and emptyLabel set it to 0; only the text
		// differs, "0" here versus empty text while loading.
		rb.setProgress(0.0F);
	}
	
	private void emptyLabel() {
		recommendCount.setText("");
		careCount.setText("");
		backCount.setText("");
		rb.setProgress(0.0F);
	}

	
}
