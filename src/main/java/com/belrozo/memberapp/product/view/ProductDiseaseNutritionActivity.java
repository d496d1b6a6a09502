/*
 * Lists diseases by name from a paged remote query and opens a detail screen when a row is tapped.
 * The rows first come from the QueryDiseaseListResult already stored in ProductModel. Pulling the
 * header reloads page 1 and replaces the rows, while pulling the footer appends the next page. The
 * pageIndex field tracks the last page loaded and moves forward only after a footer load whose
 * result code is "00". Tapping a row fetches that disease's detail in a background task, stores it
 * in ProductModel and starts ProductDiseaseDetailActivity.
 */
package com.belrozo.memberapp.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.product.beans.Disease;
import com.belrozo.memberapp.product.beans.QueryDiseaseListResult;
import com.belrozo.memberapp.product.beans.RetrieveDiseaseDetailResult;
import com.belrozo.memberapp.product.model.ProductModel;
import com.belrozo.memberapp.product.service.ProductService;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 疾病与营养列表
 */
@ContentView(R.layout.product_act_disease_and_nutrition)
public class ProductDiseaseNutritionActivity extends BaseActivity {
	@InjectView(R.id.listViewDiseaseNutrition)
	private ListView listViewDiseaseNutrition;
	private MyAdapter adapter;
	//下拉刷新控件
	@InjectView(R.id.pullToRefreshViewDiseaseNutrition)
	private PullToRefreshView refreshView;
	@Inject
	private ProductModel productModel;
	@Inject
	private ProductService productService;
	/**
	 * Holds the last page number loaded, and a footer pull asks for pageIndex + 1. For example,
	 * after the first page it is 1, so the footer requests page 2, and on code "00" the field
	 * becomes 2.
	 */
	private int pageIndex = 1;
	/**
	 * onCreate replaces this with the model's own list, so rows loaded later are appended to that
	 * same list object.
	 */
	private List<Disease> diseaseList = new ArrayList<Disease>();
	/**
	 * Set when a page request starts and cleared when its result is handled.
	 */
	private boolean isWating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Without a stored list result, the adapter and the refresh listeners are never set up and
		// the screen stays empty.
		if(productModel.getQueryDiseaseListResult()!=null){
			diseaseList = productModel.getQueryDiseaseListResult().getDiseaseList();
			if(diseaseList==null){
				diseaseList = new ArrayList<Disease>();
			}
			initUI();
		}
	}

	private void initUI() {
		// One listener object serves both header and footer pulls.
		RefreshViewAdapter refreshViewAdapter = new RefreshViewAdapter();
		refreshView.setOnFooterRefreshListener(refreshViewAdapter);
		refreshView.setOnHeaderRefreshListener(refreshViewAdapter);
		
		adapter = new MyAdapter();
		listViewDiseaseNutrition.setAdapter(adapter);
	}

	/**
	 * 刷新数据
	 */
	private void refleshData(final int pageIndex) {
		// The parameter is -1 for a header pull or the current page number for a footer pull.
		// Inside the task, a bare pageIndex means this parameter, and the field is reached through
		// ProductDiseaseNutritionActivity.this.
		isWating = true;
		BaseAsyncTask<QueryDiseaseListResult> asyncTask = new BaseAsyncTask<QueryDiseaseListResult>(this) {
			@Override
			protected QueryDiseaseListResult doRequest() {
				QueryDiseaseListResult queryDiseaseListResult = null;
				if(-1==pageIndex){//下拉
					// A header pull resets paging to page 1 before requesting it. This write runs
					// inside doRequest.
					ProductDiseaseNutritionActivity.this.pageIndex = 1;
					queryDiseaseListResult = productService.queryDiseaseList(1);
				}else{//上拉
					// A footer pull asks for the page after the last one loaded.
					queryDiseaseListResult = productService.queryDiseaseList(pageIndex+1);
				}
				return queryDiseaseListResult;
			}
			@Override
			protected void handleResult(QueryDiseaseListResult queryDiseaseListResult) {
				// A result without a list adds no rows.
				if(queryDiseaseListResult.getDiseaseList()==null){
					isWating = false;
				}else{
					// New rows are appended. After a header pull the list is cleared first, so
					// the first page replaces the rows already shown.
					if(-1==pageIndex){
						diseaseList.clear();
					}
					diseaseList.addAll(queryDiseaseListResult.getDiseaseList());
					adapter.notifyDataSetChanged();
					isWating = false;
				}
			}
			@Override
			protected void onSuccess(
					QueryDiseaseListResult t)throws Exception {
				if(t!=null){
					// Only a "00" code on a footer load advances the page counter, so a failed
					// load is retried with the same page number next time. A null result skips
					// both this step and super.onSuccess.
					if("00".equals(t.getCode()) && -1!=pageIndex){
						ProductDiseaseNutritionActivity.this.pageIndex++;
					}
					super.onSuccess(t);
				}
			};
		};
		asyncTask.execute();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home :
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.disease_and_nutrition;
	}

	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return diseaseList==null?0:diseaseList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.product_item_disease_and_nutrition, null);
			}
			
			// The first row gets its own background, and every other row gets the bordered one.
			if(position==0){
				convertView.setBackgroundResource(R.drawable.product_menu_selector);
			}else{
				convertView.setBackgroundResource(R.drawable.product_main_item_selector_border_left_right_bottom);
			}
			
			TextView textViewDiseaseName = (TextView) convertView.findViewById(R.id.textViewDiseaseName);
			textViewDiseaseName.setText(diseaseList.get(position).getDiseaseName());
			
			// A new listener is attached each time the row view is bound. It reads the disease id
			// from the view's tag at click time, so the tag set below for the current row is the
			// one used.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					BaseAsyncTask<RetrieveDiseaseDetailResult> asyncTask = new BaseAsyncTask<RetrieveDiseaseDetailResult>(ProductDiseaseNutritionActivity.this) {
						@Override
						protected RetrieveDiseaseDetailResult doRequest() {
							return productService.retrieveDiseaseDetail((String)view.getTag());
						}
						@Override
						protected void handleResult(RetrieveDiseaseDetailResult retrieveDiseaseDetailResult) {
							// The detail screen reads this stored result in its onCreate, so it
							// must be stored before the activity starts.
							productModel.setRetrieveDiseaseDetailResult(retrieveDiseaseDetailResult);
							startActivity(new Intent(getApplicationContext(), ProductDiseaseDetailActivity.class));
						}
					};
					asyncTask.execute();
				}
			});
			
			// A recycled view is given the id of the row it now shows, which keeps each click
			// matched to the visible name.
			convertView.setTag(diseaseList.get(position).getDiseaseId());
			
			return convertView;
		}
	}
	
	private class RefreshViewAdapter implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// -1 marks a header pull, which reloads page 1 and replaces the list.
			refleshData(-1);
			refreshView.onHeaderRefreshComplete();
		}
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Passes the last loaded page, and refleshData requests the one after it.
			refleshData(pageIndex);
			refreshView.onFooterRefreshComplete();
		}
	}
}
