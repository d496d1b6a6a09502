/*
 * Shows a store's product point totals for one month in two tabs, each filled by
 * `managementService.queryStoreProdAccrualSum`. Picking a month in the spinner sets the start and
 * end date strings, clears both lists and both cached results, then clicks the active tab's
 * button. Each tab handler recolours the two buttons, swaps which panel is visible, and loads only
 * when its own cached result is null. Switching tabs without changing the month therefore reuses
 * the list already drawn. `loadLeftData` records the active tab and is shared by the spinner
 * listener, both tab handlers and `loadDate`.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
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
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.ProductSum;
import com.belrozo.memberapp.management.beans.QueryStoreProdAccrualSumResult;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * <p>
 * <dl>
 * <dt><b>产品积分汇总</b></dt>
 * </dl>
 * </p>
 */
@ContentView(R.layout.management_act_prod_accrual_sum)
public class ProdAccrualSumActivity extends BaseActivity {
	@Inject
	private ManagementService managementService;

	@Inject
	private SecurityModel securityModel;

	@InjectResource(R.color.white)
	private int whiteBackground;
	
	@InjectResource(R.color.management_grey)
	private int greyBackground;
	
	@InjectResource(R.color.contents_text)
	private int black;

	@InjectResource(R.color.label_color)
	private int grey;
	
	@InjectView(R.id.sc_prod_accrual_sum_stroename)
	private TextView stroename;

	@InjectView(R.id.sc_prod_accrual_sum_number)
	private TextView number;
	
	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner;
	
	@InjectView(R.id.sc_prod_accrual_sum_cat_point)
	private Button catTextBtn;
	
	@InjectView(R.id.sc_prod_accrual_sum_keyitem_rank)
	private Button keyitemBtn;
	
	@InjectView(R.id.prod_accrual_sum_cat_point_linearlayout)
	private LinearLayout catPointLinearLayout;

	@InjectView(R.id.prod_accrual_sum_cat_point_list_linearlayout)
	private LinearLayout catPointListLinearLayout;
	
	@InjectView(R.id.prod_accrual_sum_keyitem_rank_linearlayout)
	private LinearLayout keyitemRankLinearLayout;
	
	@InjectView(R.id.prod_accrual_sum_keyitem_rank_list_linearlayout)
	private LinearLayout keyitemRankListLinearLayout;
	
	/**
	 * True while the category tab is active; the month listener uses it to choose which tab button
	 * to click, and `loadDate` uses it to choose the query and the target list.
	 */
	private boolean loadLeftData = true;
	
	private LayoutInflater inflater;
	
	private ArrayAdapter<String> adapter;
	
	private String endDateTime;
	private String startDateTime;
	
	/**
	 * Per-tab cache for the current month; null means that tab has not loaded yet, and the month
	 * listener resets both to null.
	 */
	private QueryStoreProdAccrualSumResult catPointResult;
	private QueryStoreProdAccrualSumResult keyitemRankResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Kept for `initListView`, which inflates one row per product.
		inflater = LayoutInflater.from(this);
		initView();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_prodAccrual_sum;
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
	
