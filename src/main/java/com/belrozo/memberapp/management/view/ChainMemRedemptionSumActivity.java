/*
 * Shows the points-redemption summary for a chain of stores. The selected month sets startDateTime
 * and endDateTime, and a headline query fills in the redeemed points and member count. Only after
 * that is the paged per-store list requested. The paging state (pageIndex, totalPage and
 * storeNameOrNo) is shared by queryStoreMemRedemptionList, which fetches page 1, and the single
 * paging task held by the scroll listener. initStoreList appends the rows and re-arms that
 * listener while pages remain. Searching reloads just the list, with a store filter.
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
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionSumResult;
import com.belrozo.memberapp.management.beans.StoreMemberRedemption;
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
 * 此类取得各个分店的兑换积分信息
 */
@ContentView(R.layout.management_act_chain_redemption_sum)
public class ChainMemRedemptionSumActivity extends BaseActivity {
	/**
	 * 查询日期的全局变量
	 */
	private String startDateTime;
	private String endDateTime;
	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner;
	private ArrayAdapter<String> adapter;

	@InjectView(R.id.sc_memRedemption_sum_stroename)
	private TextView stroename;
	@InjectView(R.id.sc_memRedemption_sum_number)
	private TextView number;
	@InjectView(R.id.sc_memRedemption_sum_point)
	private TextView point;
	@InjectView(R.id.sc_memRedemption_sum_mcount)
	private TextView mcount;
	/**
	 * This is the page the paging task asks for next. It is reset to 1 for each new query and
	 * advanced in initStoreList.
	 */
	private int pageIndex = 1;
	@InjectView(R.id.sc_memRedemption_sum_search_linearlayout)
	private LinearLayout searchLinearLayout;
	private LinearLayout footView;
	private LinearLayout tipView;
	private Animation animation;
	private LayoutInflater layoutInflater;
	@InjectResource(R.string.sc_accrual_sum_search_hit)
	private String requiredMessage;
	@InjectView(R.id.searchEditText)
	private EditText searchEditText;
	@InjectView(R.id.sc_memRedemption_sum_scrollView)
	private ScrollView scrollview;
	private String storeNameOrNo;
	/**
	 * This listener is set on the scroll view only while more pages remain, and it is detached
	 * whenever a new first page is requested.
	 */
	private PagingLintenerImpl<QueryStoreMemRedemptionListResult> linstener;
	private int totalPage = 0;
	@Inject
	private ManagementService managementService;
	@Inject
	private SecurityModel securityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		layoutInflater = LayoutInflater.from(this);
		// The footer, the tip row and the animation are built once and passed to the paging
		// listener, so they must exist before initPagingLinster runs. They are inflated without a
		// parent so they can be moved in and out of the list.
		footView = (LinearLayout) layoutInflater.inflate(
				R.layout.list_footer_view, null);
		tipView = (LinearLayout) layoutInflater.inflate(
				R.layout.list_footer_tip_view, null);
		animation = AnimationUtils.loadAnimation(this,
				R.anim.redeem_icon_rotate);

