/*
 * Lists activity articles in a two-column staggered grid with pull-to-refresh and load-more,
 * requested one page at a time through ApiRequests.getLearningArticles. pageIndex is shared
 * between the refresh and load-more handlers and loadArticles: a refresh resets it to 1 and a
 * load-more increments it before the request. Each response either replaces the list (page 1) or
 * appends to it, then the adapter is notified and refreshEmptyState toggles between the grid and a
 * no-data view. Tapping an item opens its poster share page.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.adapter.ListRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.GridSpacingDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class PushActActivity extends BaseActivity {
    private TextView selectPostTextView;
    private NoDataView statusView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ListRecyclerAdapter adapter;
    /**
     * Pages are numbered from 1. loadArticles treats page 1 as a full reload and clears the list
     * first.
     */
    private int pageIndex = 1, pageSize = 10;
    private List<LearningArticleDetail> articles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_act_layout;
    }

    /**
     * When the list is empty, this hides both the refresh layout and the post-selection text and
     * shows the no-data view.
     */
    private void refreshEmptyState() {
        if (articles == null || articles.size() == 0) {
            statusView.setTip("暂时没有活动");
            statusView.setIconVisible(false);
            statusView.show();
            refreshLayout.setVisibility(View.GONE);
            selectPostTextView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            selectPostTextView.setVisibility(View.VISIBLE);
            statusView.hide();
        }
    }

    private void loadArticles() {
        ApiRequests.getLearningArticles(80, pageIndex, pageSize, new ProgressSubscriber(new ResultCallback<ApiResult<ArrayList<LearningArticleDetail>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<LearningArticleDetail>> res) {
                refreshLayout.finishRefresh();
                // The clear happens only after a successful page-1 response, so the old items stay
                // visible while the request is in flight and if it fails.
                if (pageIndex == 1)
                    articles.clear();
                if (res.getData() != null && res.getData().size() > 0) {
                    articles.addAll(res.getData());
                    // a page shorter than the page size means there is nothing more to load
                    if (pageSize > res.getData().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                refreshEmptyState();
            }

            @Override
            public void onFailure(BaseResponse errorRes) {
                refreshLayout.finishRefresh();
                // Any failure also turns off load-more and shows the server's error message.
                refreshLayout.finishLoadMoreWithNoMoreData();
                toastMsgLong(errorRes.getMessage());
                refreshEmptyState();
            }
        }), "getLearningArticleDetailList");
    }

    @Override
    public void initData() {
        recyclerView.setHasFixedSize(true);
        // Setting the animator to null removes the DefaultItemAnimator installed in initView, so
        // item changes appear without animation.
        recyclerView.setItemAnimator(null);
        final int spaceSide = DensityUtils.dpToPx(8.0F), spaceC = DensityUtils.dpToPx(10.0F);
        recyclerView.setPadding(spaceSide, spaceC, spaceSide, spaceC);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The column count of 2 matches the span count of the layout manager above.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 12.0F, 2));

        // The adapter holds the same articles list object, which loadArticles clears and refills
        // in place before calling notifyDataSetChanged.
        adapter = new ListRecyclerAdapter(context, articles);
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadArticles();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadArticles();
            }
        });

    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.push_act);
        statusView = new NoDataView(this);
        statusView.hide();
        refreshLayout = findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = findRootViewById(R.id.rv_recycleview);
        selectPostTextView = findRootViewById(R.id.tv_select_act_post);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request by the same tag used in loadArticles.
        SubscriptionRegistry.getInstance().unsubscribe("getLearningArticleDetailList");
    }

    public void onRecyclerViewItemClick(View view) {
        // Maps the tapped item view back to its adapter position and opens the share page for the
        // article at that index.
        int pos = recyclerView.getChildAdapterPosition(view);
        ActPosterShareActivity.actionIntent(context, articles.get(pos));
    }
}
