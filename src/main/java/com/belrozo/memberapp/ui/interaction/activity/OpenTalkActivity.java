/*
 * Lists open-talk activities as image cards and opens a detail screen for the tapped one. initView
 * finds the refresh layout and the RecyclerView and creates a hidden NoDataView. initData builds
 * the adapter over openTalkList, using the recyclerView set in initView, and starts one load. Each
 * load replaces openTalkList with the server's body, then switches between the list and the
 * no-data view.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.OpenTalkAct;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 开口说
 */

public class OpenTalkActivity extends BaseActivity {

	//开口说列表
	private List<OpenTalkAct> openTalkList = new ArrayList<>();
	//Adapter
	private BaseRecyclerAdapter adapter;
	//刷新布局
	private SmartRefreshLayout refreshLayout;
	// 对应的RecyclerView控件
	private RecyclerView recyclerView;
	//加载时的网络异常/页面Empty
	private NoDataView noDataView;

	//页码
	private int pageIndex = 1;
	//每页大小
	private final int pageSize = 2000;

	/**
	 * Starts this screen with the given Account put in the intent under the key KEYACCOUNT.
	 */
	public static void actionIntent(Context context, Account account) {
		Intent intent = new Intent(context, OpenTalkActivity.class);
		intent.putExtra("KEYACCOUNT", account);
		context.startActivity(intent);
	}

	/**
	 * A null or empty list shows the no-data tip without its icon and hides the refresh layout;
	 * any items reverse both.
	 */
	private void updateEmptyState() {
		if (null == openTalkList || openTalkList.size() == 0) {
			noDataView.setTip(getString(R.string.no_data_now));
			noDataView.setIconVisible(false);
			noDataView.show();
			refreshLayout.setVisibility(View.GONE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			noDataView.hide();
		}
	}

	private void loadOpenTalkList() {
		// pageIndex is never changed here, so every call requests page 1 with size 2000, which
		// returns the whole list in one request as long as it has at most 2000 items.
		ApiRequests.fetchSayList(pageIndex,pageSize, new ProgressSubscriber(new
				ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						// Clearing first means a non-zero status or an empty body leaves the list
						// empty: for status 1 the error message is toasted and updateEmptyState
						// shows the no-data view.
						openTalkList.clear();
						ApiResult<BaseResponseWithList<OpenTalkAct>> apiResult =
								(ApiResult<BaseResponseWithList<OpenTalkAct>>) result;
						if (apiResult != null && apiResult.getData() != null) {
							if (apiResult.getData().getStatus() == 0) {
								if (apiResult.getData().getBody() != null && apiResult
										.getData().getBody().size() > 0) {
									openTalkList.addAll(apiResult.getData().getBody());
								}
							} else {
								toastMsgLong(apiResult.getData().getErrorMsg());
							}
						}
						// The notify and the layout animation run on every success, including the
						// empty case, before the empty state is chosen.
						recyclerView.getAdapter()
								.notifyDataSetChanged();
						//刷新动画
						recyclerView.scheduleLayoutAnimation();
						//状态更新
						updateEmptyState();
					}

					@Override
					public void onFailure(BaseResponse r) {
						// Unlike success, failure leaves the previous items in openTalkList, so a
						// failed reload keeps showing them.
						toastMsgLong(r.getMessage());
						updateEmptyState();
					}
				}, context), "getSayList");
	}

	@Override
	public void initData() {
		adapter = new BaseRecyclerAdapter(context,
				R.layout.adapter_open_talk_item,
				openTalkList) {
			@Override
			protected void convert(RecyclerViewHolder holder, Object item, final int position) {
				ImageView ivItem = (ImageView) holder.getView(R.id.open_talk_item_iv);
				ViewUtils.setViewHeightByRatioDeferred(ivItem, 3.51485f, 1);
				// A null entry gets no image and no click listener.
				if (openTalkList.get(position) != null) {
					ImageLoader.loadImage(context, openTalkList.get(position)
							.getActimg(), R.color.bg_gray_img_default,
							R.mipmap.bg_others_event_item, ivItem, true);

					holder.getItemView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The item is read from openTalkList at tap time using the bound
							// position, and its activity id and rule description are passed with
							// the current account.
							OpenTalkDetailActivity.actionIntent(context,
									openTalkList.get(position).getActivityid(),
									openTalkList.get(position).getRuledesc(),
									account);
						}
					});
				}

			}
		};
		recyclerView.setAdapter(adapter);
		loadOpenTalkList();
	}

	@Override
	public void initView() {
		titleNameText.setText("开口说");
		noDataView = new NoDataView(this);
		noDataView.hide();
		refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setEnableOverScrollDrag(true);
		recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_listview_refresh_layout;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
