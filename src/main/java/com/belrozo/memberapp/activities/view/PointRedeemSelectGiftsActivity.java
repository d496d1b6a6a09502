/*
 * Shows a paged, searchable list of gifts from which the user picks one to redeem with points,
 * then hands that choice to the shared ActivitiesModel. The first page loads when the window
 * attaches; a header pull clears the list and selection and reloads page one, and a footer pull
 * appends the next page. Both paths go through queryGiftsByKeyword, which uses isWating to keep a
 * single request in flight and keeps pageIndex as the last page loaded. The adapter reads gifts
 * and selectedGiftsMap directly, and the confirm button stores the selection in the model before
 * checking points.
 */
package com.belrozo.memberapp.activities.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.activities.beans.GiftWithActivityOrder;
import com.belrozo.memberapp.activities.beans.QueryGiftInfoWithActivityOrderResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.activities.view.component.ActivitieseSearchView;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 兑换礼品页面
 *  
 */
@SuppressLint("UseSparseArrays")
@ContentView(R.layout.activities_fgm_select_order_gifts)
public class PointRedeemSelectGiftsActivity extends BaseFragmentActivity{
	@Inject
	private ActivitiesService activitiesService;//注入activitiesService
	
	@Inject
	private ActivitiesModel activitiesModel;//注入activitiesModel
	
	@InjectView(R.id.listViewSelectGifts)
	private ListView listViewSelectGifts;//注入ListView对象listViewSelectGifts
	
	@InjectView(R.id.buttonBack)
	private Button buttonBack;//注入Button对象buttonBack
	
	@InjectView(R.id.buttonDetermine)
	private Button buttonDetermine;//注入Button对象buttonDetermine
	
	@InjectView(R.id.redeemSearchView)
	private ActivitieseSearchView activitieseSearchView;//注入ActivitieseSearchView对象activitieseSearchView
	
	private MyBaseAdapter adapter;//声明MyBaseAdapter对象
	
	@InjectView(R.id.pullToRefreshViewredeem)
	private PullToRefreshView pullToRefreshViewRedeem;//注入PullToRefreshView对象pullToRefreshViewRedeem
	
	/**
	 * Replaced wholesale by a first-page load and appended to by later pages, each time followed
	 * by notifyDataSetChanged so the list redraws.
	 */
	private List<GiftWithActivityOrder> gifts = new ArrayList<GiftWithActivityOrder>();//初始化GiftWithActivityOrder动态数组
	
	/**
	 * Local working copy of the selection, keyed by gift bar code; it is written to the model only
	 * on confirm, so leaving without confirming keeps the model's selection as it was.
	 */
	private Map<String,GiftWithActivityOrder> selectedGiftsMap;//声明selectedGiftsMap映射
	
	/**
	 * Number of the last page loaded; a "more" request asks for pageIndex + 1.
	 */
	private int pageIndex = 1;//初始页索引号
	
	/**
	 * Set just before a request starts and cleared when it ends; while it is set, further queries
	 * and reset() are ignored, so overlapping pulls never start parallel requests.
	 */
	private boolean isWating = false;//是否在等待
	
