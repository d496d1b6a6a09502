/*
 * Shows, for a month picked from a spinner, the member statistics of the chain. A summary block
 * shows totals and rates, and below it is a paged list of per-store rows. Picking a month blanks
 * the summary and the list, then runs the summary request. Once that result is handled, page 1 of
 * the list is requested with no search text. After a page is drawn, if more pages remain, a tip
 * view and the shared PagingLintenerImpl are attached to the scroll view. That listener holds the
 * task that asks for the next page. Later pages are read using the shared state pageIndex,
 * totalPage, the date range and storeNameOrNo.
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
import com.belrozo.memberapp.management.beans.QueryStoreMemSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemSumResult;
import com.belrozo.memberapp.management.beans.StoreMember;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 连锁会员统计
 */
@ContentView(R.layout.management_act_chain_mem_sum)
public class ChainMemSumActivity extends BaseActivity{

	private LayoutInflater inflater;
	/**
	 * Both dates come from the selected spinner entry through DateUtils. The summary request and
	 * both list requests read them when the request runs.
	 */
	private String  startDateTime;//所选月份第一天
	private String  endDateTime;//所选月份最后一天
	/**
	 * The next page to request. queryStoreMemSumList resets it to 1, and it only grows after a
	 * page is drawn while pages remain.
	 */
	private int  pageIndex=1;//页异步加载
	/**
	 * Set only from the first page's response in queryStoreMemSumList. The paging task never
	 * updates it.
	 */
	private int  totalPage=0;//总共的页数
	private LinearLayout footView;
	private LinearLayout tipView;
	private Animation animation;
	/**
	 * After a month change this is null, and after a search it is the typed text. List requests
	 * read it when they run, so later pages keep the filter of the query that fetched page 1.
	 */
	private String storeNameOrNo;//条件搜索参数>>>名称或门店号
	/**
	 * Becomes the scroll view's touch listener only while more pages remain. It is detached when a
	 * new page-1 query starts.
	 */
	private PagingLintenerImpl<QueryStoreMemSumListResult> linstener;// 连锁会员统计
	@InjectView(R.id.sc_mem_sum_scrollview)
	private ScrollView scrollview;

	@InjectView(R.id.store_mem_sum_linerlayout)
	private LinearLayout memSumLinerLayout;
	@Inject
	private ManagementService managementService;
	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner; // 选择月
	@InjectView(R.id.sc_mem_sum_stroename)
	private TextView stroename; // 门店名称
	@InjectView(R.id.sc_mem_sum_number)
	private TextView number; // 门店号
	@InjectView(R.id.sc_mem_sum_men_sum)
	private TextView menSum; // 会员总数
	@InjectView(R.id.sc_mem_sum_new_men_count)
	private TextView newMenCount; // 新增会员数量
	@InjectView(R.id.sc_mem_sum_new_men_re)
	private TextView memRe; // 新增回流
	@InjectView(R.id.sc_mem_sum_new_men_percent)
	private TextView menPercent; // 新增占比
	@InjectView(R.id.sc_mem_sum_new_men_repercent)
	private TextView menRepercent; // 回流占比

	private ArrayAdapter<String> adapter;

	@InjectResource(R.string.sc_accrual_sum_search_hit)
	private String requiredMessage;

	@InjectView(R.id.searchEditText)
	private EditText searchEditText;
	
	@Inject
	private SecurityModel securityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		inflater = LayoutInflater.from(this);
		// These views and the animation must exist before initPagingLinster, because the listener
		// is built with these same instances. They are added to and removed from the list layout
		// again and again rather than inflated anew.
		footView = (LinearLayout)inflater.inflate(
				R.layout.list_footer_view, null);
		tipView = (LinearLayout)inflater.inflate(
				R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.redeem_icon_rotate);
		initView();
		initPagingLinster();
	}
