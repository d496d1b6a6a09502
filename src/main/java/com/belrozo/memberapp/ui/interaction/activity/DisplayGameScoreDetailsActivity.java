/*
 * Shows a paged list of the member's score entries for the current display game, with
 * pull-to-refresh and load-more. initView builds the views; initData then creates the shared
 * scoreList and its adapter and starts the first refresh. Refresh and load-more both go through
 * loadScoreDetails and differ only in the pageIndex and loadingMore values they set first. The
 * callback replaces or extends scoreList, toggles the empty-state view and redraws the list.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.DisplayGameScoreDetailsInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 展陈游戏得分页面
 */
public class DisplayGameScoreDetailsActivity extends BaseActivity {
    /**
     * Found by id in initView rather than bound by annotation, so it is null until initView has
     * run.
     */
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private NoDataView stateView;
    /**
     * The list handed to the adapter; callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<DisplayGameScoreDetailsInfo> scoreList;

    @BindView(R.id.ll_rv_layout)
    protected ViewGroup ll_rv_layout;

    /**
     * 1-based page number. It is reset to 1 on refresh, raised before each load-more request and
     * lowered again when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Tells the shared callback whether to append to scoreList (load-more) or clear it first
     * (refresh).
     */
    private boolean loadingMore = false;

    /**
     * Shows the empty-state view when scoreList has no rows and hides it otherwise. It is called
     * after every response, success or failure, so the view tracks the list.
     */
    private void getLoadingDialog() {
        if (scoreList.size() <= 0) {
            stateView.show();
        } else {
            stateView.hide();
        }
    }

    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(context, R.layout.display_game_score_details_item_layout,
                scoreList) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Object item, int position) {
                // Reads the row from scoreList by position rather than using the item argument, so
                // scoreList and the adapter's data must stay the same list.
                DisplayGameScoreDetailsInfo scoreInfo = scoreList.get(position);
                TextView tv_score_source = (TextView) holder.getView(R.id.tv_score_source);
                TextView tv_score = (TextView) holder.getView(R.id.tv_score);
                TextView tv_score_time = (TextView) holder.getView(R.id.tv_score_time);
                TextView tv_score_type = (TextView) holder.getView(R.id.tv_score_type);

                tv_score_source.setText(getActTypeLabel(scoreInfo.getActType(), scoreInfo.getExtraInfo()));
                // A score of 5 shows as "+5".
                tv_score.setText("+" + scoreInfo.getSubtypeScore());
                // If parsing or formatting throws, the raw createTime text is shown unchanged.
                try {
                    Date date = DateUtils.parseFlexibleDate(scoreInfo.getCreateTime());
                    tv_score_time.setText(DateUtils.formatDateTimeMinute(date.getTime()));
                } catch (Exception e) {
                    tv_score_time.setText(scoreInfo.getCreateTime());
                }
            }
        };
    }

    private void loadScoreDetails() {
        ApiRequests.queryGameScoreDetails(account.getMemberId(), DisplayGameIndexActivity.displayGame_id,
                pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Both finish calls run on every response, so whichever gesture started
                        // the request stops its spinner.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ApiResult apiResult = (ApiResult) data;
                        // A refresh clears the old rows before adding page 1; a load-more keeps
                        // them and appends.
                        if (!loadingMore) {
                            scoreList.clear();
                        }
                        if (apiResult != null && apiResult.getData() != null && ((ArrayList) apiResult.getData()).size() > 0) {
                            scoreList.addAll((Collection) apiResult.getData());
                        } else {
                            // An empty or null page is the end signal, handled by
                            // refreshLayout.finishLoadMoreWithNoMoreData(). After a refresh this also leaves the list empty,
                            // so the empty view shows.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        getLoadingDialog();

                        // Full redraw, since a refresh may have removed rows as well as added
                        // them.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse errorResponse) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page. Example: page 3 fails, pageIndex returns to 2, and the next
                        // swipe asks for page 3 again.
                        if (loadingMore) {
                            pageIndex--;
                        }
                        toastMsgLong(errorResponse.getMessage());
                        getLoadingDialog();
                    }
                }), "getScoreDetailsByDisplayGame");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void initData() {
        scoreList = new ArrayList<>();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both before the request lets the callback treat the response as page
                // 1.
                pageIndex = 1;
                loadingMore = false;
                loadScoreDetails();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadingMore = true;
                loadScoreDetails();
            }
        });

        // Starts the first refresh. It runs after the listener is set, so the first page is
        // requested through onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleNameText.setText("得分明细");

        ll_rv_layout.setBackgroundColor(Color.parseColor("#F3CC95"));
        ll_rv_layout.setPadding(DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(10.0F), 0);

        // Created hidden; the first response decides through getLoadingDialog whether it appears.
        stateView = new NoDataView(this);
        stateView.hide();
        stateView.setIconVisible(false);
        stateView.setTip("暂无数据");

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);

        refreshLayout.setBackgroundResource(R.mipmap.bg_display_game_list_bg2);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroy() {
        SubscriptionRegistry.getInstance().unsubscribe("getScoreDetailsByDisplayGame");
        super.onDestroy();
    }

    /**
     * Maps an act type to its row label. Type 1 uses the server-supplied extraInfo text, types 2
     * to 4 use fixed labels, and any other code gets the fallback label.
     */
    private String getActTypeLabel(int code, String extraInfo) {
        switch (code) {
            case 1:
                return extraInfo;
            case 2:
                return "上传陈列照片";
            case 3:
                return "完成1次趣味朗读";
            case 4:
                return "陈列创意加分";
            default:
                return "未知";
        }
    }
}
