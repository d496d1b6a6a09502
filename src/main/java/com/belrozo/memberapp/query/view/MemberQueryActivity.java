/*
 * Searches members by phone number, with optional name and available-points range, and shows the
 * matches in a paged pull-to-refresh list. A query click validates the inputs, copies them into a
 * Params object and clears the list. loadListData then sends those saved criteria through
 * MemberService on a background task. Each result appends to the MemberListAdapter and advances
 * the page number kept in both pageIndex and the saved criteria, so footer pulls fetch the next
 * page with the original criteria even if the fields have changed since. A header pull restarts at
 * page 1. Tapping a row hands its member to the shared QueryModel and opens the member point
 * screen.
 */
package com.belrozo.memberapp.query.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.beans.MemberInfo;
import com.belrozo.memberapp.member.beans.QueryMemListResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.query.model.QueryModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.member_act_member_query)
public class MemberQueryActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	// 控件
	@InjectView(R.id.memberNameClear)
	private ImageView memberNameClear;
	@InjectView(R.id.mobileNumberClear)
	private ImageView mobileNumberClear;
	@InjectView(R.id.memberlistHeader)
	private LinearLayout memberlistHeader;
	@InjectView(R.id.memberListRefreshContainer)
	private PullToRefreshView memberListRefreshContainer;

	// 会员名称
	@InjectView(R.id.memberName)
	private EditText memberName;
	@InjectView(R.id.mobileNumber)
	private EditText mobileNumber;
	// 可用积分范围
	@InjectView(R.id.fromPoint)
	private EditText fromPoint;
	@InjectView(R.id.toPoint)
	private EditText toPoint;

	// 列表显示
	@InjectView(R.id.memberListView)
	private ListView memberListView;

	// 错误提示信息
	@InjectResource(R.string.member_query_point_error)
	private String pointError;
	@InjectResource(R.string.start_date_not_null)
	private String startDateNotNull;
	@InjectResource(R.string.end_date_not_null)
	private String endDateNotNull;

	@Inject
	private MemberService memberService;

	// 加载成员列表，页码数单独保存
	private int pageIndex = 1;
	// 成员总数
	private int totalCount = 0;
	// 会员列表
	private List<MemberInfo> memberInfoList;

	/**
	 * Created on the first successful page and reused for later pages; its list is appended to
	 * rather than replaced.
	 */
	private MemberListAdapter adapter;

	@Inject
	private QueryModel queryModel;

	// 捕获提交时的参数
	private Params catchParams;

	/**
	 * Activity reference used inside the anonymous task, where this would mean the task itself.
	 */
	private MemberQueryActivity me = this;

	/**
	 * True for a query started by the button; footer loads set it false so paging runs without the
	 * progress dialog, and a header refresh keeps the last value.
	 */
	private boolean isShowDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		setActionBarBackground(BLUE_ACTION_BAR);
		BMapUtil.bindClearView(memberName, memberNameClear);
		BMapUtil.bindClearView(mobileNumber, mobileNumberClear);
		memberListRefreshContainer.setOnHeaderRefreshListener(this);
		memberListRefreshContainer.setOnFooterRefreshListener(this);
	}

	/**
	 * 点击查询按钮
	 */
	public void menberQueryButtonClick(View view) {
		// Only a validated form replaces the saved criteria; on failure the previous criteria and
		// list stay as they are.
		if (validatorInput()) {
			// Copies the field texts so that later page loads use this query's criteria, not
			// whatever has been typed since.
			catchParams = new Params(memberName.getText().toString(),
					mobileNumber.getText().toString(), fromPoint.getText()
							.toString(), toPoint.getText().toString(),
					String.valueOf(1));

			// 显示列表
			memberlistHeader.setVisibility(View.VISIBLE);
			// 清除页面
			clearListData();
			isShowDialog = true;
			loadListData();
		}
	}

	/**
	 * Resets paging to page 1 and empties both the latest page list and the adapter's list.
	 * Expects catchParams to have been set by an earlier query.
	 */
	private void clearListData() {

		// 显示下拉列表
		memberListRefreshContainer.setVisibility(View.VISIBLE);

		pageIndex = 1;
		catchParams.pageIndex = String.valueOf(pageIndex);
		if (memberInfoList != null) {
			memberInfoList.clear();
		}
		if (adapter != null) {
			adapter.clearMlist();
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 请求数据加载列表
	 */
	private void loadListData() {

		BaseAsyncTask<QueryMemListResult> task = new BaseAsyncTask<QueryMemListResult>(
				this, isShowDialog) {

			@Override
			public QueryMemListResult doRequest() {

				return memberService.queryMemList(catchParams.memberName,
						catchParams.memberPhoneNumber,
						catchParams.availablePointsFrom,
						catchParams.availablePointsTo, catchParams.pageIndex);
			}

			@Override
			protected boolean validateResult(CommonResult r) {

				// Both pull indicators are stopped before any result check, so the spinner ends on
				// every outcome, including errors.
				memberListRefreshContainer.onFooterRefreshComplete();
				memberListRefreshContainer.onHeaderRefreshComplete();

				// For code "110", having at least totalCount rows means the end was reached, e.g.
				// 25 rows shown of a total of 25: a warning is shown and false is returned without
				// the base check. Otherwise, if page 1 has no rows yet, the column header is
				// hidden before the base check runs.
				if ("110".equalsIgnoreCase(r.getCode())) {

					if (adapter != null
							&& adapter.getDataSize() >= totalCount) {
						me.toastWarnMessage("没有更多了");
						return false;
					} else if (pageIndex == 1
							&& (adapter != null && adapter.getDataSize() == 0 || adapter == null)) {

						memberlistHeader.setVisibility(View.GONE);
					}

				}

				return super.validateResult(r);
			}

			@Override
			protected void handleResult(QueryMemListResult result) {

				// Keeps the received page; when no adapter is attached yet, this list becomes the
				// adapter's own list.
				memberInfoList = result.getMemberInfoList();

				// With an attached adapter the page is appended; otherwise a new adapter starts
				// from this page, using an empty list when the page has none.
				if (adapter != null
						&& memberListView.getAdapter() != null) {

					adapter.addMlist(memberInfoList);
					adapter.notifyDataSetChanged();
				} else {

					if (memberInfoList == null) {
						memberInfoList = new ArrayList<MemberInfo>(0);
					}
					adapter = new MemberListAdapter(memberInfoList, me);
					memberListView.setAdapter(adapter);
				}

				// The next request asks for the page after the one the server reports, e.g. a
				// reply for page 2 sets pageIndex and the saved criteria to 3.
				pageIndex = result.getPageIndex() + 1;

				catchParams.pageIndex = String.valueOf(pageIndex);
				// Server total, compared with the adapter's row count in validateResult to detect
				// the last page.
				totalCount = result.getResultCount();

			}

		};
		task.execute();
	}

	/**
	 * 校验输入
	 */
	private boolean validatorInput() {
		// Returns true only when the phone field has text that ValidationUtils accepts and, if
		// both point bounds are filled, both parse as numbers with from not above to. For from
		// "100" and to "50", or a non-numeric bound, pointError is shown and false is returned.
		// With one or neither bound filled, the range is not checked.
		boolean flag = false;
		String pNumber = mobileNumber.getText().toString();
		if (!StringUtils.hasText(pNumber)) {
			toastWarnMessage("请输入会员手机号码");
		} else if (pNumber.length() == 0
				|| ValidationUtils.isPhoneNumber(this, pNumber)) {
			if (StringUtils.hasText(fromPoint.getText().toString())
					&& StringUtils.hasText(toPoint.getText().toString())) {
				try {
					if (Double.parseDouble(fromPoint.getText().toString()) > Double
							.parseDouble(toPoint.getText().toString())) {
						toastWarnMessage(pointError);
					} else {
						flag = true;
					}
				} catch (NumberFormatException e) {
					toastWarnMessage(pointError);
				}
			} else {
				flag = true;
			}

		}

		return flag;
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.member_query;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home navigates up to the parent activity, and the event is still passed to the
			// superclass afterwards.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page with the saved criteria and the pageIndex left by the last result,
		// without the progress dialog.
		isShowDialog = false;
		loadListData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts from page 1 with the same saved criteria.
		clearListData();
		loadListData();
	}

	/**
	 * 列表显示
	 */
	public class MemberListAdapter extends BaseAdapter {

		/**
		 * Rows shown by the list; addMlist appends to it and clearMlist empties it, which expects
		 * it to be non-null.
		 */
		private List<MemberInfo> mlist;
		private Context context;
		LayoutInflater inflater;

		public MemberListAdapter(List<MemberInfo> list, Context context) {
			this.mlist = list;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are inflated only when no recycled view is given; the 50dp minimum height is
			// set once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.member_act_list_row,
						null);
				convertView.setMinimumHeight(BMapUtil.dpToPx(context, 50));
			}
			TextView rowName = (TextView) convertView
					.findViewById(R.id.rowName);
			TextView rowScore = (TextView) convertView
					.findViewById(R.id.rowScore);

			MemberInfo rowData = mlist.get(position);
			rowName.setText(rowData.getMemberName());
			rowScore.setText(MathUtils.getFormateNumber(rowData
					.getAvailablePoints()));

			// The tag carries the row's member, so the click listener reads the current item even
			// after the view is recycled for another position.
			convertView.setTag(rowData);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MemberInfo memberInfo = (MemberInfo) v.getTag();
					// The chosen member reaches MemberPointInfoActivity through the injected
					// QueryModel rather than through the intent.
					queryModel.setMemberInfo(memberInfo);
					startActivity(new Intent(MemberQueryActivity.this,
							MemberPointInfoActivity.class));

				}
			});

			return convertView;
		}

		/**
		 * Adopts nlist when there is no list yet; otherwise copies its items onto the end. A null
		 * nlist adds nothing.
		 */
		public void addMlist(List<MemberInfo> nlist) {
			if (mlist == null) {
				mlist = nlist;
			} else if (nlist != null) {

				for (int i = 0; i < nlist.size(); i++) {
					mlist.add(nlist.get(i));
				}
			}
		}

		public void clearMlist() {

			mlist.clear();

		}

		public void setMlist(List<MemberInfo> mlist) {
			this.mlist = mlist;
		}

		public List<MemberInfo> getMlist() {
			return mlist;
		}

		public int getDataSize() {
			// Counts zero when no list is set, so paging checks work before any data arrives.
			return mlist == null ? 0 : mlist.size();
		}

	}

	// 参数集合
	private class Params {

		/**
		 * Criteria of the last accepted query, kept as the text typed; pageIndex is a 1-based page
		 * number as a string.
		 */
		public Params(String memberName, String memberPhoneNumber,
				String availablePointsFrom, String availablePointsTo,
				String pageIndex) {
			super();
			this.memberName = memberName;
			this.memberPhoneNumber = memberPhoneNumber;
			this.availablePointsFrom = availablePointsFrom;
			this.availablePointsTo = availablePointsTo;
			this.pageIndex = pageIndex;
		}

		// 会员名字
		public String memberName;
		// 会员手机号码
		public String memberPhoneNumber;
		// 可用积分 FROM
		public String availablePointsFrom;
		// 可用积分 TO
		public String availablePointsTo;
		// 当前页码（第一页为1）
		public String pageIndex;

	}

}
