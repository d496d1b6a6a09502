/*
 * Ranks clerks for a month picked from a spinner, on two tabs: points, and new members. Each tab
 * has its own list layout and cached result. A tab click styles the buttons, shows that tab's
 * list, and loads data only if that tab has no cached result. A month change clears both caches
 * and lists, then clicks the active tab's button again, so only the visible tab reloads. loadData
 * fixes the tab and month when the request starts, so the result lands in the right list and is
 * dropped if the month has moved on.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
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
import com.belrozo.memberapp.management.beans.ClerkRanking;
import com.belrozo.memberapp.management.beans.QueryClerkRankingResult;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.management_act_clerk_ranking)
public class ClerkRankingActivity extends BaseActivity {

	private LayoutInflater inflater;

	private String startDateTime;// 所选月份第一天
	private String endDateTime;// 所选月份最后一天

	@Inject
	private ManagementService managementService;

	@InjectView(R.id.store_clerk_ranking_mem_point_ranking_list_linearlayout)
	private LinearLayout pointRankingListLinearLayout;
	@InjectView(R.id.store_clerk_ranking_mem_count_ranking_list_linearlayout)
	private LinearLayout countRankListLinearLayout;

	@InjectView(R.id.store_clerk_ranking_mem_point_ranking)
	private Button pointRankingBtn;
	@InjectView(R.id.store_clerk_ranking_mem_count_ranking)
	private Button countRankingBtn;

	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner; // 选择月

	/**
	 * These are resolved color values, not resource IDs. whiteBackground also serves as the text
	 * color of the top three rank badges.
	 */
	@InjectResource(R.color.white)
	private int whiteBackground;
	@InjectResource(R.color.management_grey)
	private int greyBackground;
	@InjectResource(R.color.contents_text)
	private int black;
	@InjectResource(R.color.label_color)
	private int grey;

	private ArrayAdapter<String> adapter;
	/**
	 * Tracks the active tab. True means the points tab. loadData reads it to pick the query type
	 * and the target list.
	 */
	private boolean loadLeftData = true;

	/**
	 * Each tab's result for the current month is cached here, and null means not yet loaded. The
	 * tab click handlers check these to avoid fetching again.
	 */
	private QueryClerkRankingResult pointRankingResult;
	private QueryClerkRankingResult countRankResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		inflater = LayoutInflater.from(this);
		initView();
	}

	/**
	 * 初始化适配器与接口调用
	 */
	private void initView() {
		List<String> months = DateUtils.getLastyearMonthArray();
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
		endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));
		monthSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(position));
						endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(position));
						// Both caches are emptied, not just the visible one. This way the hidden
						// tab also fetches new-month data the first time it is opened.
						pointRankingListLinearLayout.removeAllViews();
						countRankListLinearLayout.removeAllViews();
						pointRankingResult = null;
						countRankResult = null;
						if(loadLeftData){
							pointRankingBtn.performClick();
						}else {
							countRankingBtn.performClick();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// No request is made directly in onCreate; the first load arrives through this selection
		// and the button click it triggers.
		monthSpinner.setSelection(0, true);
	}

	/**
	 * 初始化填充数据适配器
	 * 
	 * @param result
	 * @param linearlayout
	 */
	private void initListView(QueryClerkRankingResult result,
			LinearLayout linearlayout) {
		List<ClerkRanking> list = result.getClerkRankingList();
		// The rank shown is the row's position in the returned list, counted from 1, not a field
		// of ClerkRanking.
		int i = 1;
		// Clearing first makes a repeat call replace the rows instead of appending to them.
		linearlayout.removeAllViews();
		for (ClerkRanking clerkRanking : list) {
			LinearLayout childView = (LinearLayout) inflater.inflate(
					R.layout.management_lyt_clerk_ranking_childview, null);

			TextView ranking = (TextView) childView
					.findViewById(R.id.ranking);
			ranking.setText(""+i);
			
			// Only ranks 1 to 3 get white text on a colored oval. Rows are freshly inflated, so
			// later ranks keep the layout's default look.
			if (i == 1) {
				ranking.setTextColor(whiteBackground);
				ranking.setBackgroundResource(R.drawable.bg_oval_red);
			} else if (i == 2) {
				ranking.setTextColor(whiteBackground);
				ranking.setBackgroundResource(R.drawable.bg_oval_orange);
			} else if (i == 3) {
				ranking.setTextColor(whiteBackground);
				ranking.setBackgroundResource(R.drawable.bg_oval_blue);
			}

			TextView clerk = (TextView) childView.findViewById(R.id.clerk);
			clerk.setText(clerkRanking.getClerkName());

			TextView memPoint = (TextView) childView
					.findViewById(R.id.mem_point);
			memPoint.setText(MathUtils.getFormateNumber(clerkRanking.getPoints()));
			
			TextView memCount = (TextView) childView
					.findViewById(R.id.mem_count);
			memCount.setText(MathUtils.getFormateNumber(clerkRanking.getNewMemberCount()));

			linearlayout.addView(childView);
			i++;
		}

	}

	/**
	 * 月份选择
	 * 
	 * @param view
	 */
	public void dropdownBtnOnClick(View view) {
		monthSpinner.performClick();
	}

	/**
	 * 会员积分排名
	 * 
	 * @param view
	 */
	public void pointRankingViewOnClick(View view) {
		// Switching back to a tab that has already loaded this month only restyles the tab and
		// makes no new request.
		loadLeftData = true;
		pointRankingBtn.setBackgroundColor(whiteBackground);
		pointRankingBtn.setTextColor(black);

		countRankingBtn.setBackgroundColor(greyBackground);
		countRankingBtn.setTextColor(grey);

		countRankListLinearLayout.setVisibility(View.GONE);
		pointRankingListLinearLayout.setVisibility(View.VISIBLE);

		if(pointRankingResult==null){
			loadData();
		}
		
	}

	/**
	 * 会员新增排名
	 * 
	 * @param view
	 */
	public void countRankingOnClick(View view) {
		loadLeftData = false;
		countRankingBtn.setBackgroundColor(whiteBackground);
		countRankingBtn.setTextColor(black);

		pointRankingBtn.setBackgroundColor(greyBackground);
		pointRankingBtn.setTextColor(grey);

		countRankListLinearLayout.setVisibility(View.VISIBLE);
		pointRankingListLinearLayout.setVisibility(View.GONE);
		if(countRankResult==null){
			loadData();
		}
	}
