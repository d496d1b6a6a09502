/*
 * Shows the user's clock-in and clock-out records as a paged list with pull-to-refresh and
 * load-more. initView finds the refresh layout and list, and initData, which uses those views,
 * builds the adapter over one shared items list and starts an automatic refresh. Both refresh and
 * load-more go through requestSignInRecords: refresh resets to page 1 and its result replaces the
 * list, while load-more moves to the next page and its result is appended. After each response the
 * empty-state tip or the list is shown, depending on whether any items are held.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.AllSignInRecordInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.SignInRecordItem;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class SignDkRecordActivity extends BaseActivity {


    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * 1-based page index; load-more raises it before the request and a failed load-more lowers it
     * again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private BaseRecyclerAdapter adapter;

    /**
     * The same list object is handed to the adapter and changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<SignInRecordItem> items;

    /**
     * Set by the listener before each request and read in the callbacks to choose append (true) or
     * replace (false), and whether to roll back the page.
     */
    private boolean loadingMore = false;

    private NoDataView emptyViewHelper;

    private View emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_dk_record;
    }

    @Override
    public void initData() {
        // The list must exist before createAdapter, which passes it to the adapter.
        items = new ArrayList<>();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With page 1 shown, pulling up requests page 2; if that fails, onFailure puts
                // pageNum back to 1 so the next pull retries page 2.
                pageNum++;
                loadingMore = true;
                requestSignInRecords();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadingMore = false;
                requestSignInRecords();
            }
        });
        // Triggers onRefresh, which loads the first page when the screen opens.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.sign_dk_record);

        // Starts hidden and with no icon; getLoadingDialog shows it only when a response leaves no
        // items.
        emptyViewHelper = new NoDataView(this);
        emptyViewHelper.hide();
        emptyViewHelper.setIconVisible(false);
        emptyViewHelper.setTip("暂无数据");

        smartRefreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        smartRefreshLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The v_line view is hidden and shown together with the list.
        emptyLayout = findRootViewById(R.id.v_line);
    }

    /**
     * Despite its name, this toggles the empty state: zero items shows the tip and hides the list
     * and divider; otherwise the reverse.
     */
    private void getLoadingDialog() {
        if (items.size() <= 0) {
            emptyViewHelper.show();
            smartRefreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyViewHelper.hide();
            smartRefreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(context, R.layout.sign_in_record_item_layout, items) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Object item, final int position) {
                // Reads the record from the shared list by position rather than using the item
                // argument.
                SignInRecordItem record = items.get(position);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvDate = (TextView) holder.getView(R.id.tv_date);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                TextView tvPos = (TextView) holder.getView(R.id.tv_pos);
                // A missing time or the literal "无" shows "无" and hides the separator and date
                // views. Otherwise the text is split on "-": for "A-B", "A" goes to the time view
                // and "B" to the date view; pieces after the second are ignored.
                if (TextUtils.isEmpty(record.getClockTime()) || record.getClockTime().equals("无")) {
                    tvTime.setText("无");
                    holder.setVisible(R.id.tv_line, false);
                    holder.setVisible(R.id.tv_date, false);
                } else {
                    String[] array = record.getClockTime().split("-");
                    tvTime.setText(array[0]);
                    holder.setVisible(R.id.tv_line, true);
                    tvDate.setText(array[1]);
                    holder.setVisible(R.id.tv_date, true);
                }
                //0上班 非0下班
                tvStatus.setText((record.getClockType() == 0 ? "上班" : "下班"));
                // An empty clock site is shown as "无".
                tvPos.setText(TextUtils.isEmpty(record.getClockSite()) ? "无" : record.getClockSite());
            }
        };
    }

    private void requestSignInRecords() {
        ApiRequests.querySignInRecords(pageNum, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Both indicators are finished because the same callback serves refresh
                        // and load-more, and only one of them is running.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ApiResult result = (ApiResult) data;
                        // On refresh the old rows are cleared only once the response arrives, so
                        // they stay visible while the request is in flight.
                        if (!loadingMore) {
                            items.clear();
                        }
                        // A null body, null log or empty page marks the list as having no more
                        // data; a non-empty page is appended to whatever the list holds.
                        if (result.body() != null && ((AllSignInRecordInfo) result.body()).getAllClockLog() != null
                                && ((AllSignInRecordInfo) result.body()).getAllClockLog().size() > 0) {
                            items.addAll(((AllSignInRecordInfo) result.body()).getAllClockLog());
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The empty state is decided from the updated list before the adapter is
                        // told to redraw.
                        getLoadingDialog();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // Only load-more advanced the page, so only load-more rolls it back; a
                        // refresh stays on page 1.
                        if (loadingMore) {
                            pageNum--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        toastMsgLong(response.getMessage());
                        // The list is left unchanged on failure, so the empty-state check reflects
                        // the rows already held.
                        getLoadingDialog();
                    }
                }), "getAllSignInRecord");
    }

    @Override
    public void onDestroy() {
        // Cancels the request registered under the tag passed in requestSignInRecords, so no
        // callback touches views after the activity goes away.
        SubscriptionRegistry.getInstance().unsubscribe("getAllSignInRecord");
        super.onDestroy();
    }
}