/**
 * 初始化接口调用
 */
	private void initPagingLinster() {
		// One task instance serves every later page: it is handed to the listener and asks for
		// whatever pageIndex holds when it runs.
		BaseAsyncTask<QueryStoreMemSumListResult> task = new BaseAsyncTask<QueryStoreMemSumListResult>(this,false) {

			@Override
			protected  QueryStoreMemSumListResult doRequest() {

				return managementService.queryStoreMemSumList(startDateTime, endDateTime,
						storeNameOrNo,""+pageIndex);
			}

			@Override
			protected void onSuccess(QueryStoreMemSumListResult result) throws Exception {
				// The footer is removed before the result is checked. If validation fails, the tip
				// and listener are put back without advancing pageIndex, so the next run of the
				// task asks for the same page again.
				animation.reset();
				memSumLinerLayout.removeView(footView);
				if(validateResult(result)){
					handleResult(result);
				}else{
					tipView.setVisibility(View.VISIBLE);
					memSumLinerLayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}
			/**
			 * 处理接口成功后的数据显示
			 */
			@Override
			protected void handleResult(QueryStoreMemSumListResult result){
				// Rows are appended under those already shown, and initStoreMemSumList decides
				// from totalPage whether paging stays active.
				List<StoreMember>list=result.getStoreMemberList();
				if(list!=null&&list.size()>0){
			       initStoreMemSumList(list);
				}
			}
		};
		linstener = new PagingLintenerImpl<QueryStoreMemSumListResult>(scrollview,footView, tipView, animation,memSumLinerLayout,task);
	}
	/**
	 * 初始化适配器与接口调用
	 */
	private void initView() {
		// The header first shows the signed-in store. The summary response later replaces these
		// two texts.
		if (securityModel.getStoreInfo() != null) {
			stroename.setText(securityModel.getStoreInfo().getStoreName());
			number.setText(securityModel.getStoreInfo().getStoreNo());
		}
		List<String> months = DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		// The first month fills the range up front, so the fields hold valid dates before any
		// selection callback arrives.
		startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
		endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));
		monthSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(position));
						endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(position));
						// Clearing the list and the labels first means the previous month's
						// figures never sit beside a new month's request.
						memSumLinerLayout.removeAllViews();
						emptyLabel();//清空统计标签
						BaseAsyncTask<QueryStoreMemSumResult> task = new BaseAsyncTask<QueryStoreMemSumResult>(ChainMemSumActivity.this) {

							@Override
							protected QueryStoreMemSumResult doRequest() {

								return managementService.queryStoreMemSum(startDateTime,
										endDateTime);
							}

							@Override
							protected void onSuccess(
									QueryStoreMemSumResult result)
									throws Exception {
								super.onSuccess(result);
								// A code other than "00" replaces the blanks left by emptyLabel
								// with zero values.
								if (!"00".equals(result.getCode())) {
									setLabel();
								}
							}

							@Override
							protected void handleResult(QueryStoreMemSumResult result) {
								stroename.setText(result.getStoreName());
								number.setText(result.getStoreNo());
								menSum.setText(MathUtils.getFormateNumber(result.getMemberCount()));
								newMenCount.setText(MathUtils.getFormateNumber(result
										.getNewMemberCount()));
								memRe.setText(MathUtils.getFormateNumber(result.getNewMemberBackCount()));
								menPercent.setText(MathUtils.getRate(result
										.getNewMemberRate()));
								menRepercent.setText(MathUtils.getRate(result
										.getNewMemberBackRate()));
								// The list query is chained here, so it starts only after the
								// summary is handled. Passing null also drops any earlier search
								// text.
								queryStoreMemSumList(null);
							}
						};
						task.execute();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// onCreate makes no request of its own, so the first load runs through this selection
		// listener.
		monthSpinner.setSelection(0, true);
	}
/**
 * 月份选择
 * @param view
 */
	public void dropdownBtnOnClick(View view) {
		monthSpinner.performClick();
	}
