/*
 * Lists the points records, page by page, of the member stored in QueryModel, with the member's
 * name as the title. onCreate inflates a loading footer and a tip view, builds the next-page task
 * and its listener, then fetches page 1. Each page's rows are appended to a linear layout. While
 * pages remain, the tip view is added, the listener is set as the scroll view's touch listener and
 * pageIndex advances, so the task asks for the following page. Home finishes the screen with a
 * custom transition.
 */
package com.belrozo.memberapp.query.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.member.beans.MemberInfo;
import com.belrozo.memberapp.member.beans.MemberPointInfo;
import com.belrozo.memberapp.member.beans.QueryMemPointListResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.query.model.QueryModel;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.query_act_member_point_info)
public class MemberPointInfoActivity extends BaseActivity {

	@InjectView(R.id.member_point_info_list_linearlayout)
	private LinearLayout linearLayout;

	@InjectView(R.id.member_point_info_list_scrollView)
	private ScrollView scrollview;

	private MemberInfo memberInfo;

	@Inject
	private MemberService memberService;

	@Inject
	private QueryModel queryModel;

	private LayoutInflater layoutInflater;

	/**
	 * Built once in initPagingLinster around the next-page task, the footer, the tip view, the
	 * animation and the list layout.
	 */
	private PagingLintenerImpl<QueryMemPointListResult> linstener; // 滑到底部监听

	private LinearLayout footView;
	private LinearLayout tipView;

	/**
	 * Next page number to request. It starts at 1 and is incremented in initMemPointList after
	 * each page that is not the last.
	 */
	private int pageIndex = 1;
	/**
	 * Stays zero until a non-empty first page arrives.
	 */
	private int totalPage = 0;
	// -------------------查看更多-----------------------
	private Animation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarBackground(BLUE_ACTION_BAR);

		memberInfo = queryModel.getMemberInfo();
		if (memberInfo != null) {
			setActionBarTitleText(memberInfo.getMemberName());
		}

		layoutInflater = LayoutInflater.from(this);

		footView = (LinearLayout) layoutInflater.inflate(
				R.layout.list_footer_view, null);
		tipView = (LinearLayout) layoutInflater.inflate(
				R.layout.list_footer_tip_view, null);

		animation = AnimationUtils
				.loadAnimation(this, R.anim.redeem_icon_rotate);
		
		// The listener is built before the first request, so initMemPointList can attach it when
		// page 1 has more pages after it.
		initPagingLinster();
		if (memberInfo != null) {
			initView();
		}
	}

	private void initView() {
		BaseAsyncTask<QueryMemPointListResult> task = new BaseAsyncTask<QueryMemPointListResult>(
				this) {

			@Override
			protected QueryMemPointListResult doRequest() {

				// The first page is always requested as "1", whatever pageIndex holds.
				return memberService.queryMemPointList(
						memberInfo.getMemberPhoneNumber(), "1");
			}

			@Override
			protected void handleResult(QueryMemPointListResult result) {

				List<MemberPointInfo> list = result.getMemberPointInfoList();
				// Ceiling division of record count by page size: 25 records at 10 per page give
				// (25 - 1) / 10 + 1 = 3 pages, and 20 records give 2. A zero page size is skipped
				// so the division is never by zero.
				if (list != null && list.size() > 0 && result.getPageSize() > 0) {
					totalPage = (result.getResultCount() - 1)
							/ result.getPageSize() + 1; // 总页数
					initMemPointList(list);
				}

			}

		};

		task.execute();

	}
	
	private void initPagingLinster(){
		
		BaseAsyncTask<QueryMemPointListResult> task = new BaseAsyncTask<QueryMemPointListResult>(
				this) {

			@Override
			protected QueryMemPointListResult doRequest() {

				// pageIndex is read when the task runs, so the request is for the page after the
				// last one shown.
				return memberService.queryMemPointList(
						memberInfo.getMemberPhoneNumber(), "" + pageIndex);
			}

			@Override
			protected void onSuccess(QueryMemPointListResult result)
					throws Exception {
				
				// Stops the loading animation and removes the footer before the reply is checked,
				// whichever way the check goes.
				animation.reset();
				linearLayout.removeView(footView);

				if (validateResult(result)) {

					handleResult(result);
				} else {

					// On a rejected reply the tip view and listener are put back. pageIndex is
					// unchanged, so the task asks for the same page if run again.
					tipView.setVisibility(View.VISIBLE);
					linearLayout.addView(tipView);
					scrollview.setOnTouchListener(linstener);
				}

			}

			@Override
			protected void handleResult(QueryMemPointListResult result) {

				List<MemberPointInfo> list = result.getMemberPointInfoList();
				// An empty page adds no rows and leaves pageIndex as it is.
				if (list != null && list.size() > 0) {
					initMemPointList(list);
				}
			}
		
		};
		
		linstener= new PagingLintenerImpl<QueryMemPointListResult>(scrollview, footView, tipView, animation, linearLayout, task);
		
	}
	
	/**
	 * Inflates one row per record showing time, store and product. The source line is set only
	 * when the source has text; otherwise the row keeps the layout's default.
	 */
	private void initMemPointList(List<MemberPointInfo> list){
		for (MemberPointInfo memberPointInfo : list) {
			LinearLayout childview = (LinearLayout) layoutInflater.inflate(
					R.layout.member_point_info_childview, null);

			TextView pointTime = (TextView) childview
					.findViewById(R.id.pointTime);
			pointTime.setText(memberPointInfo.getPointTime());

			TextView pointStore = (TextView) childview
					.findViewById(R.id.pointStore);
			pointStore.setText(memberPointInfo.getPointStore());

			TextView productName = (TextView) childview
					.findViewById(R.id.productName);
			productName.setText(memberPointInfo.getProductName());

			TextView pointSource = (TextView) childview
					.findViewById(R.id.pointSource);
			if (StringUtils.hasText(memberPointInfo.getPointSource())) {
				pointSource.setText("来源：" + memberPointInfo.getPointSource());
			}

			linearLayout.addView(childview);
		}
		//判断是否为最后一页了
		if (totalPage != pageIndex) {
			// Reached only when this page is not the last. With 3 pages, pageIndex becomes 2 after
			// page 1 and 3 after page 2; after page 3 neither the tip view nor the listener is
			// added.
			tipView.setVisibility(View.VISIBLE);
			linearLayout.addView(tipView);
			scrollview.setOnTouchListener(linstener);
			pageIndex++;
		} 
	}

	/**
	 * Home finishes this screen with the custom exit transition rather than navigating up; the
	 * item is still passed to the superclass.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		int itemId = item.getItemId();
		switch (itemId) {

		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.finish_push_out,
					R.anim.finish_push_in);

			break;

		default:

			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.member_query;
	}
}
