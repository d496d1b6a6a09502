/*
 * Shows store sign-in summaries for a month chosen from a spinner, optionally filtered by phone
 * and store number, in a list that pages through results from SignService. The query button and a
 * pull-down reset paging with clearListData and then call loadListData; a pull-up calls
 * loadListData again for the next pageIndex. handleResult advances pageIndex only after a
 * non-empty page arrives. Each page is appended to one shared SignRecordListAdapter. Tapping a row
 * fetches that clerk's detailed records for the selected month, puts them in SignModel and opens
 * AssistantSignSummaryActivity.
 */
package com.belrozo.memberapp.sign.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.sign.beans.QuerySignRecordsResult;
import com.belrozo.memberapp.sign.beans.QuerySignSummaryResult;
import com.belrozo.memberapp.sign.beans.StoreSignRecord;
import com.belrozo.memberapp.sign.model.SignModel;
import com.belrozo.memberapp.sign.service.SignService;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.sign_act_sign_summary)
public class SignSummaryActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	@InjectView(R.id.signSummaryListView)
	private ListView signSummaryListView;
	@InjectView(R.id.signSummaryListRefreshContainer)
	private PullToRefreshView signSummaryListRefreshContainer;
	@InjectView(R.id.monthSpinner)
	private NDSpinner monthSpinner;
	@InjectView(R.id.signSummarylistHeader)
	private LinearLayout signSummarylistHeader;
	@InjectView(R.id.sign_record_query_phone)
	private BaseInputView phone;
	@InjectView(R.id.sign_record_query_store_no)
	private BaseInputView storeNo;
	
	@Inject
	private SignService signService;
	@Inject
	private SignModel signModel;
	
	private ArrayAdapter<String> adapter;
	
	// 查询参数
	private String dateTime;
	/**
	 * 1-based page number sent with each query; clearListData sets it back to 1, and handleResult
	 * raises it only after rows arrive.
	 */
	private int pageIndex = 1;

	/**
	 * Refreshed from the server's result count after every non-empty page; validateResult compares
	 * the number of loaded rows against it to decide that there is nothing more to load.
	 */
	private int totalCount = 0;//总数量
	/**
	 * Stays null until the first non-empty page and is reused after that; validateResult treats
	 * null the same as an empty list.
	 */
	private SignRecordListAdapter signRecordListAdapter;
	
	// 标识是否显示对话框
	private boolean isShowDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setActionBarBackground(BLUE_ACTION_BAR);
		
		this.initView();

	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		signSummaryListRefreshContainer.setOnHeaderRefreshListener(this);
		signSummaryListRefreshContainer.setOnFooterRefreshListener(this);
		// 构造用于spinner控件显示的时间列表
		List<String> myList = DateUtils.getLastyearMonthArray("yyyy 年 M 月");
		// The months are formatted as "yyyy 年 M 月", and the listener below parses with that same
		// pattern, so the two strings must stay identical.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, myList);

		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(adapter);
		//设置月份选择事件监听器
		monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Turns the shown month text into "yyyy-MM" for the query; setSelection(0,
					// true) fires this once during setup, so dateTime is set before any query
					// runs.
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 格式化
						dateTime = DateUtils.getFormatDateString(
								adapter.getItem(arg2),
								"yyyy-MM", "yyyy 年 M 月");
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		//设置默认选中的月份
		monthSpinner.setSelection(0, true);
	}
	/**
	 * 下拉选按钮单击事件
	 * @param view
	 */
	public void dropdownBtnOnClick(View view) {
		// Opens the spinner's dropdown programmatically, so another view can act as the dropdown
		// trigger.
		monthSpinner.performClick();

	}
	
	/**
	 * 查询按钮单击事件（查询签到）
	 * @param view
	 */
	public void queryBtnOnclick(View view){
		// An empty phone skips validation; a non-empty phone that fails ValidationUtils stops the
		// query, and nothing is reset.
		if(StringUtils.hasText(phone.getText()) && !ValidationUtils.isPhoneNumber(this, phone.getText())){
			
		}else{
			// The header stays hidden until handleResult receives a non-empty page.
			signSummarylistHeader.setVisibility(View.INVISIBLE);
			clearListData();
			// A button query shows the progress dialog again, because a pull-up sets the flag to
			// false and a pull-down leaves it unchanged.
			isShowDialog = true;
			loadListData();
		}
	}

	
	/**
	 * 清空列表数据
	 */
	private void clearListData(){
		// The adapter's list is cleared in place, so the ListView keeps the same adapter and the
		// next page is appended to it.
		pageIndex = 1;//让页码复位
		
		if(signRecordListAdapter!=null){
			signRecordListAdapter.clearMlist();
			signRecordListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 加载门店签到总览列表数据
	 */
	private void loadListData(){
		// A new task is built on each call, and doRequest reads dateTime, the filters and
		// pageIndex when it runs.
		BaseAsyncTask<QuerySignSummaryResult> task = new BaseAsyncTask<QuerySignSummaryResult>(this,isShowDialog) {

			@Override
			public QuerySignSummaryResult doRequest() {
				// The page is sent as text; for example, pageIndex 3 becomes "3".
				return signService.querySignSummary(dateTime,storeNo.getText(),phone.getText(), pageIndex+"");
			}
			
			
			@Override
			protected boolean validateResult(CommonResult r) {
				
				// listview结束刷新
				signSummaryListRefreshContainer.onFooterRefreshComplete();
				signSummaryListRefreshContainer.onHeaderRefreshComplete();
				
				// If the code is not "00" and the loaded rows already reach totalCount, the user
				// gets "没有更多了" and the base check is skipped; for example, 20 rows loaded with a
				// totalCount of 20.
				if(!"00".equalsIgnoreCase(r.getCode())){
					//签到记录列表不为null && 已加载签到记录数量 >= 总记录数量
					if(signRecordListAdapter!=null 
							&& signRecordListAdapter.getDataSize()>=totalCount){
						toastWarnMessage("没有更多了");
						return false;
					}
					
					//无签到记录数据
					if(pageIndex==1 && ((signRecordListAdapter!=null 
							&& signRecordListAdapter.getDataSize()==0)
							|| signRecordListAdapter==null)){
						signSummarylistHeader.setVisibility(View.GONE);
					}
				}
				return super.validateResult(r);
			}
			
			@Override
			protected void handleResult(final QuerySignSummaryResult result) {
				if(result.getReturnObject()!=null){
					List<StoreSignRecord> storeSignRecordsList = result.getReturnObject().getStoreSignRecordsList();
					// On a null or empty list, page 1 does nothing and the header stays hidden; a
					// later page shows the "no more" warning instead.
					if(storeSignRecordsList!=null && storeSignRecordsList.size()>0){
						signSummarylistHeader.setVisibility(View.VISIBLE);//显示列表头
						// Rows are appended only when the adapter exists and is attached;
						// otherwise a new adapter is built around this page's list.
						if(signRecordListAdapter!=null
								&& signSummaryListView.getAdapter()!=null){
							signRecordListAdapter.addMlist(storeSignRecordsList);
							signRecordListAdapter.notifyDataSetChanged();
						}else{
							signRecordListAdapter = new SignRecordListAdapter(storeSignRecordsList);
							signSummaryListView.setAdapter(signRecordListAdapter);
						}
						// Because the page is advanced only here, an empty or failed pull-up asks
						// for the same page again next time.
						pageIndex++;
						totalCount = result.getReturnObject().getResultCount();
					}else{
						if(pageIndex!=1){
							toastWarnMessage("没有更多了");
						}
					}
				}
			}
			
		};
		task.execute();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up runs without the dialog and keeps pageIndex, so the next page is loaded.
		isShowDialog = false;
		loadListData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down reloads from page 1 using whatever is currently in the filter fields and
		// spinner.
		clearListData();
		loadListData();
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.sign_sales_sign_record;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Home navigates up through NavUtils, and the event still goes to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
		    NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	/**
	 * 导购签到记录列表适配器
	 */
	public class SignRecordListAdapter extends BaseAdapter{

		private List<StoreSignRecord> mlist;
		
		/**
		 * Keeps the caller's list by reference; addMlist and clearMlist change that same list.
		 */
		public SignRecordListAdapter(List<StoreSignRecord> list) {
			this.mlist = list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取xml布局view对象
			View view = LayoutInflater.from(SignSummaryActivity.this).inflate(
					R.layout.sign_lyt_sign_summary_list_childview, null);
			TextView storeName = (TextView) view
					.findViewById(R.id.sign_record_store_name);
			TextView count = (TextView) view
					.findViewById(R.id.sign_record_count);
			TextView assistanName = (TextView) view
					.findViewById(R.id.sign_record_assistant_name);

			StoreSignRecord rowData = mlist.get(position);
			storeName.setText(rowData.getStoreName());
			count.setText(rowData.getTimes());
			assistanName.setText(rowData.getClerkName());
			// The record is stored as the view's tag so the click listener can read it back from
			// the clicked view.
			view.setTag(rowData);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final StoreSignRecord record = (StoreSignRecord)v.getTag();
					
					BaseAsyncTask<QuerySignRecordsResult> task = new BaseAsyncTask<QuerySignRecordsResult>(SignSummaryActivity.this) {

						@Override
						protected QuerySignRecordsResult doRequest() {
							// Uses the clerk's phone together with the month selected now, which
							// may differ from the month the list was loaded with.
							return signService.querySignRecords(record.getPhoneNumber(), dateTime);
						}
						
						@Override
						protected void handleResult(QuerySignRecordsResult result) {
							if(result.getReturnObject()!=null){
								// The store and clerk names come from the tapped row, not from the
								// detail response.
								result.getReturnObject().setStoreName(record.getStoreName());
								result.getReturnObject().setClerkName(record.getClerkName());
								// The result is passed through SignModel instead of intent extras,
								// and the next screen opens only when returnObject is non-null.
								signModel.setQuerySignRecordsResult(result);
								startActivity(new Intent(SignSummaryActivity.this,AssistantSignSummaryActivity.class));
							}
						}
					};
					task.execute();
				}
			});
			
			return view;
		}

		/**
		 * 追加列表数据
		 */
		public void addMlist(List<StoreSignRecord> list) {
			// A null backing list adopts the incoming list; otherwise each element is appended in
			// order, and a null incoming list is ignored.
			if(this.mlist==null){
				this.mlist = list;
			}else if(list!=null){
				for (int i = 0; i < list.size(); i++) {
					this.mlist.add(list.get(i));
				}
			}
		}
		/**
		 * 清空原来列表数据
		 */
		public void clearMlist(){
			// Calls clear on mlist directly, so mlist must be non-null when this is called.
			this.mlist.clear();
		}
		/**
		 * 列表重新赋值
		 * @param mlist
		 */
		public void setMlist(List<StoreSignRecord> mlist){
			this.mlist = mlist;
		}

		public List<StoreSignRecord> getMlist(){
			return mlist;
		}
		
		public int getDataSize(){
			// Returns 0 for a null list, so callers can compare against totalCount without a null
			// check.
			return mlist == null? 0 : mlist.size();
		}
		
	}

}
