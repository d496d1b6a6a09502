/*
 * Shows the operation-management home screen: a menu of report screens and, for one role setting,
 * two swipeable seven-day trend charts. onCreate picks the menu from managementModel.isRole().
 * Only when that is false does initCharView build two chart pages and start a background task that
 * queries both trends. The task's handleResult reads the results back from managementModel and
 * draws each into a ManagementCharView with a rounded Y range. Only after that does it attach the
 * pager adapter and page listener. Leaving through the Up button or the back key clears both
 * stored results in managementModel.
 */
package com.belrozo.memberapp.management.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.management.beans.QueryStoreTrendChartResult;
import com.belrozo.memberapp.management.beans.StoreTrendChart;
import com.belrozo.memberapp.management.model.ManagementModel;
import com.belrozo.memberapp.management.service.ManagementService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.management_act_home)
public class ManagementActivity extends BaseActivity {
	
	@Inject
	private ManagementService managementService;
	@Inject
	private ManagementModel managementModel;

	@InjectView(R.id.load_char_icon)
	private ImageView stateIcon;
	@InjectView(R.id.chainRoleMenuLinearLayout)
	private LinearLayout chainRoleMenuLinearLayout;
	@InjectView(R.id.storeRoleMenuLinearLayout)
	private LinearLayout stroeRoleMenuLinearLayout;
	@InjectView(R.id.home_char_linearlayout)
	private RelativeLayout homeCharLinearLayout;
	@InjectView(R.id.sliderLeftBtn)
	private ImageButton sliderLeftBtn;
	@InjectView(R.id.sliderRightBtn)
	private ImageButton sliderRightBtn;
	@InjectResource(R.string.management_trendchart_new_member)
	private String memberTrendCharTitle;
	@InjectResource(R.string.management_trendchart_product)
	private String productTrendCharTitle;
	@InjectResource(R.color.management_line)
	private int lineColor;
	
	/**
	 * Pages for homeCharViewPager; created in initCharView and filled only in handleResult, so it
	 * stays null when the role hides the charts.
	 */
	private List<View> homeCharViewList;
	private ManagementCharView productTrendChar;
	private ManagementCharView memberTrendChar;
	@InjectView(R.id.management_home_char_viewpager)
	private ViewPager homeCharViewPager;
	private View productTrendCharView;
	private View memberTrendCharView;