		initView();
		initPagingLinster();
	   

	}

	// 更新数据
	private void initPagingLinster() {
		// The same task object serves every scroll load. doRequest reads the shared page, filter
		// and dates at run time, so each load follows the latest query.
		BaseAsyncTask<QueryStoreMemRedemptionListResult> task = new BaseAsyncTask<QueryStoreMemRedemptionListResult>(
				this, false) {

			@Override
			protected QueryStoreMemRedemptionListResult doRequest() {
				return managementService.queryStoreMemRedemptionList(
						startDateTime, endDateTime, storeNameOrNo, pageIndex
								+ "");
			}

			@Override
			protected void onSuccess(QueryStoreMemRedemptionListResult result)
					throws Exception {

				// Ends loading: the footer is removed and the animation reset before rows are
				// appended below the existing ones.
				animation.reset();
				searchLinearLayout.removeView(footView);
				if (this.validateResult(result)) {
					handleResult(result);
				} else {
					// A rejected reply restores the tip row and listener but keeps pageIndex, so
					// the next scroll asks for the same page again.
					tipView.setVisibility(View.VISIBLE);
					searchLinearLayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}
			}

			@Override
			protected void handleResult(QueryStoreMemRedemptionListResult result) {

				List<StoreMemberRedemption> storeList = result
						.getStoreMemberRedemptionList();
				// A null or empty page appends nothing, adds no tip row and leaves pageIndex
				// unchanged.
				if (storeList != null && storeList.size() > 0) {
					// 循环列出子级门店列表数据
					initStoreList(storeList);
				}

			}
		};
		linstener = new PagingLintenerImpl<QueryStoreMemRedemptionListResult>(
				scrollview, footView, tipView, animation, searchLinearLayout,
				task);
	}

	/**
	 * 需要对控件进行初始化的操作，放置在该方法中
	 */
	private void initView() {

		// 取得门店的信息
		if (securityModel.getStoreInfo() != null) {
			// Shows the signed-in store until the month summary replaces the name and number with
			// the server's values.
			stroename.setText(securityModel.getStoreInfo().getStoreName());
			number.setText(securityModel.getStoreInfo().getStoreNo());
		}

		List<String> year_month = DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, year_month);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
		endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));

		// 添加事件Spinner事件监听
		monthSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 得到月的第一天和最后一天
						startDateTime = DateUtils
								.getFirstDateOfMonth(adapter.getItem(arg2));
						endDateTime = DateUtils
								.getLastDateOfMonth(adapter.getItem(arg2));

						// Clears the prior month's headline numbers and rows before the new
						// request is sent.
						emptyLabel();
						searchLinearLayout.removeAllViews();
						BaseAsyncTask<QueryStoreMemRedemptionSumResult> task = new BaseAsyncTask<QueryStoreMemRedemptionSumResult>(
								ChainMemRedemptionSumActivity.this) {

							@Override
							protected QueryStoreMemRedemptionSumResult doRequest() {
								return managementService
										.queryStoreMemRedemptionSum(
												startDateTime, endDateTime);
							}

							@Override
							protected void onSuccess(
									QueryStoreMemRedemptionSumResult t)
									throws Exception {
								super.onSuccess(t);
								// After the base handling, a code other than "00" leaves zeros
								// instead of the blanks set by emptyLabel.
								if (!"00".equals(t.getCode())) {
									setLabel();
								}
							}

							@Override
							protected void handleResult(
									QueryStoreMemRedemptionSumResult result) {

								stroename.setText(result.getStoreName());
								number.setText(result.getStoreNo());
								point.setText(MathUtils.getFormateNumber(result
										.getPoints()));
								mcount.setText(MathUtils.getFormateNumber(result
										.getMemberCount()));

								// The list is requested only after the summary is handled. Its
								// null filter drops any earlier search.
								queryStoreMemRedemptionList(null);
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

	/**
	 * Opens the month list. Choosing a month reloads through onItemSelected.
	 */
	public void dropdownBtnOnClick(View view) {

		monthSpinner.performClick();
	}

	@Override
	protected int getActionBarTitleResId() {

		return R.string.management_menu_redemption_sum;
	}

	
	/**
	 * Appends a newly inflated row for each store after the rows already shown. Pages accumulate
	 * until a month change or a search clears searchLinearLayout.
	 */
	private void initStoreList(List<StoreMemberRedemption> storeList) {
		for (StoreMemberRedemption storeMemberRedemption : storeList) {
			// 生成一行
			LinearLayout childview = (LinearLayout) layoutInflater.inflate(
					R.layout.management_lyt_redemption_sum_childview, null);

			// 门店的名字
			TextView stroename = (TextView) childview
					.findViewById(R.id.store_memRedemption_sum_stroename);
			stroename.setText(storeMemberRedemption.getStoreName());

			// 门店排名
			TextView ranking = (TextView) childview.findViewById(R.id.ranking);
			ranking.setText(storeMemberRedemption.getRanking() + "");

			// 编码
			TextView number = (TextView) childview
					.findViewById(R.id.store_memRedemption_sum_number);
			number.setText(storeMemberRedemption.getStoreNo());

			// 兑换积分
			TextView point = (TextView) childview
					.findViewById(R.id.store_memRedemption_sum_point);
			point.setText(MathUtils.getFormateNumber(storeMemberRedemption
					.getExchangePoints()));

			// 会员数
			TextView mcount = (TextView) childview
					.findViewById(R.id.store_memRedemption_sum_mcount);
			mcount.setText(MathUtils.getFormateNumber(storeMemberRedemption
					.getMemberCount()));

			searchLinearLayout.addView(childview);
		}
		// 判断是否还有数据
		if (totalPage != pageIndex) {

			// While pageIndex differs from totalPage, the tip row is added last, the listener is
			// re-armed and pageIndex moves on. For example, with 2 pages, page 1 raises pageIndex
			// to 2, and page 2 then leaves paging off.
			tipView.setVisibility(View.VISIBLE);
			searchLinearLayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;

		}
	}

	/**
	 * item 的操作
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		// 返回上一级
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 点击查询按钮的触发事件 列出子级门店
	 * 
	 */
	public void searchBtnOnClick(View view) {
		// Only the list reloads; the point and member totals keep the month's values. An empty box
		// gives an empty-string filter, where a month change gives null.
		storeNameOrNo = searchEditText.getText().toString();
		searchLinearLayout.removeAllViews();
		
		KeyboardHideUtils.hideKeyboaad(
				ChainMemRedemptionSumActivity.this,
				searchEditText);
		queryStoreMemRedemptionList(storeNameOrNo);
	}
	
	private void queryStoreMemRedemptionList(String searchText) {
		// Restarts at page 1 and detaches the listener, so scrolling loads nothing until the first
		// page sets totalPage and decides whether to re-arm it.
		storeNameOrNo = searchText;
		pageIndex = 1;
		scrollview.setOnTouchListener(null);
		BaseAsyncTask<QueryStoreMemRedemptionListResult> task = new BaseAsyncTask<QueryStoreMemRedemptionListResult>(
				this) {
			@Override
			protected QueryStoreMemRedemptionListResult doRequest() {
				return managementService.queryStoreMemRedemptionList(
						startDateTime, endDateTime, storeNameOrNo, "1");
			}

			@Override
			protected void handleResult(QueryStoreMemRedemptionListResult result) {
				List<StoreMemberRedemption> storeList = result
						.getStoreMemberRedemptionList();
				if (storeList != null && storeList.size() > 0) {

					if (result.getPageSize() > 0) {
						// Rounds the page count up. For example, 25 results at 10 per page give
						// (24 / 10) + 1 = 3 pages. A page size of zero or less shows no rows.
						totalPage = (result.getResultCount() - 1)
								/ result.getPageSize() + 1;
						initStoreList(storeList);
					}

				}

			}
		};
		task.execute();
	}
	
	/**
	 * 情空label值
	 */
	private void emptyLabel() {
		// Blanks show while loading; setLabel's zeros appear after a reply whose code is not "00".
		// The store name and number are not cleared.
		point.setText("");
		mcount.setText("");
	}
    /**
     * 默认label值
     */
	private void setLabel() {
        point.setText("0");
        mcount.setText("0");
    }
}
