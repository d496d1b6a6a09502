/*
 * Shows one clerk's sign-in summary from a QuerySignRecordsResult that must already be stored in
 * the injected SignModel before this screen opens; no query is made here. onCreate creates the
 * inflater before initView, which fills the clerk name, store name, day count and the same two row
 * lists as the own-record screen. Leaving by the back key or the home action sets the model's
 * result to null.
 */
package com.belrozo.memberapp.sign.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.sign.beans.ClerkSignRecord;
import com.belrozo.memberapp.sign.beans.QuerySignRecordsResult;
import com.belrozo.memberapp.sign.model.SignModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.sign_act_assistant_sign_detail)
public class AssistantSignSummaryActivity extends BaseActivity {
	
	@Inject
	private SignModel signModel;
	
	/**
	 * Copy of the model's result, taken in initView.
	 */
	private QuerySignRecordsResult signDetailResult;
	
	@InjectView(R.id.sign_record_summary_assistant_name)
	private TextView assistantName;
	@InjectView(R.id.sign_record_summary_store_name)
	private TextView storeName;
	
	@InjectView(R.id.had_sign_days)
	private TextView hasSignDays;
	
	@InjectView(R.id.allSignRecordLinearLayout)
	private LinearLayout allSignRecordLinearLayout;
	@InjectView(R.id.noSignRecordLinearLayout)
	private LinearLayout noSignRecordLinearLayout;
	
	@InjectView(R.id.blueBtn)
	private Button blueBtn;
	
	private LayoutInflater layoutInflater;
	
	@InjectResource(R.string.sign_record_all_sign_record)
	private String allSignRecord;
	@InjectResource(R.string.sign_record_no_sign_record_only)
	private String noSignRecordOnly;
	
	// 员工异常签到颜色
	@InjectResource(R.color.label_color)
	private int labelColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Must be set before initView, since initData inflates every row with it.
		layoutInflater = LayoutInflater.from(this);
		initView();
	}

	private void initView() {
		// If the model holds no result, or its return object is null, all labels and lists keep
		// their layout defaults.
		if (signModel!=null && signModel.getQuerySignRecordsResult() != null) {
			signDetailResult = signModel.getQuerySignRecordsResult();
			if (signDetailResult.getReturnObject() != null) {
				
				hasSignDays.setText(signDetailResult.getReturnObject().getSignRecordTimes());
				storeName.setText(signDetailResult.getReturnObject().getStoreName());
				assistantName.setText(signDetailResult.getReturnObject().getClerkName());
				List<ClerkSignRecord> signRecordsList = signDetailResult.getReturnObject().getSignRecordsList();
				if(signRecordsList!=null && signRecordsList.size()>0){
					initData(signRecordsList);
				}
			}
		}
	}
	
	/**
	 * Called only with a non-empty list. Each record gets one row in the full list. Status "N"
	 * records are tinted and get a second, separately inflated row in the abnormal list, since one
	 * view cannot sit in two parents.
	 */
	private void initData(List<ClerkSignRecord> signRecordsList) {
		for (ClerkSignRecord record : signRecordsList) {
			LinearLayout childview = (LinearLayout) layoutInflater
					.inflate(R.layout.sign_lyt_sign_record_childview, null);

			TextView dateTime = (TextView) childview
					.findViewById(R.id.sign_date_time);
			TextView position = (TextView) childview
					.findViewById(R.id.sign_position);
			
			dateTime.setText(DateUtils.getFormatDateString(record.getSignDate(), "yyyy-M-d HH:mm", "yyyy-MM-dd HH:mm:ss"));
			position.setText(record.getSignLocation());
			
			if ("N".equals(record.getSignStatus())){
				dateTime.setTextColor(labelColor);
				position.setTextColor(labelColor);
				
				// 复制到没有签到的显示列表
				LinearLayout noSignChildview = (LinearLayout) layoutInflater
						.inflate(R.layout.sign_lyt_sign_record_childview, null);
				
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

	/**
	 * Uses the same tag toggle as the own-record screen: "1" shows only abnormal rows and relabels
	 * the button, "2" restores the full list, and any other tag does nothing.
	 */
	public void blueBtnOnClick(View view) {
		String tag = blueBtn.getTag().toString();
		if ("1".equals(tag)) {
			allSignRecordLinearLayout.setVisibility(View.GONE);
			noSignRecordLinearLayout.setVisibility(View.VISIBLE);

			blueBtn.setText(allSignRecord);
			view.setTag("2");

		} else if ("2".equals(tag)) {
			allSignRecordLinearLayout.setVisibility(View.VISIBLE);
			noSignRecordLinearLayout.setVisibility(View.GONE);
			view.setTag("1");

			blueBtn.setText(noSignRecordOnly);
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.sign_sales_sign_record;
	}

	/**
	 * The back key clears the stored result and still lets the superclass handle the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			signModel.setQuerySignRecordsResult(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Home clears the stored result before finishing, matching the back key, then plays the exit
	 * animation.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			signModel.setQuerySignRecordsResult(null);
			finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
