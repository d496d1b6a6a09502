/*
 * Lists feedback categories fetched from the server for titleId, with two modes chosen by the
 * title extra. Without a title it is the top level: it shows the question-type heading and a
 * button to FeedBackActivity. With a title it shows that category's items under the title, and the
 * button is hidden. Tapping an item opens its URL in CommonWebViewActivity. At the top level, an
 * item without a URL opens this same activity for that item's name and id. The list loads once
 * through autoRefresh, after which pull-to-refresh is turned off.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.FeedBackClassification;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class FeedBackClassificationActivity extends BaseActivity {

	/**
	 * Set by FeedBackClassificationActivity_ViewBinding from the layout views with these ids.
	 */
	@BindView(R.id.tv_feedback_title)
	protected TextView tv_feedback_title;
	@BindView(R.id.btn_feedback)
	protected Button btn_feedback;

	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private BaseRecyclerAdapter adapter;
	private List<FeedBackClassification> classifications = new ArrayList<FeedBackClassification>();
	private String title;
	private String titleId;
	private static final String KEY_FEEDBACK_TITLE = "KEY_FEEDBACK_TITLE";
	private static final String KEY_FEEDBACK_TITLE_ID = "KEY_FEEDBACK_TITLE_ID";
	private NoDataView statusView;

	/**
	 * Passing an empty or null title opens the top-level mode. titelId is the id sent to
	 * fetchFeedbackClassifications.
	 */
	public static void actionIntent(Context context, String title,String titelId, Account account) {
		Intent intent = new Intent(context, FeedBackClassificationActivity.class);
		intent.putExtra(KEY_FEEDBACK_TITLE, title);
		intent.putExtra(KEY_FEEDBACK_TITLE_ID, titelId);
		intent.putExtra("KEYACCOUNT", account);
		context.startActivity(intent);
	}
	
	/**
	 * With no rows, the list is hidden and the no-data view is shown without its icon; otherwise
	 * the list is shown and the no-data view hidden.
	 */
	private void refreshStatusView() {
        if (classifications == null || classifications.size() == 0) {
        	statusView.setTip("没有数据");
        	statusView.setIconVisible(false);
            statusView.show();
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            statusView.hide();
        }
    }
	
	@Override
	public void initData() {
		// A non-empty title means this is a sub-level opened from a top-level item.
		if(getIntent() != null) {
			title = getIntent().getStringExtra(KEY_FEEDBACK_TITLE);
			titleId = getIntent().getStringExtra(KEY_FEEDBACK_TITLE_ID);
		}

		if(!TextUtils.isEmpty(title)) {
			tv_feedback_title.setText("常见问题");
			titleNameText.setText(title);
			btn_feedback.setVisibility(View.GONE);
		}else {
			tv_feedback_title.setText("问题类型");
			titleNameText.setText("帮助与反馈");
			btn_feedback.setVisibility(View.VISIBLE);
		}

		adapter = new BaseRecyclerAdapter(context, R.layout.adapter_feed_back_classification_item, classifications) {
			@Override
			protected void convert(final RecyclerViewHolder holder, final Object item, final int position) {
				// Skips binding for a null entry, so its row keeps whatever the holder last
				// showed.
				if(classifications == null || classifications.get(position) == null) {
					return;
				}
				holder.setText(R.id.tv_feedback_title_item, "" + classifications.get(position).getName());
				holder.setOnClickListener(R.id.tv_feedback_title_item, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A URL takes priority. At a sub-level, an item without a URL does nothing
						// when tapped.
						if (!TextUtils.isEmpty(classifications.get(position).getUrl())) {
							CommonWebViewActivity.actionIntent(context, classifications.get(position).getUrl(), classifications.get(position).getName() + "");
						} else if(TextUtils.isEmpty(title)) {
							// top level: open the sub-categories of the clicked item
							FeedBackClassificationActivity.actionIntent(context, classifications.get(position).getName(), classifications.get(position).getId(),account);
						}
					}
				});
			}
		};

		recyclerView.setAdapter(adapter);
		// Starts the first load; onRefresh then calls loadClassifications.
		refreshLayout.autoRefresh();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				loadClassifications();
			}
		});
	}

	/**
	 * After the first success, pull-to-refresh is turned off, so the list loads only once. A
	 * failure leaves refresh on so the user can pull again. A null or empty body leaves the list
	 * empty and shows the no-data view.
	 */
	private void loadClassifications() {
		ApiRequests.fetchFeedbackClassifications(titleId,new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				refreshLayout.finishRefresh();
				refreshLayout.setEnableRefresh(false);
				ApiResult apiResult = (ApiResult) result;
				classifications.clear();
				if (apiResult != null && apiResult.body() != null && ((ArrayList) apiResult.body()).size() > 0) {
					classifications.addAll((ArrayList<FeedBackClassification>) apiResult.body());
				}
				adapter.notifyDataSetChanged();
				refreshStatusView();
			}

			@Override
			public void onFailure(BaseResponse response) {
				refreshLayout.finishRefresh();
				toastMsgShort(response.getMessage());
				refreshStatusView();
			}
		}), "feedbackList");
	}

	/**
	 * Load-more is off because the whole list comes in a single request. The button opens the
	 * feedback form with the same account.
	 */
	@Override
	public void initView() {
		statusView = new NoDataView(this);
		statusView.hide();
		refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
		refreshLayout.setEnableLoadMore(false);
		recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		btn_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedBackActivity.actionIntent(context,account);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback_classification;
	}
}
