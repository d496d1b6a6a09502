/*
 * Shows the signed-in user's own sign-in records for one month picked from a spinner of month
 * labels. Choosing a month clears the screen, then a BaseAsyncTask calls
 * SignService.querySignRecords with the user's phone number and that month. The result fills a day
 * count and two row lists: one with every record, and one with a copy of each record whose status
 * is "N", drawn in the highlight color. The blue button swaps which list is visible and keeps its
 * state in the button's tag. The dropdown button opens the spinner.
 */
package com.belrozo.memberapp.sign.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.sign.beans.ClerkSignRecord;
import com.belrozo.memberapp.sign.beans.QuerySignRecordsResult;
import com.belrozo.memberapp.sign.service.SignService;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.sign_act_assistant_sign_record)
public class AssistantSignRecordActivity extends BaseActivity {
	
	@InjectView(R.id.monthSpinner) 
	private NDSpinner monthSpinner;
	
	@Inject
	private SecurityModel securityModel;
	@Inject
	private SignService signService;
	
	@InjectView(R.id.had_sign_days)
	private TextView hasSignDays;
	
	@InjectView(R.id.allSignRecordLinearLayout)
	private LinearLayout allSignRecordLinearLayout;
	@InjectView(R.id.noSignRecordLinearLayout)
	private LinearLayout noSignRecordLinearLayout;
	
	@InjectView(R.id.blueBtn)
	private Button blueBtn;
	
	/**
	 * Created in initView and reused by initData for every row it inflates.
	 */
	private LayoutInflater layoutInflater;
	
	/**
	 * Set from the user profile in initView and sent with each month query.
	 */
	private String phoneNumber;
	
	@InjectResource(R.string.sign_record_all_sign_record)
	private String allSignRecord;
	
	@InjectResource(R.string.sign_record_no_sign_record_only)
	private String noSignRecordOnly;

	// 员工异常签到颜色
	@InjectResource(R.color.label_color)
	private int labelColor;
	
	/**
	 * Holds the month labels so the selection listener can read the label at the chosen position.
	 */
	private ArrayAdapter<String> adapter; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {
		layoutInflater = LayoutInflater.from(this);
		
		// With no user profile the spinner gets no adapter or listener, so no query ever runs and
		// the screen stays empty.
		if (securityModel.getUserProfile() != null) {
			phoneNumber = securityModel.getUserProfile().getPhoneNumber();
			
			//月份列表
			List<String> stringMonthList = DateUtils.getLastyearMonthArray("yyyy 年 M 月");
			
			//下拉框初始化
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringMonthList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    monthSpinner.setAdapter(adapter);
		    
		    // Each month selection starts a fresh query for that month.
		    monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    	@Override
		    	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		    		//选择月份后,拼装时间
					final String dateTime = DateUtils.getFormatDateString(
							adapter.getItem(arg2), "yyyy-MM",
							"yyyy 年 M 月");
					
					// initData only appends rows. The previous month's rows and count must be
					// removed first, or they would mix with the new month's.
					emptyLabel();
					
					// doRequest makes the service call and handleResult hands its answer to
					// initData. dateTime is final so the anonymous task can capture it.
					BaseAsyncTask<QuerySignRecordsResult> task = new BaseAsyncTask<QuerySignRecordsResult>(
							AssistantSignRecordActivity.this) {

						@Override
						protected QuerySignRecordsResult doRequest() {
							return signService.querySignRecords(phoneNumber, dateTime);
						}

						@Override
						protected void handleResult(QuerySignRecordsResult result) {
							initData(result);
						}
					};
					
					task.execute();
					
		        }  
		    	@Override
		        public void onNothingSelected(AdapterView<?> arg0) {  
		              
		        }
			});
		    // 默认选中第一项
		    monthSpinner.setSelection(0, true);
		}
	}

	/**
	 * Fills the screen from one query result. A null return object leaves the just-cleared labels
	 * blank, and a null or empty record list leaves only the day count. The count gets "天"
	 * appended, so a value of 12 shows as "12天".
	 */
	private void initData(QuerySignRecordsResult result) {
		if (result.getReturnObject() != null) {

			hasSignDays.setText(new StringBuilder(String.valueOf(result
					.getReturnObject().getSignRecordTimes())).append("天")
					.toString());
			
			List<ClerkSignRecord> list = result.getReturnObject()
					.getSignRecordsList();

			if (list != null && list.size() > 0) {

				for (ClerkSignRecord record : list) {
					LinearLayout childview = (LinearLayout) layoutInflater
							.inflate(R.layout.sign_lyt_sign_record_childview,
									null);

					TextView dateTime = (TextView) childview
							.findViewById(R.id.sign_date_time);
					TextView position = (TextView) childview
							.findViewById(R.id.sign_position);

					dateTime.setText(DateUtils.getFormatDateString(
							record.getSignDate(), "yyyy-M-d HH:mm",
							"yyyy-MM-dd HH:mm:ss"));
					position.setText(record.getSignLocation());

					// Status "N" marks an abnormal sign-in, so the row is tinted. A second row is
					// inflated for the abnormal list because a single view can be attached to only
					// one parent layout.
					if ("N".equals(record.getSignStatus())) {
						dateTime.setTextColor(labelColor);
						position.setTextColor(labelColor);

						// 复制到没有签到的显示列表
						LinearLayout noSignChildview = (LinearLayout) layoutInflater
								.inflate(
										R.layout.sign_lyt_sign_record_childview,
										null);

						TextView noSignDateTime = (TextView) noSignChildview
								.findViewById(R.id.sign_date_time);
						noSignDateTime.setTextColor(labelColor);
						noSignDateTime.setText(record.getSignDate());

						TextView noSignPosition = (TextView) noSignChildview
								.findViewById(R.id.sign_position);
						noSignPosition.setText(record.getSignLocation());
						noSignPosition.setTextColor(labelColor);

						noSignRecordLinearLayout.addView(noSignChildview);
					}

					allSignRecordLinearLayout.addView(childview);
				}
			}
		}
	}
	
	/**
	 * Toggles the two lists using the button's tag. "1" means all records are showing, so it
	 * switches to the abnormal list and relabels the button to offer all records again; "2" does
	 * the reverse. Any other tag leaves the screen unchanged.
	 */
	public void blueBtnOnClick(View view){
		String tag = blueBtn.getTag().toString();
		if("1".equals(tag)){
			allSignRecordLinearLayout.setVisibility(View.GONE);
			noSignRecordLinearLayout.setVisibility(View.VISIBLE);
			
			blueBtn.setText(allSignRecord);
			view.setTag("2");
			
		}else if("2".equals(tag)){
			allSignRecordLinearLayout.setVisibility(View.VISIBLE);
			noSignRecordLinearLayout.setVisibility(View.GONE);
			view.setTag("1");
			
			blueBtn.setText(noSignRecordOnly);
		}
	}
	
	/**
	 * Opens the month spinner as though it had been tapped directly.
	 */
	public void dropdownBtnOnClick(View view){
		monthSpinner.performClick();
	}
	
	private void emptyLabel(){
		hasSignDays.setText("");
		noSignRecordLinearLayout.removeAllViews();
		allSignRecordLinearLayout.removeAllViews();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.sign_record;
	}

	/**
	 * The home action closes the screen with the exit animation, and the event still goes to the
	 * superclass afterwards.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
