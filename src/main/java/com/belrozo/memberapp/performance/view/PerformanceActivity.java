/*
 * Shows a personal performance summary for a date range and, for manager or supervisor roles,
 * per-store lists. On create, the date buttons are filled with a default range and the user's role
 * is mapped to the type field. Pressing search reads the range back from the button text and
 * validates it. A valid range clears the four figure fields and runs queryPerformance on a
 * BaseAsyncTask, whose result fills them again. The store and chain lists share
 * performanceListLinearLayout and searchEditText, which are set only when
 * initQueryPerformceLinearLayout inflates the layout for type 1 or 2.
 */
package com.belrozo.memberapp.performance.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.enums.RoleType;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.performance.beans.QueryPerformanceResult;
import com.belrozo.memberapp.performance.service.PerformanceService;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 个人绩效统计
 */
@ContentView(R.layout.performance_act_performance)
public class PerformanceActivity extends BaseActivity {

	@InjectView(R.id.performance_activity_point_count)
	private TextView activityPointCount;//最新活动定义积分

	@InjectView(R.id.performance_member_count)
	private TextView memberCount;//会员人数

	@InjectView(R.id.performance_new_member_count)
	private TextView newMemberCount;//新会员人数

	@InjectView(R.id.performance_point_count)
	private TextView pointCount;//新会员产生积分

	@InjectView(R.id.fromTime)
	private Button fromTime;

	@InjectView(R.id.toTime)
	private Button toTime;

	@InjectView(R.id.queryPerformceLinearLayout)
	private LinearLayout queryPerformceLinearLayout;
	/**
	 * Filled by initQueryPerformceLinearLayout from whichever store or chain layout it inflates.
	 * It stays null for type 0.
	 */
	private LinearLayout performanceListLinearLayout;
	private DatePickerDialog fromTimeDialog, toTimeDialog;
	/**
	 * Captured once at construction and used only for the date pickers' initial values. A screen
	 * left open past midnight keeps the earlier day.
	 */
	private final Calendar today = new GregorianCalendar();
	/**
	 * Set to the default range in initView and overwritten from the button text at the start of
	 * every search. queryPerformance reads them when its request runs.
	 */
	private String startDate, endDate;
	private EditText searchEditText;
	private LayoutInflater layoutInflater;
	private int type = 0;//0-个人，1-店长，2-总监

	@InjectResource(R.string.management_menu_date_require)
    private String requireMessage;

    @InjectResource(R.string.management_menu_date_error)
    private String errorMessage;

    @InjectResource(R.string.performance_date_unvaild)
    private String unvaildDateMessage;

	@Inject
    private SecurityModel securityModel;