/**
 * 调用接口
 */
	private void loadData() {
		// The tab and month are copied when the request starts. For example, if the user picks
		// another month while the request runs, startDateTime changes and handleResult discards
		// the old month's rows. Switching tabs meanwhile cannot send the data to the wrong list.
		final boolean left = loadLeftData;
		final String start = startDateTime;
		final String end = endDateTime;
		BaseAsyncTask<QueryClerkRankingResult> task = new BaseAsyncTask<QueryClerkRankingResult>(
				this) {

			@Override
			protected QueryClerkRankingResult doRequest() {
				// Type "1" queries the points ranking and "2" the new-member ranking, chosen by
				// the tab active when the request is made.
				return left ? managementService.queryClerkRanking(
						start, end, "1") : managementService
						.queryClerkRanking(start, end, "2");
			}

			@Override
			protected void handleResult(QueryClerkRankingResult result) {
				// The result is stored and drawn under the tab that made the request, and is
				// dropped if the month has changed since.
				if (!start.equals(startDateTime)) {
					return;
				}
				if (left) {
					pointRankingResult = result ;
					initListView(result, pointRankingListLinearLayout);
				} else {
					countRankResult = result;
					initListView(countRankResult, countRankListLinearLayout);
				}
			}
		};
		task.execute();
	}
	/**
	 * 加载title
	 */
	@Override
	protected int getActionBarTitleResId() {
		return R.string.management_menu_clerk_ranking;
	}
	/**
	 * 创建标题栏后退键，选中监听事件
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The home (up) button returns to the parent activity in the same task, and other items
		// pass through to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