/**
 * 查询
 * @param view
 */
	public void searchBtnOnClick(View view) {
		// A search keeps the current month range and leaves the summary labels as they are. Only
		// the store list is reloaded, filtered by name or store number.
		storeNameOrNo = searchEditText
				.getText().toString();
		memSumLinerLayout.removeAllViews();
		KeyboardHideUtils.hideKeyboaad(this, searchEditText);
		queryStoreMemSumList(storeNameOrNo);
	}

	private void queryStoreMemSumList(String searchText) {
		storeNameOrNo = searchText;
		// Paging starts over. Detaching the listener stops the old query from requesting more
		// pages while page 1 of the new one loads.
		pageIndex = 1; 
		scrollview.setOnTouchListener(null);
		BaseAsyncTask<QueryStoreMemSumListResult> task = new BaseAsyncTask<QueryStoreMemSumListResult>(this) {

			@Override
			protected QueryStoreMemSumListResult doRequest() {

				return managementService.queryStoreMemSumList(startDateTime,
						endDateTime, storeNameOrNo,""+pageIndex);
			}

			@Override
			protected void handleResult(QueryStoreMemSumListResult result) {
				if(result.getStoreMemberList()!=null&&result.getStoreMemberList().size()>0){
					if(result.getPageSize()>0){
						// Integer ceiling of resultCount / pageSize. For example, "45" rows at 20
						// per page gives 44/20+1 = 3, and "40" gives 39/20+1 = 2. The check on
						// pageSize above avoids dividing by zero.
						totalPage = (Integer.valueOf(result.getResultCount())-1) / result.getPageSize() + 1;
						initStoreMemSumList(result.getStoreMemberList());
					}
				}
			}
		};
		task.execute();
	}
/**
 * 初始化填充数据适配器
 * @param list
 */
	private void initStoreMemSumList(List<StoreMember> list) {
		// The locals named like the header fields shadow them inside this loop. Only the inflated
		// row's views are filled, and the header is left alone.
		for (StoreMember storeMember : list) {
			LinearLayout childView = (LinearLayout) inflater.inflate(
					R.layout.management_lyt_chain_mem_sum_childview, null);

			TextView stroename = (TextView) childView
					.findViewById(R.id.chain_mem_sum_stroename);
			stroename.setText(storeMember.getStoreName());

			TextView ranking = (TextView) childView
					.findViewById(R.id.ranking);
			ranking.setText(""+storeMember.getRanking());

			TextView number = (TextView) childView
					.findViewById(R.id.chain_mem_sum_number);
			number.setText(storeMember.getStoreNo());

			TextView menSum = (TextView) childView
					.findViewById(R.id.chain_mem_sum_men_sum);
			menSum.setText(MathUtils.getFormateNumber(storeMember.getMemberCount()));

			TextView newMenCount = (TextView) childView
					.findViewById(R.id.chain_mem_sum_new_men_count);
			newMenCount.setText(MathUtils.getFormateNumber(storeMember.getNewMemberCount()));

			TextView menPercent = (TextView) childView
					.findViewById(R.id.chain_mem_sum_new_men_percent);
			menPercent.setText(MathUtils
					.getRate(storeMember.getNewMemberRate()));

			TextView re = (TextView) childView
					.findViewById(R.id.chain_mem_sum_new_men_re);
			re.setText(MathUtils.getFormateNumber(storeMember.getNewMemberBackCount()));

			TextView repercent = (TextView) childView
					.findViewById(R.id.chain_mem_sum_new_men_repercent);
			repercent.setText(MathUtils.getRate(storeMember.getNewMemberBackRate()));

			memSumLinerLayout.addView(childView);
		}
		// If pages remain, paging is set up for the next page. For example, with totalPage 3, page
		// 1 moves pageIndex to 2 and page 2 moves it to 3. After page 3 the two are equal, so no
		// tip or listener is added.
		if(totalPage!=pageIndex){
			tipView.setVisibility(View.VISIBLE);
			memSumLinerLayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_mem_sum;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
/**
 * 默认标签无数据为0
 */
	private void setLabel() {
		// Zeros are shown when the summary code is not "00". emptyLabel below blanks the labels
		// while a new month loads.
		menSum.setText("0");
		newMenCount.setText("0");
		memRe.setText("0");
		menPercent.setText("0%");
		menRepercent.setText("0%");
	}
	private void emptyLabel() {
		menSum.setText("");
		newMenCount.setText("");
		memRe.setText("");
		menPercent.setText("");
		menRepercent.setText("");
	}

}