	@Inject
	private PerformanceService performanceService;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);

		initView();

	}
	private void initView(){
		layoutInflater = LayoutInflater.from(this);

		// The default range runs from the first of this month to yesterday. On the 1st, that start
		// would be today, which is after yesterday, so it moves back to the first of last month.
		// The range then covers the whole previous month.
		startDate = DateUtils.getFirstDateOfMonth(new Date());
		if(startDate.equals(DateUtils.getTodayDate())){
			startDate = DateUtils.getFirstDateOfLastMonth(new Date());
		}
		endDate = DateUtils.getYesterdayDate();
		fromTime.setText(startDate);
		toTime.setText(endDate);

		// Any other role, or a missing profile, leaves type at 0.
		if(securityModel != null && securityModel.getUserProfile() != null){
			String roleType = securityModel.getUserProfile().getRoleType();
			if (RoleType.MANAGER.getRoleType().equals(roleType)){
				type = 1;
			}else if (RoleType.SUPERVISOR.getRoleType().equals(roleType)){
				type = 2;
			}
		}
	}

	private void initQueryPerformceLinearLayout(){
		// Each branch inflates its layout and keeps references to the list container and search
		// box inside it. It then starts the list query and only after that attaches the layout to
		// the screen.
		if (type == 1){
			LinearLayout storePerformanceLinearLayout = (LinearLayout)layoutInflater.inflate(R.layout.performance_lyt_store_performance, null);
			performanceListLinearLayout = (LinearLayout)storePerformanceLinearLayout.findViewById(R.id.storePerformanceListLinearLayout);
			searchEditText = (EditText)storePerformanceLinearLayout.findViewById(R.id.searchEditText);
			queryStorePerformace();
			queryPerformceLinearLayout.addView(storePerformanceLinearLayout);
		}else if (type == 2){
			LinearLayout chainPerformanceLinearLayout = (LinearLayout)layoutInflater.inflate(R.layout.performance_lyt_chain_performance, null);
			performanceListLinearLayout = (LinearLayout)chainPerformanceLinearLayout.findViewById(R.id.chainPerformanceListLinearLayout);
			searchEditText = (EditText)chainPerformanceLinearLayout.findViewById(R.id.searchEditText);
			queryChainPerformace();
			queryPerformceLinearLayout.addView(chainPerformanceLinearLayout);
		}
	}


	private void queryStorePerformace(){
		// doRequest makes no remote call. It returns a CommonResult with code "00", and
		// handleResult then rebuilds the store list.
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {
			@Override
			protected CommonResult doRequest() {
				CommonResult r = new CommonResult();
				r.setCode("00");
				return r;
			}
			@Override
			protected void handleResult(CommonResult result) {
				initStorePerformceLinearLayout();
			}
		};
		task.execute();
	}

	private void initStorePerformceLinearLayout(){
		// Clearing first stops repeated queries from stacking rows. Each run adds exactly ten
		// rows.
		performanceListLinearLayout.removeAllViews();
		for (int i = 0; i< 10; i++){
			LinearLayout childview = (LinearLayout)layoutInflater.inflate(R.layout.performance_lyt_store_performance_childview, null);
			TextView name = (TextView)childview.findViewById(R.id.performance_store_name);
			TextView memPoint =(TextView)childview.findViewById(R.id.performance_store_mem_point);
			TextView memCount = (TextView)childview.findViewById(R.id.performance_store_mem_count);
			TextView newMemCount = (TextView)childview.findViewById(R.id.performance_store_new_mem_count);

			// String concatenation runs left to right, so "test" + i + 1 appends the digits
			// separately. For example, i = 0 gives "test01" and i = 9 gives "test91", not
			// "test10".
			name.setText("test" + i +1);
			memPoint.setText("test" + i +2);
			memCount.setText("test" + i +3);
			newMemCount.setText("test" + i +4);
			performanceListLinearLayout.addView(childview);
		}
	}

	private void queryChainPerformace(){
		// The same fixed-result task as the store query, except that handleResult rebuilds the
		// chain list instead.
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {
			@Override
			protected CommonResult doRequest() {
				CommonResult r = new CommonResult();
				r.setCode("00");
				return r;
			}
			@Override
			protected void handleResult(CommonResult result) {
				initChainPerformceLinearLayout();
			}
		};
		task.execute();
	}

	private void initChainPerformceLinearLayout(){
		performanceListLinearLayout.removeAllViews();
		for (int i = 0; i< 10; i++){
			LinearLayout childview = (LinearLayout)layoutInflater.inflate(R.layout.performance_lyt_chain_performance_childview, null);
			TextView storeName = (TextView)childview.findViewById(R.id.performance_chain_store_name);
			TextView storeNo = (TextView)childview.findViewById(R.id.performance_chain_store_no);
			TextView memPoint =(TextView)childview.findViewById(R.id.performance_chain_mem_point);
			TextView memCount = (TextView)childview.findViewById(R.id.performance_chain_mem_count);
			TextView newMemCount = (TextView)childview.findViewById(R.id.performance_chain_new_mem_count);
			TextView ranking = (TextView)childview.findViewById(R.id.ranking);

			// This is numeric addition inside String.valueOf, so rows are numbered 1 to 10, unlike
			// the concatenated text fields below.
			ranking.setText(String.valueOf(i + 1));
			storeName.setText("test" + i +1);
			storeNo.setText("test" + i +1);
			memPoint.setText("test" + i +2);
			memCount.setText("test" + i +3);
			newMemCount.setText("test" + i +4);
			performanceListLinearLayout.addView(childview);
		}
	}

	@SuppressLint("NewApi")
	public void fromTimeClick(View view) {
		// The dialog is built once and reused, so its initial selection and limits reflect the day
		// it was first opened. Its initial date follows initView: day 1 of the current month, or
		// of the previous month when today is the 1st.
		if (fromTimeDialog == null) {
			if(DateUtils.getFirstDateOfMonth(new Date()).equals(DateUtils.getTodayDate())){
				Calendar.getInstance().add(Calendar.DATE, -1);
				fromTimeDialog = new DatePickerDialog(this,new CustomOnDateSetListener(fromTime), today.get(Calendar.YEAR), today.get(Calendar.MONTH)-1, 1);
			}else{
				fromTimeDialog = new DatePickerDialog(this,new CustomOnDateSetListener(fromTime), today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
			}
			// getDatePicker and the min/max limits exist only from API 11, so older devices get an
			// unrestricted picker.
			if(Build.VERSION.SDK_INT > 10){
				fromTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				//开始时间选择，默认不允许选择今天
				fromTimeDialog.getDatePicker().setMaxDate(DateUtils.StringToDate(DateUtils.getYesterdayDate()).getTime());
			}
		}
		fromTimeDialog.show();
	}

	@SuppressLint("NewApi")
	public void toTimeClick(View view) {
		if (toTimeDialog == null) {
			// Built once like the start dialog. It opens on the captured today and, on API 11 and
			// later, is limited to dates from 1900-01-01 through yesterday.
			toTimeDialog = new DatePickerDialog(this,new CustomOnDateSetListener(toTime), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
			if(Build.VERSION.SDK_INT > 10){
				//结束时间选择，默认不允许选择今天
				toTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				toTimeDialog.getDatePicker().setMaxDate(DateUtils.StringToDate(DateUtils.getYesterdayDate()).getTime());
			}
		}
		toTimeDialog.show();
	}

	public void searchBtnOnClick(View view) {
		startDate = fromTime.getText().toString();
		endDate = toTime.getText().toString();
		// The checks run in order and stop at the first failure: a blank date, then a span over 93
		// by DateUtils.dayDiff, then a start later than the end. Only a range that passes all
		// three triggers a query.
		if (!StringUtils.hasText(startDate) || !StringUtils.hasText(endDate)) {
			toastWarnMessage(requireMessage);
		} else if (DateUtils.dayDiff(endDate, startDate) > 93) {
			toastWarnMessage(unvaildDateMessage);
		} else if (DateUtils.StringToDate(startDate).getTime() > DateUtils.StringToDate(endDate).getTime()) {
			toastWarnMessage(errorMessage);
		} else {
			//执行具体查询逻辑
			pointCount.setText("");
			activityPointCount.setText("");
			memberCount.setText("");
			newMemberCount.setText("");
			queryPerformance();
		}
	}

	private void queryPerformance() {
		// doRequest runs through BaseAsyncTask and reads the startDate and endDate fields set by
		// searchBtnOnClick. handleResult passes each string figure through
		// MathUtils.getFormateNumber before showing it, and the KPI points go into
		// activityPointCount.
		BaseAsyncTask<QueryPerformanceResult> task = new BaseAsyncTask<QueryPerformanceResult>(this) {
			@Override
			protected QueryPerformanceResult doRequest() {
				return performanceService.queryPerformance(startDate, endDate);
			}

			@Override
			protected void handleResult(QueryPerformanceResult result) {
				pointCount.setText(MathUtils.getFormateNumber(result.getNewMemAccruePoints()));
				activityPointCount.setText(MathUtils.getFormateNumber(result.getkPIPoints()));
				memberCount.setText(MathUtils.getFormateNumber(result.getMemAmount()));
				newMemberCount.setText(MathUtils.getFormateNumber(result.getNewMemAmount()));
			}
		};
		task.execute();
	}

	/**
	 * Reruns the store list query, which clears and refills its ten rows.
	 */
	public void storePerformanceQueryBtnOnClick(View view){
		searchEditText.getText().toString();
		queryStorePerformace();
	}

	public void chainPerformanceQueryBtnOnClick(View view){
		searchEditText.getText().toString();
		queryChainPerformace();
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.individual_performance;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Up navigation goes to the parent activity in the same task. The event is still passed to
		// super afterwards for every item.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}


}
