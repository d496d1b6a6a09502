/*
 * Shows accrual totals for the current store in a chosen month, with a paged, ranked list of
 * per-store figures below that can be filtered by store name or number. Choosing a month derives
 * the start and end dates, clears the list and labels, and queries the summary. The summary's
 * handleResult fills the labels and then starts the first list page with no filter. The search
 * button starts the list again with the typed text. Both list tasks and the paging task share
 * startDateTime, endDateTime, storeNameOrNo and pageIndex, and initStoreList advances pageIndex
 * and re-arms the scroll listener while pages remain.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.KeyboardHideUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemAccrualSumResult;
import com.belrozo.memberapp.management.beans.StoreMemberAccrualList;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.management_act_chain_accrual_sum)
public class ChainAccrualSumActivity extends BaseActivity {

	@Inject private ManagementService managementService;
	/**
	 * Provides the store name and number shown before the first summary result replaces them.
	 */
	@Inject private SecurityModel securityModel;   
	
	@InjectView(R.id.sc_accrual_sum_stroename) private TextView stroename;
	@InjectView(R.id.sc_accrual_sum_number) private TextView number;
	@InjectView(R.id.sc_accrual_sum_point_sum) private TextView point;
	@InjectView(R.id.sc_accrual_sum_gf_avg) private TextView gfAvg;
	@InjectView(R.id.sc_accrual_sum_point_pre) private TextView pointPre;
	@InjectView(R.id.sc_accrual_sum_search_linearlayout) private LinearLayout searchLinearLayout;
	@InjectView(R.id.sc_accrual_sum_scrollview) private ScrollView scrollview;
	@InjectView(R.id.monthSpinner) private NDSpinner monthSpinner;
	@InjectView(R.id.searchEditText) private EditText searchEditText;
	
	
	private LayoutInflater layoutInflater;
	private LinearLayout footView;
	private LinearLayout tipView;
	private Animation animation;
	private PagingLintenerImpl<QueryStoreMemAccrualSumListResult> linstener;
	@InjectResource(R.string.sc_accrual_sum_search_hit) private String requiredMessage;
	/**
	 * Next page to request: 1 for each new list query, advanced after every page that is not the
	 * last.
	 */
	private int pageIndex = 1;
	private int totalPage = 0;
	/**
	 * First and last dates of the selected month, set in initView and on each month selection.
	 */
	private String startDateTime;
	private String endDateTime;
	private ArrayAdapter<String> adapter;
	/**
	 * List filter: null after a month change and the typed text after a search. All list tasks
	 * read this field.
	 */
	private String storeNameOrNo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		layoutInflater = LayoutInflater.from(this);
		// These views and the animation are created before initPagingLinster passes them to the
		// listener.
		footView = (LinearLayout) layoutInflater.inflate(R.layout.list_footer_view, null);
		tipView = (LinearLayout) layoutInflater.inflate(R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this, R.anim.redeem_icon_rotate);
		initView();
		initPagingLinster();
	}


	/**
	 * Builds the task that fetches later list pages for the current month and filter, and wraps it
	 * in the scroll listener.
	 */
	private void initPagingLinster() {
		BaseAsyncTask<QueryStoreMemAccrualSumListResult> task = new BaseAsyncTask<QueryStoreMemAccrualSumListResult>(this, false) {

			@Override
			protected QueryStoreMemAccrualSumListResult doRequest() {
				return managementService.queryStoreMemAccrualSumList(
						startDateTime, endDateTime, storeNameOrNo, pageIndex+"");
			}

			@Override
			protected void onSuccess(
					QueryStoreMemAccrualSumListResult result) throws Exception {
				// On failure the tip and listener come back while pageIndex is unchanged, so the
				// next scroll retries the same page.
				animation.reset();
				searchLinearLayout.removeView(footView);
				if(validateResult(result)){
					handleResult(result);
				}else{
					tipView.setVisibility(View.VISIBLE);
					searchLinearLayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}
			
			@Override
			protected void handleResult(
					QueryStoreMemAccrualSumListResult result) {
				List<StoreMemberAccrualList> list = result.getStoreMemberAccrualList();
				// A null list is skipped, as in the first-page handler.
				if(list != null && list.size() > 0){
					initStoreList(list);
				}
			}
		};
		
		linstener = new PagingLintenerImpl<QueryStoreMemAccrualSumListResult> 
		(scrollview, footView, tipView, animation, searchLinearLayout, task);
	}

	private void initView() {
		// Store info may be missing, in which case the header stays as laid out until a summary
		// arrives.
		if(securityModel.getStoreInfo() != null){
			stroename.setText(securityModel.getStoreInfo().getStoreName());
			number.setText(securityModel.getStoreInfo().getStoreNo());
		}
		
		List<String> months = DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		// The range starts at the first month so the fields hold values before any selection
		// callback runs.
		startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
		endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));
		
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
				endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));
				
				// A month change clears rows and blanks the labels before the new summary arrives.
				ChainAccrualSumActivity.this.searchLinearLayout.removeAllViews();
				emptyLabel();
				BaseAsyncTask<QueryStoreMemAccrualSumResult> task = new BaseAsyncTask<QueryStoreMemAccrualSumResult>(ChainAccrualSumActivity.this) {

					@Override
					protected QueryStoreMemAccrualSumResult doRequest() {
						return managementService.queryStoreMemAccrualSum(
								startDateTime, endDateTime);
					}

					@Override
					protected void onSuccess(QueryStoreMemAccrualSumResult t)
							throws Exception {
						// The base handling runs first. Any code other than "00" then overwrites
						// the labels with zeros.
						super.onSuccess(t);
						if(!"00".equals(t.getCode())){
							setLabel();
						}
					}
					
					@Override
					protected void handleResult(
							QueryStoreMemAccrualSumResult result) {
						stroename.setText(result.getStoreName());
						number.setText(result.getStoreNo());
						point.setText(MathUtils.getFormateNumber(result.getMemberTotal()));
						gfAvg.setText(MathUtils.getFormateNumber(result.getAvgOrderCount()));
						pointPre.setText(MathUtils.getFormateNumber(result.getAccrualCount()));
						// The list is requested only from here, after a summary result, and with a
						// null filter, so a month change drops any earlier search text.
						queryStoreMemAccrualSumList(null);
					}
				};
				
				task.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Comes after the listener is registered, so any selection callback this produces reaches
		// it.
		monthSpinner.setSelection(0, true);
	}
	

	/**
	 * Lets a separate button open the month spinner's dropdown.
	 */
	public void dropdownBtnOnClick(View view){
		monthSpinner.performClick();
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_accrual_sum;
	}

	/**
	 * Appends one row per store. The locals stroename and number shadow the header fields of the
	 * same names and refer only to the row's views.
	 */
	private void initStoreList(List<StoreMemberAccrualList> list){
		for(StoreMemberAccrualList storeMemberAccrualList : list){
			LinearLayout childview = (LinearLayout) layoutInflater.inflate(R.layout.management_lyt_accrual_sum_childview, null);
	
			TextView stroename = (TextView) childview.findViewById(R.id.store_accrual_sum_stroename);
			stroename.setText(storeMemberAccrualList.getStoreName());
			
			TextView ranking = (TextView) childview.findViewById(R.id.ranking);
			ranking.setText(storeMemberAccrualList.getRanking()+"");
	
			TextView number = (TextView) childview.findViewById(R.id.store_accrual_sum_number);
			number.setText(storeMemberAccrualList.getStoreNo());
	
			TextView pointSum = (TextView) childview.findViewById(R.id.store_accrual_sum_point_sum);
			pointSum.setText(MathUtils.getFormateNumber(storeMemberAccrualList.getMemberPoints()));
	
			TextView gf = (TextView) childview.findViewById(R.id.store_accrual_sum_gf_avg);
			gf.setText(MathUtils.getFormateNumber(storeMemberAccrualList.getAvgAccount()));
	
			TextView pointAvg = (TextView) childview.findViewById(R.id.store_accrual_sum_point_pre);
			pointAvg.setText(MathUtils.getFormateNumber(storeMemberAccrualList.getPointsCount()));
	
			searchLinearLayout.addView(childview);
		}
		// Same paging step as the first page: with 3 pages, pageIndex goes 1→2→3 and stops once it
		// equals totalPage.
		if(totalPage != pageIndex){
			tipView.setVisibility(View.VISIBLE);
			searchLinearLayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;
		}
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
	
	public void searchBtnOnClick(View view){
		// The typed text is used even when empty, and the keyboard is hidden before the list
		// reloads.
		storeNameOrNo = searchEditText.getText().toString();
		KeyboardHideUtils.hideKeyboaad(this, searchEditText);
		searchLinearLayout.removeAllViews();
		queryStoreMemAccrualSumList(storeNameOrNo);
	}
	
	/**
	 * Starts a fresh list query for the current month. The listener is detached so no paging runs
	 * until the first page arrives.
	 */
	private void queryStoreMemAccrualSumList(String searchText){
		this.storeNameOrNo = searchText;
		pageIndex = 1;
		scrollview.setOnTouchListener(null);
		BaseAsyncTask<QueryStoreMemAccrualSumListResult> task = new BaseAsyncTask<QueryStoreMemAccrualSumListResult>(this) {

			@Override
			protected QueryStoreMemAccrualSumListResult doRequest() {
				return managementService.queryStoreMemAccrualSumList(
						startDateTime, endDateTime, storeNameOrNo, pageIndex+"");
			}

			@Override
			protected void handleResult(
					QueryStoreMemAccrualSumListResult result) {
				List<StoreMemberAccrualList> list = result.getStoreMemberAccrualList();
				if(list != null && list.size() > 0 && result.getPageSize() >0 ){
					// Ceiling division of the result count by the page size: 45 results at 20 per
					// page give (44)/20+1 = 3.
					totalPage = (result.getResultCount()-1)/result.getPageSize()+1;
					initStoreList(list);
				}
			}
		};
		task.execute();
	}
	

	/**
	 * Zero values shown when the summary returns a code other than "00".
	 */
	private void setLabel(){
		point.setText("0");
		gfAvg.setText("0");
		pointPre.setText("0");
	}
	
	/**
	 * Blanks the totals while a new month's summary loads.
	 */
	private void emptyLabel(){
		point.setText("");
		gfAvg.setText("");
		pointPre.setText("");
	}
}