	/**
	 * Rotation played on stateIcon while trend data loads; it is stopped in both onSuccess and
	 * onException.
	 */
	private Animation operatingAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		
		// Loaded before initCharView, which starts it on stateIcon.
		operatingAnim=AnimationUtils.loadAnimation(this, R.drawable.rotate);
		initMenu();
		LayoutInflater inflater = LayoutInflater.from(this);
		// With the role set, no charts are built and homeCharViewList, which pagerAdapter reads,
		// is never created.
		if(!managementModel.isRole()){
			initCharView(inflater);
		}
	}

	private void initMenu() {
		
		// Role true shows the chain menu and hides the chart area; false shows the store menu and
		// leaves the chart area as the layout defines it.
		if (managementModel.isRole()) {
			chainRoleMenuLinearLayout.setVisibility(View.VISIBLE);
			homeCharLinearLayout.setVisibility(View.GONE);
			stroeRoleMenuLinearLayout.setVisibility(View.GONE);
		} else {
			chainRoleMenuLinearLayout.setVisibility(View.GONE);
			stroeRoleMenuLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.operation_management;
	}

	/**
	 * 菜单按钮点击事件.
	 * 
	 * @param v
	 *            按钮
	 */
	public void menuBtnOnClick(View v) {
		Intent intent = null;
		// Several store and chain buttons share a target: both accrual-detail buttons open
		// AccrualDetailActivity, both redemption-detail buttons open RedemptionDetailActivity, and
		// both product-accrual-sum buttons open ProdAccrualSumActivity.
		switch (v.getId()) {
		case R.id.management_menu_accrual_detail_store:
			intent = new Intent(this, AccrualDetailActivity.class);
			break;
		case R.id.management_menu_redemption_detail_store:
			intent = new Intent(this, RedemptionDetailActivity.class);
			break;
		case R.id.management_menu_accrual_sum_store:
			intent = new Intent(this, StoreAccrualSumActivity.class);
			break;
		case R.id.management_menu_redemption_sum_store:
			intent = new Intent(this, StoreMemRedemptionSumActivity.class);
			break;
		case R.id.management_menu_prod_accrual_sum_store:
			intent = new Intent(this, ProdAccrualSumActivity.class);
			break;
		case R.id.management_menu_mem_sum_store:
			intent = new Intent(this, StoreMemSumActivity.class);
			break;
		case R.id.management_menu_care_sum_store:
			intent = new Intent(this, StoreMemCareSumActivity.class);
			break;
		case R.id.management_menu_clerk_ranking_store:
			intent = new Intent(this, ClerkRankingActivity.class);
			break;
		case R.id.management_menu_accrual_sum_chain:
			intent = new Intent(this, ChainAccrualSumActivity.class);
			break;
		case R.id.management_menu_redemption_sum_chain:
			intent = new Intent(this, ChainMemRedemptionSumActivity.class);
			break;
		case R.id.management_menu_mem_sum_chain:
			intent = new Intent(this, ChainMemSumActivity.class);
			break;
		case R.id.management_menu_prod_accrual_sum_chain:
			intent = new Intent(this, ProdAccrualSumActivity.class);
			break;
		case R.id.management_menu_star_clerk_chain:
			intent = new Intent(this, StarClerkActivity.class);
			break;
		case R.id.management_menu_care_sum_chain:
			intent = new Intent(this, ChainMemCareSumActivity.class);
			break;
		case R.id.management_menu_accrual_detail_chain:
			intent = new Intent(this, AccrualDetailActivity.class);
			break;
		case R.id.management_menu_redemption_detail_chain:
			intent = new Intent(this, RedemptionDetailActivity.class);
			break;
		default:
			break;
		}
		
		startActivity(intent);
	}

	private ViewPager.OnPageChangeListener managementCharViewPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// There are two pages, so page 0 lights the left indicator and any other page lights
			// the right one.
			if (position == 0) {
				sliderLeftBtn.setBackgroundResource(R.drawable.button_slider_light);
				sliderRightBtn.setBackgroundResource(R.drawable.button_slider_dark);
			} else {
				sliderLeftBtn.setBackgroundResource(R.drawable.button_slider_dark);
				sliderRightBtn.setBackgroundResource(R.drawable.button_slider_light);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * 趋势图ViewPager的Adapter.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// Reads homeCharViewList, which is why the adapter is set only after handleResult has
			// added both pages.
			return homeCharViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is returned as the key, which matches the identity test in
			// isViewFromObject.
			container.addView(homeCharViewList.get(position), 0);
			return homeCharViewList.get(position);
		}
	};

	private void initCharView(LayoutInflater inflater) {

		// Both pages inflate the same layout, so each has its own trendCharTitle and lineGraph,
		// found by the same ids.
		productTrendCharView = inflater.inflate(R.layout.management_fgm_homcharview, null);
		memberTrendCharView = inflater.inflate(R.layout.management_fgm_homcharview, null);
		TextView productCharTitle = (TextView) productTrendCharView.findViewById(R.id.trendCharTitle);
		TextView memberCharTitle = (TextView) memberTrendCharView.findViewById(R.id.trendCharTitle);
		productCharTitle.setText(productTrendCharTitle);
		memberCharTitle.setText(memberTrendCharTitle);
		productTrendChar = (ManagementCharView) productTrendCharView.findViewById(R.id.lineGraph);
		memberTrendChar = (ManagementCharView) memberTrendCharView.findViewById(R.id.lineGraph);
		homeCharViewList = new ArrayList<>();
		stateIcon.startAnimation(operatingAnim);
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this, false) {

			@Override
			protected CommonResult doRequest() {
				stateIcon.setVisibility(View.VISIBLE);
				// The code starts as 10, so the result reads as success only when both queries
				// below return 00.
				CommonResult r = new CommonResult();
				r.setCode("10");
				// Type "1" is the pointResult query and type "2" the newMemResult query, both over
				// DateUtils.getLastSevenDate() to today; the second runs only when the first
				// returns 00.
				QueryStoreTrendChartResult pointResult = managementService.queryStoreTrendChart("1", DateUtils.getLastSevenDate(), DateUtils.getTodayDate());
				if (pointResult != null && "00".equals(pointResult.getCode())) {
					QueryStoreTrendChartResult newMemResult = managementService.queryStoreTrendChart("2", DateUtils.getLastSevenDate(), DateUtils.getTodayDate());
					if (newMemResult != null && "00".equals(newMemResult.getCode())) {
						r.setCode("00");
					} else {
						// On failure, the failing service result itself, possibly null, becomes
						// the task result.
						r = newMemResult;
					}
				} else {
					r = pointResult;
				}
				return r;
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				// Stops and hides the loading icon here and in onSuccess, so it disappears whether
				// the task fails or succeeds.
				stateIcon.clearAnimation();
				stateIcon.setVisibility(View.INVISIBLE);
				super.onException(e);
			}
			
			@Override
			protected void onSuccess(CommonResult t) throws Exception {
				stateIcon.clearAnimation();
				stateIcon.setVisibility(View.INVISIBLE);
				super.onSuccess(t);
			}

			@Override
			protected void handleResult(CommonResult result) {
				// Chart data is read from managementModel rather than from the local results
				// queried in doRequest.
				QueryStoreTrendChartResult pointResult = managementModel.getPointResult();
				QueryStoreTrendChartResult newMemResult = managementModel.getNewMemResult();
				showTrendChar(pointResult.getStoreTrendChartList(), productTrendChar);
				showTrendChar(newMemResult.getStoreTrendChartList(), memberTrendChar);
				// Pages go in this order: page 0 is the product chart and page 1 the member chart,
				// and the page listener's left and right indicators follow this order.
				homeCharViewList.add(productTrendCharView);
				homeCharViewList.add(memberTrendCharView);
				homeCharViewPager.setAdapter(pagerAdapter);
				homeCharViewPager.setOnPageChangeListener(managementCharViewPageChangeListener);
			}
		};
		task.execute();
	}

	private void showTrendChar(List<StoreTrendChart> points, ManagementCharView lineGraph) {

		// 创建线条.
		Line line = new Line();
		// X runs 1, 2, 3 and so on in list order, so points are spaced by position. The date
		// string goes to Xdesc for the weekday label, and Y comes from Integer.valueOf of the
		// count.
		int i = 1;
		for (StoreTrendChart p : points) {
			LinePoint linePoint = new LinePoint();
			linePoint.setX(i);
			linePoint.setXdesc(p.getChartDate());
			linePoint.setY(Integer.valueOf(p.getChartCount()));
			// 将点加入线.
			line.addPoint(linePoint);
			i++;
		}
		// 设置线条颜色.
		line.setColor(lineColor);
		lineGraph.addLine(line);
		// setRangeY has not yet been called on this chart, so getMaxY still scans the points. The
		// rounded result becomes the top of the Y axis, with 0 at the bottom.
		float rangeY = getRang((int) lineGraph.getMaxY());
		lineGraph.setRangeY(0, rangeY);
	}

	/**
	 * Rounds a maximum up to a tidy axis top using the first two digits m and p of an n-digit
	 * number. Under two digits gives 10, and m of 5 or more gives 10^n. Otherwise p of 5 or more
	 * gives (m+1)·10^(n-1), else m·10^(n-1) + 5·10^(n-2). Examples: 7 gives 10, 37 gives 40, 43
	 * gives 45, 620 gives 1000.
	 */
	private int getRang(int i) {
		String valueString = "" + i;
		int n = valueString.length();
		int max = 10;
		if ("0".equals(valueString) || valueString.length() < 2) {
			max = 10;
		} else {
			int m = Integer.valueOf(valueString.substring(0, 1));
			int p = Integer.valueOf(valueString.substring(1, 2));
			if (m >= 5) {
				max = (int) java.lang.Math.pow(10, n);
			} else {
				if (p >= 5) {
					max = (int) java.lang.Math.pow(10, n - 1) * (m + 1);
				} else {
					max = (int) (java.lang.Math.pow(10, n - 1) * m + java.lang.Math.pow(10, n - 2) * 5);
				}
			}
		}
		return max;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Clears both stored results after navigating up, as onKeyDown does for the back key.
			NavUtils.navigateUpFromSameTask(this);
			managementModel.setPointResult(null);
			managementModel.setNewMemResult(null);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key clears the same two model results before the key is passed on to the
			// default handling.
			managementModel.setPointResult(null);
			managementModel.setNewMemResult(null);
		}

		return super.onKeyDown(keyCode, event);
	}
}