	/**
	 * Event types for queryGiftsByKeyword: SEARCH_NEW reloads page 1 and SEARCH_MORE appends the
	 * next page; any other value does nothing.
	 */
	public final static int SEARCH_NEW = 1;//启动New
	public final static int SEARCH_MORE = 2;//启动More
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setActionBarBackground(BLUE_ACTION_BAR);//设置标题栏背景
		activitieseSearchView.setActivity(this);//设置ActivitieseSearchView对象中的activity
		adapter = new MyBaseAdapter();//设置适配器
		listViewSelectGifts.setAdapter(adapter);//设置listViewSelectGifts的适配器为MyBaseAdapter
		selectedGiftsMap = new HashMap<String, GiftWithActivityOrder>();//实例化selectedGiftsMap映射
		// Seeded from the model so a gift chosen earlier shows as selected when the screen is
		// reopened; putAll copies the entries, so toggling here changes only the local map until
		// confirm.
		if(activitiesModel.getSelectedGiftsMap()!=null){
			selectedGiftsMap.putAll(activitiesModel.getSelectedGiftsMap());//把Gift对象放到selectedGiftsMap列表
		}
		// One listener object serves both pull directions.
		RefreshViewAdater refreshViewAdater = new RefreshViewAdater();
		pullToRefreshViewRedeem.setOnFooterRefreshListener(refreshViewAdater);//刷新页尾页头
		pullToRefreshViewRedeem.setOnHeaderRefreshListener(refreshViewAdater);
	}
	/**
	 * 返回按钮点击事件
	 * @param view
	 */
	public void onRedeemSelectGiftsBackButtonClick(View view){
		finish();//关闭activity
	}
	/**
	 * 确认选择礼品
	 * @param view
	 */
	public void onRedeemSelectGiftsDetermineButtonClick(View view){
		if(selectedGiftsMap.size()<1){//如果礼品选择为0时，提示请选择礼品
			toastWarnMessage(getResources().getString(R.string.please_select_gifts));
		}else{
			// The selection is stored in the model before canRedeem runs, and it stays stored even
			// when the points check fails.
			activitiesModel.setContext(getApplicationContext());//设置模型的应用程序上下文
			activitiesModel.setSelectedGiftsMap(selectedGiftsMap);//调用setSelectedGiftsMap()方法存储选择的礼品
			if(activitiesModel.canRedeem()){
				Intent intent = new Intent(getApplicationContext(), PointRedeemOrderSucceedActivity.class);
				startActivity(intent);//启动PointRedeemOrderSucceedActivity活动
			}else{//如果积分不足，提示
                toastWarnMessage(getResources().getString(R.string.points_not_enough));
			}
		}
	}
	/**
	 * 点击事件
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Up navigation is handled here, but the item is still passed on to the superclass handler
		// afterwards.
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	/**
	 * 标题
	 */
	@Override
	protected int getActionBarTitleResId() {
		return R.string.activities_order_redeem;
	}

	/**
	 * Starts the first-page load each time the window attaches; the result arrives asynchronously,
	 * so the notify call right after only redraws what gifts already holds.
	 */
	@Override
	public void onAttachedToWindow() {
		//显示第一页
		queryGiftsByKeyword(SEARCH_NEW);//根据关键字查询礼品
		adapter.notifyDataSetChanged();//通知系统数据改变，重新进行填充数据
		super.onAttachedToWindow();
	}

    /**
     * Header-pull handler: drops the loaded gifts and the local selection, then reloads page 1. It
     * does nothing while a request is running, so a pull during loading keeps the old list and
     * selection.
     */
    private void reset() {
        if(isWating){
            return;
        }
        // Clearing before the reload makes the list show empty until page 1 arrives.
        gifts = new ArrayList<GiftWithActivityOrder>();//初始化gifts
        selectedGiftsMap = new HashMap<String, GiftWithActivityOrder>();//初始化selectedGiftsMap列表
        refleshData(SEARCH_NEW);//调用refleshData刷新页面
        adapter.notifyDataSetChanged();//通知系统数据改变，重新进行填充数据
    }
