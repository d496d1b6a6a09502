/*
 * Lets a user search accrual detail records by product name, phone number and a date range, and
 * shows them as rows that load page by page. A search checks the two dates shown on the from/to
 * buttons, copies the criteria into fields, clears the list and runs a first-page task. The paging
 * task built in initPagingLinster reads those same fields, so both requests share productName,
 * phoneNumber, startDate, endDate and pageIndex. After each page, initStoreMemAccrualDetailList
 * appends rows and, while pages remain, adds the tip view, reinstalls the PagingLintenerImpl as
 * the scroll view's touch listener and advances pageIndex.
 */
package com.belrozo.memberapp.management.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualDetailResult;
import com.belrozo.memberapp.management.beans.StoreMemAccrualDetail;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.management_act_detail)
public class AccrualDetailActivity extends BaseActivity {

	@Inject private ManagementService managementService;
	
	@InjectView(R.id.accrual_detail_linearlayout) private LinearLayout detailLinearlayout;
	@InjectView(R.id.accrual_detail_product) private EditText productNameEditText;
	@InjectView(R.id.accrual_detail_phone) private EditText phoneEditText;
	@InjectView(R.id.toTime) private Button toTime;
	@InjectView(R.id.fromTime) private Button fromTime;
	@InjectView(R.id.accrual_detail_search_result_count_textview) private TextView resultCountTextview;
	@InjectView(R.id.accrual_detail_scrollview) private ScrollView scrollview;
	@InjectView(R.id.accrual_detail_buttonDelete) private ImageButton deleteBtn;

	@InjectResource(R.string.accrual_detail_search_result) private String resultCountText;
	@InjectResource(R.string.accrual_detail_search_plus) private String plus;
	@InjectResource(R.string.management_menu_date_require) private String requireMessage;
	@InjectResource(R.string.management_menu_date_unvaild) private String unvaildDateMessage;
	@InjectResource(R.string.management_menu_date_error) private String errorMessage;
	
	/**
	 * Each dialog is built on its first click and reused afterwards, so its picked date and bounds
	 * persist between openings.
	 */
	private DatePickerDialog fromTimeDialog;
	private DatePickerDialog toTimeDialog;
	/**
	 * Captured when the activity is created and only used for the dialogs' initial year, month and
	 * day.
	 */
	private final Calendar today = new GregorianCalendar();
	private LayoutInflater inflater;
	private LinearLayout footView;
	private LinearLayout tipView;
	private Animation animation;
	/**
	 * Installed as the scroll view's touch listener only while more pages remain; it is given the
	 * paging task from initPagingLinster.
	 */
	private PagingLintenerImpl<QueryStoreMemAccrualDetailResult> linstener;
	
	/**
	 * Number of the next page to request: 1 for each new search, advanced after each page that is
	 * not the last.
	 */
	private int pageIndex = 1;
	/**
	 * Page count computed from the first page of a search; later pages reuse it.
	 */
	private int totalPage = 0;
	/**
	 * Criteria of the last accepted search. The paging task reads these instead of the inputs, so
	 * edits made after a search do not change the pages that follow.
	 */
	private String productName;
	private String phoneNumber;
	private String startDate;
	private String endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		inflater = LayoutInflater.from(this);
		
		deleteBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onImageButtonClick();
			}
		});
		productNameEditText.addTextChangedListener(textWatcher);
		
		// Default range runs from the first day of the current month to today, so a search works
		// without opening either dialog.
		fromTime.setText(DateUtils.getFirstDateOfMonth(new Date()));
		toTime.setText(DateUtils.getTodayDate());
		
		// The footer, the tip view and the animation must exist before initPagingLinster, because
		// the listener's constructor receives them.
		footView = (LinearLayout) inflater.inflate(R.layout.list_footer_view, null);
		tipView = (LinearLayout) inflater.inflate(R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this, R.anim.redeem_icon_rotate);
		initPagingLinster();
	}
	
	/**
	 * Builds the task that fetches later pages with the stored criteria and wraps it, together
	 * with the views and the animation, in the scroll listener.
	 */
	private void initPagingLinster(){
		BaseAsyncTask<QueryStoreMemAccrualDetailResult> task = new BaseAsyncTask<QueryStoreMemAccrualDetailResult>(this, false) {

			@Override
			protected QueryStoreMemAccrualDetailResult doRequest() {
				return managementService.queryStoreMemAccrualDetail(productName, 
						phoneNumber, startDate, endDate, pageIndex+"");
			}

			@Override
			protected void onSuccess(QueryStoreMemAccrualDetailResult result) throws Exception {
				// The footer is removed on every outcome. If validation fails, the tip and
				// listener are put back while pageIndex stays unchanged, so another scroll
				// requests the same page again.
				animation.reset();
				detailLinearlayout.removeView(footView);
				if(validateResult(result)){
					handleResult(result);
				}else{
					tipView.setVisibility(View.VISIBLE);
					detailLinearlayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}
			
			@Override
			protected void handleResult(
					QueryStoreMemAccrualDetailResult result) {
				// totalPage is not recomputed here; the value from the first page decides whether
				// more pages follow.
				List<StoreMemAccrualDetail> list = result.getStoreMemAccrualDetailList();
				// Like the first-page handler, a missing list adds no rows.
				if(list != null && list.size() > 0){
					initStoreMemAccrualDetailList(list);
				}
			}
		};
		
		linstener = new PagingLintenerImpl<QueryStoreMemAccrualDetailResult> 
		(scrollview, footView, tipView, animation, detailLinearlayout, task);
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_accrual_detail;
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
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void fromTimeClick(View view){
		// The start dialog opens on day 1 of the month that was current when the activity was
		// created.
		if(fromTimeDialog == null){
			fromTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(
					fromTime,true), today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
			// setMinDate and setMaxDate exist from API 11, so older devices get no bounds. The
			// upper bound is fixed to the moment the dialog is first built.
			if(Build.VERSION.SDK_INT > 10){
				fromTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				fromTimeDialog.getDatePicker().setMaxDate(new Date().getTime());
			}
		}
		fromTimeDialog.show();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void toTimeClick(View view){
		if(toTimeDialog == null){
			// The end dialog opens on the creation-time date.
			toTimeDialog = new DatePickerDialog(this, new CustomOnDateSetListener(
					toTime, true), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
			if(Build.VERSION.SDK_INT > 10){
				toTimeDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
				toTimeDialog.getDatePicker().setMaxDate(new Date().getTime());
			}
		}
		toTimeDialog.show();
	}

	public void searchBtnOnClick(View view){
		
		// The dates are read back as the buttons' text, which each dialog's date listener is given
		// to update.
		String newStartDate = fromTime.getText().toString();
		String newEndDate = toTime.getText().toString();
		
		if(!StringUtils.hasText(newStartDate) || !StringUtils.hasText(newEndDate)){
			toastWarnMessage(requireMessage);
			return;
		}
		// A range longer than 90 days by DateUtils.dayDiff is checked before start-after-end, so
		// an overlong range reports that message first.
		if(DateUtils.dayDiff(newEndDate, newStartDate) > 90){
			toastWarnMessage(unvaildDateMessage);
		}else if(DateUtils.StringToDate(newStartDate).getTime() > DateUtils.StringToDate(newEndDate).getTime()){
			toastWarnMessage(errorMessage);
		}else{
			// The paging state and criteria are reset before any request runs. removeAllViews also
			// drops a pending tip view, and the listener is detached, so no paging can start until
			// the first page arrives.
			pageIndex = 1;
			productName = productNameEditText.getText().toString();
			phoneNumber = phoneEditText.getText().toString();
			startDate = newStartDate;
			endDate = newEndDate;
			detailLinearlayout.removeAllViews();
			scrollview.setOnTouchListener(null);
			// The count text shows 0 while the first page loads.
			resultCountTextview.setText(resultCountText.replace(":count", 0+""));
			BaseAsyncTask<QueryStoreMemAccrualDetailResult> task = new BaseAsyncTask<QueryStoreMemAccrualDetailResult>(this) {
	
				@Override
				protected QueryStoreMemAccrualDetailResult doRequest() {
					return managementService.queryStoreMemAccrualDetail(productName, 
							phoneNumber, startDate, endDate, pageIndex+"");
				}
	
				@Override
				protected void handleResult(
						QueryStoreMemAccrualDetailResult result) {
					resultCountTextview.setVisibility(View.VISIBLE);
					resultCountTextview.setText(resultCountText.replace(":count", 
							MathUtils.getFormateNumber(result.getResultCount()+"")));
					List<StoreMemAccrualDetail> list = result.getStoreMemAccrualDetailList();
					if(list != null && list.size() > 0 && result.getPageSize() >0){
						// Ceiling division: 45 results with a page size of 20 give (44)/20+1 = 3
						// pages, and 40 results give 39/20+1 = 2.
						totalPage = (result.getResultCount()-1)/result.getPageSize()+1;
						initStoreMemAccrualDetailList(list);
					}
	
				}
			};
			
			task.execute();
		
		}
	}
	
	/**
	 * Inflates one row per record and appends it to the list. Points get the injected plus prefix,
	 * and phone numbers are masked.
	 */
	private void initStoreMemAccrualDetailList(List<StoreMemAccrualDetail> list){
		for(StoreMemAccrualDetail detail: list){
			LinearLayout childview = (LinearLayout) inflater.inflate(R.layout.management_lyt_detail_childview, null);
	
			TextView product = (TextView) childview.findViewById(R.id.accrual_detail_product);
			product.setText(detail.getProductName());
			
			TextView points = (TextView) childview.findViewById(R.id.accrual_detail_accrual);
			points.setText(plus+MathUtils.getFormateNumber(detail.getPoints()));
			
			TextView name = (TextView) childview.findViewById(R.id.accrual_detail_fullname);
			name.setText(detail.getMemberName());
			
			TextView phone = (TextView) childview.findViewById(R.id.accrual_detail_phone);
			phone.setText(pasePhoneNumber(detail.getPhoneNumber()));
			
			TextView time = (TextView) childview.findViewById(R.id.accrual_detail_buytime);
			time.setText(detail.getPointsDateTime());
	
			detailLinearlayout.addView(childview);
		}
		// With 3 pages, page 1 leaves pageIndex at 2 and page 2 leaves it at 3. After page 3 the
		// indexes are equal, so no tip or listener is added.
		if(totalPage != pageIndex){
			tipView.setVisibility(View.VISIBLE);
			detailLinearlayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;
		}
	}
	
	/**
	 * Keeps the product field's clear button visible only while the field has text. INVISIBLE
	 * keeps its layout space.
	 */
	private TextWatcher textWatcher = new TextWatcher()
	{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if (s.length() < 1)
			{
				deleteBtn.setVisibility(View.INVISIBLE);
			} else
			{
				deleteBtn.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after)
		{
			
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			
		}

	};
	
	protected void onImageButtonClick()
	{
		// Clearing the text fires the watcher, which then hides this button.
		productNameEditText.setText("");
	}
	
	/**
	 * 掩饰手机号码
	 */
	private String pasePhoneNumber(String phone){
		// Only 11-character numbers are masked: the first four and last three characters are kept
		// and the four in between become asterisks. Other lengths, and empty or null input, are
		// returned as is.
		if(StringUtils.hasText(phone) && phone.length() == 11){
			return phone.substring(0, 4) + "****" + phone.substring(8);
		}
		return phone;
	}
}
