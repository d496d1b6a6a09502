/*
 * Shows one store's member accrual totals for a chosen month. The store name and number are first
 * taken from SecurityModel. The month spinner's listener then blanks the three figures and queries
 * ManagementService.queryStoreMemAccrualSum in a BaseAsyncTask, using the month's first and last
 * dates. When the result arrives, it fills the figures and store labels. A response whose code is
 * not "00" resets the figures to zero instead of leaving them blank.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualSumResult;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 会员累积次数统计
 */
@ContentView(R.layout.management_act_stroe_accrual_sum)
public class StoreAccrualSumActivity extends BaseActivity {

	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner;
	private ArrayAdapter<String> adapter;
	@InjectResource(R.string.fail_to_connect_server)
	private String toastWarnMessage;
	@InjectView(R.id.sc_accrual_sum_number)
	private TextView number;
	@InjectView(R.id.sc_accrual_sum_stroename)
	private TextView stroename;
	@InjectView(R.id.sc_accrual_sum_point_sum)
	private TextView point;
	@InjectView(R.id.sc_accrual_sum_gf_avg)
	private TextView gfAvg;
	@InjectView(R.id.sc_accrual_sum_point_pre)
	private TextView pointPre;
	
	@Inject
	private ManagementService managementService;
	@Inject
	private SecurityModel securityModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        initView();
	}
	
	private void initView() {
		// Store labels are filled only when store info exists; otherwise they stay empty until a
		// query result sets them.
		if (securityModel.getStoreInfo() != null) {
			stroename.setText(securityModel.getStoreInfo().getStoreName());
			number.setText(securityModel.getStoreInfo().getStoreNo());
		}
		
		List<String> months =  DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(StoreAccrualSumActivity.this,
				android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The dates are final locals captured by the task, so each task keeps the month
				// that was selected when it was created.
				final String startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
				final String endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));
				// Blanking first keeps the previous month's numbers from showing while the request
				// is running.
				emptyLabel();
				BaseAsyncTask<QueryStoreMemAccrualSumResult> task = new BaseAsyncTask<QueryStoreMemAccrualSumResult>(StoreAccrualSumActivity.this) {

					@Override
					protected QueryStoreMemAccrualSumResult doRequest() {
						return managementService.queryStoreMemAccrualSum(startDateTime,endDateTime);
					}
					
					@Override
					protected void onSuccess(QueryStoreMemAccrualSumResult t)
							throws Exception {
						// The base class's success handling runs first, and the zeroing follows
						// it; e.g. a code of "01" leaves "0" in all three figures.
						super.onSuccess(t);
						
						if (!"00".equals(t.getCode())) {
							setLabel();
						}
					}

					
					@Override
					protected void handleResult(QueryStoreMemAccrualSumResult result) {
						// Server values overwrite the store labels that initView set from
						// SecurityModel.
						stroename.setText(result.getStoreName());
						number.setText(result.getStoreNo());
						point.setText(MathUtils.getFormateNumber(result.getMemberTotal()));
						gfAvg.setText(MathUtils.getFormateNumber(result.getAvgOrderCount()));
						pointPre.setText(MathUtils.getFormateNumber(result.getAccrualCount()));
						
					}
				};
				task.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Called after the listener is set, so the selection event for the first month reaches it.
		monthSpinner.setSelection(0, true);
	}

	public void dropdownBtnOnClick(View view){
		monthSpinner.performClick();
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_accrual_sum;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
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
	/**
	 * "0" marks a response with a non-"00" code, while emptyLabel's blank text marks a request
	 * still pending.
	 */
	private void setLabel() {
		point.setText("0");
		gfAvg.setText("0");
		pointPre.setText("0");
	}
	private void emptyLabel() {
		point.setText("");
		gfAvg.setText("");
		pointPre.setText("");
	} 
}