	private void initView() {
		// With no store info, the store name and number views keep their layout text and the page
		// still loads.
		if (securityModel.getStoreInfo() != null) {
			stroename.setText(securityModel.getStoreInfo().getStoreName());
			number.setText(securityModel.getStoreInfo().getStoreNo());
		}
		
		List<String> months = DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		// Seeds the date range from the first month before any selection callback, so `loadDate`
		// always has a range. This assumes `getLastyearMonthArray` returns at least one month;
		// `getItem(0)` on an empty adapter would throw.
		startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
		endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(position));
				endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(position));
				// Clears both lists and caches, not just the visible one, so the hidden tab
				// reloads for the new month when it is next shown.
				keyitemRankListLinearLayout.removeAllViews();
				catPointListLinearLayout.removeAllViews();
				keyitemRankResult = null;
				catPointResult = null;
				if (loadLeftData) {
					catTextBtn.performClick();
				} else {
					keyitemBtn.performClick();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Runs after the listener is attached, so any selection callback this produces reaches the
		// handler above.
		monthSpinner.setSelection(0,true);
	}
	
	/**
	 * Rebuilds `linearLayout` from scratch, so drawing the same tab twice replaces its rows
	 * instead of appending to them.
	 */
	private void initListView(QueryStoreProdAccrualSumResult queryStoreProdAccrualSumResult, LinearLayout linearLayout) {
		List<ProductSum> productSums = queryStoreProdAccrualSumResult.getProductSumList();
		int index = 1;
		linearLayout.removeAllViews();
		// Rows follow the service's list order and are numbered from 1. For example, a list of
		// five products gives ranks 1 to 5. Ranks 1, 2 and 3 get white text on a red, orange and
		// blue oval. Rank 4 and later keep the row layout's default look.
		for (ProductSum productSum : productSums) {
			LinearLayout prodLinearLayout = (LinearLayout) inflater.inflate(R.layout.management_lyt_prod_accrual_sum_childview, null);
			TextView ranking = (TextView) prodLinearLayout.findViewById(R.id.ranking);
			ranking.setText("" + index);
			if (index == 1) {
				ranking.setTextColor(whiteBackground);
				ranking.setBackgroundResource(R.drawable.bg_oval_red);
			} else if (index == 2) {
				ranking.setTextColor(whiteBackground);
				ranking.setBackgroundResource(R.drawable.bg_oval_orange);
			} else if (index == 3) {
				ranking.setTextColor(whiteBackground);
				ranking.setBackgroundResource(R.drawable.bg_oval_blue);
			}
			TextView product = (TextView) prodLinearLayout.findViewById(R.id.product);
			product.setText(productSum.getProductName());
			TextView point = (TextView) prodLinearLayout.findViewById(R.id.point);
			point.setText(MathUtils.getFormateNumber(productSum.getSumPoints()));
			linearLayout.addView(prodLinearLayout);
			index++;
		}
	}
	
	public void dropdownBtnOnClick(View view) {
		monthSpinner.performClick();
	}
	
	/**
	 * Click handler for the key-item tab: highlights its button, greys the category button, shows
	 * its panel, and queries only if no result is cached for this month.
	 */
	public void keyitemViewOnClick(View view) {
		loadLeftData = false;
		keyitemBtn.setBackgroundColor(whiteBackground);
		keyitemBtn.setTextColor(black);
		catTextBtn.setBackgroundColor(greyBackground);
		catTextBtn.setTextColor(grey);
		catPointLinearLayout.setVisibility(View.GONE);
		keyitemRankLinearLayout.setVisibility(View.VISIBLE);
		if (keyitemRankResult == null) {
			loadDate();
		}
	}
	
	/**
	 * Mirror of `keyitemViewOnClick` for the category tab.
	 */
	public void catViewOnClick(View view) {
		loadLeftData = true;
		catTextBtn.setBackgroundColor(whiteBackground);
		catTextBtn.setTextColor(black);
		keyitemBtn.setBackgroundColor(greyBackground);
		keyitemBtn.setTextColor(grey);
		catPointLinearLayout.setVisibility(View.VISIBLE);
		keyitemRankLinearLayout.setVisibility(View.GONE);
		if (catPointResult == null) {
			loadDate();
		}
	}
	
	/**
	 * Captures the active tab and month when the load starts. The result is stored under and drawn
	 * into that tab, and is dropped if the month has changed since.
	 */
	private void loadDate() {
		final boolean leftData = loadLeftData;
		final String start = startDateTime;
		final String end = endDateTime;

		BaseAsyncTask<QueryStoreProdAccrualSumResult> task = new BaseAsyncTask<QueryStoreProdAccrualSumResult>(this) {

			@Override
			protected QueryStoreProdAccrualSumResult doRequest() {
				// The key-item tab sends type "1", and the category tab sends "2".
				return !leftData ?
						managementService.queryStoreProdAccrualSum("1", start, end) :
							managementService.queryStoreProdAccrualSum("2", start, end);
			}

			@Override
			protected void handleResult(QueryStoreProdAccrualSumResult result) {
				if (!TextUtils.equals(start, startDateTime) || !TextUtils.equals(end, endDateTime)) {
					return;
				}
				if (!leftData) {
					keyitemRankResult = result;
					initListView(result, keyitemRankListLinearLayout);
				} else {
					catPointResult = result;
					initListView(result, catPointListLinearLayout);
				}
			}
		};
		task.execute();
	}
}