/**
 * 根据关键字查询礼品
 * @param eventType
 */
    public void queryGiftsByKeyword(int eventType) {
        // While a request is pending, calls are dropped rather than queued.
        if(!isWating){
            switch (eventType) {
                case SEARCH_NEW:
                    isWating = true;
                    BaseAsyncTask<QueryGiftInfoWithActivityOrderResult> queryGiftInfoInFirstPageTask = new BaseAsyncTask<QueryGiftInfoWithActivityOrderResult>(this) {

                        @Override
                        protected QueryGiftInfoWithActivityOrderResult doRequest() {
                            // Always requests page "1" with the current search text, so a new
                            // search restarts paging.
                            return activitiesService.queryGiftInfoWithActivityOrder("1", activitieseSearchView.getText());
                        }

                        @Override
                        protected void handleResult(QueryGiftInfoWithActivityOrderResult result) {
                            if(result.getGiftList()!=null){
                                // Replaces rather than appends; a null list leaves the previously
                                // shown gifts in place.
                                gifts = result.getGiftList();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onFinally() throws RuntimeException {
                            super.onFinally();
                            // Paging restarts at 1 once a new search ends, and the guard flag is
                            // released for the next pull.
                            pageIndex = 1;
                            isWating = false;
                        }

                    };
                    queryGiftInfoInFirstPageTask.execute();
                    break;
                case SEARCH_MORE:
                    isWating = true;
                    BaseAsyncTask<QueryGiftInfoWithActivityOrderResult> queryGiftInfoTask = new BaseAsyncTask<QueryGiftInfoWithActivityOrderResult>(this) {

                        @Override
                        protected QueryGiftInfoWithActivityOrderResult doRequest() {
                            // Asks for the page after the last one loaded, e.g. with pageIndex 3
                            // this requests "4"; string concatenation turns the number into the
                            // page parameter.
                            return activitiesService.queryGiftInfoWithActivityOrder(pageIndex + 1 + "", activitieseSearchView.getText());
                        }

                        @Override
                        protected void handleResult(QueryGiftInfoWithActivityOrderResult result) {
                        	// pageIndex advances whenever a result arrives, even a null or empty
                        	// list. So with pageIndex 2 an empty reply still moves it to 3, and
                        	// the next footer pull asks for page 4.
                        	pageIndex++;
                            if(result.getGiftList()==null){
                                isWating = false;
                            }else{
                            	   // An empty page is treated as the end of the list: a "no more"
                            	   // toast is shown and nothing is appended.
                            	   if (result.getGiftList().size() < 1) {
                                       toastWarnMessage("没有更多了");
                                   } else {
                                       gifts.addAll(result.getGiftList());
                                       adapter.notifyDataSetChanged();
                                   }
                                   isWating = false;
                            }
                        }

                        @Override
                        protected void onFinally() throws RuntimeException {
                            super.onFinally();
                            // Clears the flag once the task ends, so the next pull can start.
                            isWating = false;
                        }

                    };
                    queryGiftInfoTask.execute();
                    break;
            }

        }
    }
    
    /**
     * 刷新页面中"全部礼品"ListView组件的数据显示
     * @param eventType
     */
    public void refleshData(int eventType) {
    	queryGiftsByKeyword(eventType);//查询指定关键字的礼品
    }

    private class RefreshViewAdater implements PullToRefreshView.OnFooterRefreshListener,
            PullToRefreshView.OnHeaderRefreshListener {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
        	// The refresh indicator is closed right after the request is started, not when its
        	// data arrives.
        	reset();
            pullToRefreshViewRedeem.onHeaderRefreshComplete();
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            queryGiftsByKeyword(SEARCH_MORE);
            pullToRefreshViewRedeem.onFooterRefreshComplete();
        }

    }
	
	/**
	 * 选择礼品列表（兑换礼品）
	 *
	 */
	private class MyBaseAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return gifts==null?0:gifts.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows read gifts by position directly, so no item object is returned here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Recycled rows are reused and only missing ones are inflated; the child views are
			// looked up again on every bind.
			if (convertView == null) {
				convertView =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.redeem_item_listview_select_gifts, null);
			}
			TextView  textViewName= (TextView) convertView.findViewById(R.id.textViewName);
			TextView textViewPoints = (TextView) convertView.findViewById(R.id.textViewPoints);
			ImageButton imageButtonSelect = (ImageButton) convertView.findViewById(R.id.imageButtonSelect);
			
			// A fresh listener is attached on every bind and captures this row's position, so a
			// recycled view always acts on the gift it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Single-choice toggle: clicking the selected gift deselects it and leaves
					// nothing chosen, while clicking any other gift replaces the map with one
					// holding just that gift. Gifts are matched by bar code, so two entries
					// sharing a bar code always show the same state.
					if(selectedGiftsMap.containsKey(gifts.get(position).getGiftBarCode())){//已选中则取消选择，否则只选中当前礼品
						selectedGiftsMap.remove(gifts.get(position).getGiftBarCode());
					}else {
						selectedGiftsMap = new HashMap<String,GiftWithActivityOrder>();
						selectedGiftsMap.put(gifts.get(position).getGiftBarCode(), gifts.get(position));
					}
					// Redraws every row so the previously chosen gift's icon switches back to
					// unselected.
					notifyDataSetChanged();
				}
			});
			
			if(selectedGiftsMap.containsKey(gifts.get(position).getGiftBarCode())){
				imageButtonSelect.setImageResource(R.drawable.icon_selected);
			}else {
				imageButtonSelect.setImageResource(R.drawable.icon_unselected);
			}
			textViewName.setText(gifts.get(position).getGiftName());
			
			// Builds a styled line from a label, the points formatted by MathUtils in red, and the
			// points unit string.
			textViewPoints.setText(HtmlUtil.setResourcesContext(getApplicationContext()).add("需",R.color.label_color)
					.add(MathUtils.getFormateNumber(gifts.get(position).getPoints()+""), R.color.red_number).add(R.string.points, R.color.label_color).getSpanned());
			return convertView;
		}
		
	}
}
