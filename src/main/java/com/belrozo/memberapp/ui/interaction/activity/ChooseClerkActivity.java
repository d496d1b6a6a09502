/*
 * Lets the user pick one clerk from a paged list and hands the choice back through EventBus, then
 * closes. initView reads the sub-store id and finds the views, and initData builds the adapter
 * over the shared clerks list and wires pull-to-refresh and load-more to loadClerks. Each load
 * uses pageIndex and pageSize, and its callback appends or replaces rows and then switches between
 * the list and the empty view. A tapped row posts its ClerkInfo and finishes the activity, so the
 * caller must subscribe for that type to receive it.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ClerkInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseClerkActivity extends BaseActivity {
    /**
     * Intent extra key for the optional sub-store whose clerks are listed instead of the account's
     * own organisation.
     */
    private static final String SUBSTORE_ID_KEY = "SUBSTOREIDKEY";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is changed in place and never replaced.
     */
    private List<ClerkInfo> clerks = new ArrayList<>();
    /**
     * One-based page number, moved by the refresh and load-more listeners and wound back when a
     * request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String subStoreId;
    private NoDataView emptyView;

    /**
     * The account goes under the literal key "KEYACCOUNT"; a null or empty subStoreId makes
     * loadClerks query the account's organisation instead.
     */
    public static void actionIntent(Context context, Account account,String subStoreId) {
        Intent intent = new Intent(context, ChooseClerkActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(ChooseClerkActivity.SUBSTORE_ID_KEY, subStoreId);
        context.startActivity(intent);
    }

    // Shows the list when there are clerks, otherwise the empty view
    private void getLoadingDialog() {
        if (clerks != null && clerks.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.hide();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.show();
        }
    }

    private void loadClerks() {
        // The sub-store id wins when it is non-empty, otherwise the logged-in account's org id is
        // used. The tag string lets onDestroy cancel this request.
        ApiRequests.queryClerks(TextUtils.isEmpty(subStoreId) ? account.getOrgId() : subStoreId, null, pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Both animations are stopped because the same callback serves a refresh
                        // and a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // After the first successful load, pull-to-refresh is turned off and only
                        // load-more stays available.
                        refreshLayout.setEnableRefresh(false);
                        ApiResult<List<ClerkInfo>> apiResult = (ApiResult<List<ClerkInfo>>) result;
                        // The list is cleared only when page 1 returns rows, so an empty first
                        // page leaves the previous rows in place and only marks that there is no
                        // more data.
                        if (apiResult.getData() != null && apiResult.getData().size() > 0) {
                            if (1 == pageIndex) {
                                clerks.clear();
                            }
                            clerks.addAll(apiResult.getData());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Winding the page back makes the next load-more ask for the same page
                        // again. For example, if page 3 fails, pageIndex becomes 2 and the next
                        // onLoadMore raises it to 3.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        toastMsgLong(response.getMessage());
                        adapter.notifyDataSetChanged();
                        getLoadingDialog();
                    }
                }), "findEmployeeByOrg");
    }

    @Override
    public void initData() {
        // The row is read from clerks by position rather than from the item argument, so the two
        // must stay in step.
        adapter = new BaseRecyclerAdapter(context, R.layout.clerk_management_item, clerks) {
            @Override
            protected void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                ImageView avatorIv = viewHolder.getView(R.id.clerk_manager_item_avator_iv);
                TextView nameTv = viewHolder.getView(R.id.clerk_manager_item_name_tv);
                TextView storeNameTv = viewHolder.getView(R.id.clerk_manager_item_store_name_tv);
                TextView accountStatusTv = viewHolder.getView(R.id.clerk_manager_item_account_status_tv);
                // The status column is not used here, and INVISIBLE keeps its space in the shared
                // row layout.
                accountStatusTv.setVisibility(View.INVISIBLE);
                final ClerkInfo clerk = clerks.get(position);
                if (clerk != null) {
                    nameTv.setText(clerk.getMemberName());
                    storeNameTv.setText(clerk.getMobilePhone());
                    // The empty URL means the placeholder avatar is what gets shown.
                    ImageLoader.loadImageFitted(context, "", R.mipmap.pic_member_class_avator, avatorIv);
                    viewHolder.setOnClickListener(R.id.clerk_manager_item_lyt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen clerk is handed back as an EventBus event instead of an
                            // activity result.
                            EventBus.getDefault().post(clerk);
                            finish();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Starts the first load with the refresh animation. The listener registered below turns
        // each refresh into a page-1 load and each load-more into the next page.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadClerks();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageIndex++;
                loadClerks();
            }
        });

        // Draws the adapter's current state before any data has arrived.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // May be null, in which case loadClerks falls back to the account's org id.
            subStoreId = getIntent().getStringExtra(ChooseClerkActivity.SUBSTORE_ID_KEY);
        }
        titleNameText.setText("选择店员");
        refreshLayout = findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The empty view starts hidden and getLoadingDialog shows it once a load ends with no
        // rows.
        emptyView = new NoDataView(this);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed to queryClerks, or a pending request would still call
        // back into this finished screen.
        SubscriptionRegistry.getInstance().unsubscribe("findEmployeeByOrg");
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

}
