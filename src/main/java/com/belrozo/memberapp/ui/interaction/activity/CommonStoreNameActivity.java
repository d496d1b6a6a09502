/*
 * Lets the user search for a store or a chain in a paged list, then posts the tapped StoreInfo on
 * the EventBus and closes. initView reads the launch extras and finds the views, and initData then
 * builds the adapter and the load-more listener on top of them. All three share storeList. A
 * search resets pageIndex to 1, clears the list and requests the first page, and each load-more
 * raises pageIndex and appends the next page. type chooses between the chain request and the store
 * request, and onDestroy unsubscribes both request tags.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.SessionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 门店或者连锁
 */

public class CommonStoreNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * actionIntent does not put this extra, so launches through it fall back to storeSearchType.
     */
    private static final String SEARCH_TYPE_EXTRA = "search_type";

    /**
     * These are numeric strings because initView parses storeSearchType with Integer.valueOf; a
     * non-numeric value would throw there.
     */
    public static final String StoreSearchParentLast = "0";
    public static final String StoreSearchAll = "1";
    public static final String StoreSearchLastAll = "2";
    public static final String StoreSearchHavePointAll = "3";

    /**
     * 默认门店查询范围
     */
    private static String storeSearchType = StoreSearchLastAll;

    /**
     * Each constant carries the same number as the string constant of the same name above.
     */
    public enum SearchType {
        StoreSearchParentLast(0),
        StoreSearchAll(1),
        StoreSearchLastAll(2),
        StoreSearchHavePointAll(3);

        SearchType(int value) {
            this.value = value;
        }

        /**
         * The default of 1 is always overwritten, because every constant passes its own value to
         * the constructor.
         */
        private int value = 1;

        public int getValue() {
            return value;
        }
    }

    private static final String TYPE_EXTRA = "TYPE";
    private static final String CHAIN_ID_EXTRA = "CHAIN_ID";

    /**
     * TYPE_CHAIN searches chains, TYPE_STORE searches stores under the account's organization, and
     * TYPE_CHAIN_STORE searches stores under the passed chainId.
     */
    public static final int TYPE_STORE = 0;
    public static final int TYPE_CHAIN = 1;
    public static final int TYPE_CHAIN_STORE = 2;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoDataView emptyLayout;
    private BaseRecyclerAdapter adapter;

    private EditText searchEditText;
    private TextView resultTipsView;

    private List<StoreInfo> storeList = new ArrayList<>();
    /**
     * Page number of the last request: set to 1 by a search and raised by one before each
     * load-more request.
     */
    private int pageIndex;
    private final int PAGE_SIZE = 20;
    /**
     * A value of -1 means the extra was absent, and initView then takes the static storeSearchType
     * instead.
     */
    private int searchType = -1;

    private String keyword;
    private int type = TYPE_STORE;
    private String chainId;

    /**
     * chainId only matters for TYPE_CHAIN_STORE; requestStoreList uses it whenever type is not
     * TYPE_STORE, and TYPE_CHAIN goes to requestChainList instead.
     */
    public static void actionIntent(Context context, int type, String chainId) {
        Intent intent = new Intent(context, CommonStoreNameActivity.class);
        intent.putExtra(TYPE_EXTRA, type);
        intent.putExtra(CHAIN_ID_EXTRA, chainId);
        context.startActivity(intent);
    }

    /**
     * 改变门店查询范围
     *
     * @param storeSearchType 门店查询范围
     */
    public static void setStoreSearchType(String storeSearchType) {
        // The field is static, so the value applies to every later launch that lacks
        // SEARCH_TYPE_EXTRA, not only to the current screen.
        CommonStoreNameActivity.storeSearchType = storeSearchType;
    }

    @Override
    public void initData() {
        // The adapter wraps the same storeList object, so the request callbacks only change the
        // list and call notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<StoreInfo>(this,
                R.layout.common_store_name_item, storeList) {
            @Override
            protected void convert(RecyclerViewHolder holder, StoreInfo storeInfo, int position) {
                // Final local, so the click listener below can capture this row's item.
                final StoreInfo store = storeList.get(position);
                View dividerLineLayout = holder.getView(R.id.divider_line_layout);
                TextView storeNameText = (TextView) holder.getView(R.id.tv_store_name);
                TextView storeNoText = (TextView) holder.getView(R.id.tv_store_no);
                // The divider is hidden on the first row, so separators appear only between rows.
                if (position == 0) {
                    dividerLineLayout.setVisibility(View.GONE);
                } else {
                    dividerLineLayout.setVisibility(View.VISIBLE);
                }
                storeNameText.setText(store.getOrgName());
                storeNoText.setText(store.getOrgNo());
                holder.setOnClickListener(R.id.lyt_common_store_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Chain rows are marked before posting, so the receiver can tell a picked
                        // chain from a picked store.
                        if (type == TYPE_CHAIN) {
                            store.setOrgType("Chain");
                        }
                        // Hands the chosen item to EventBus subscribers; finish then returns to
                        // the screen that opened this one.
                        EventBus.getDefault().post(store);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so after a search has loaded page 1, the first
                // load-more asks for page 2.
                pageIndex++;
                if (type == TYPE_CHAIN) {
                    requestChainList();
                } else {
                    requestStoreList();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Missing extras fall back to -1 for the search type and TYPE_STORE for the type.
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra(SEARCH_TYPE_EXTRA, -1);
            type = getIntent().getIntExtra(TYPE_EXTRA, TYPE_STORE);
            chainId = getIntent().getStringExtra(CHAIN_ID_EXTRA);
        }

        // For example, with the default storeSearchType of "2", searchType becomes 2.
        if (searchType == -1) {
            searchType = Integer.valueOf(storeSearchType);
        }


        titleNameText.setText(type == TYPE_CHAIN ? "选择连锁" : "选择门店");
        // The empty view stays hidden until updateEmptyState finds no items after a response.
        emptyLayout = new NoDataView(this);
        emptyLayout.hide();
        emptyLayout.setIconVisible(false);
        emptyLayout.setTip("暂无数据");


        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        // Pull-to-refresh is off; only load-more is on, and a new search is the way to start over.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        searchEditText = (EditText) findRootViewById(R.id.et_store_name_or_no);
        searchEditText.setHint(type == TYPE_CHAIN ? R.string.hint_input_chain_name : R.string.hint_input_store_name_or_no);
        resultTipsView = (TextView) findRootViewById(R.id.tv_search_result_tips);

        findRootViewById(R.id.btn_search).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_store_name;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Paging is reset and the list cleared before the request, so the first page
                // replaces the old results instead of being appended to them.
                pageIndex = 1;
                storeList.clear();
                adapter.notifyDataSetChanged();

                showLoadingDialog();
                // This re-enables load-more after an earlier search reached its end.
                refreshLayout.setNoMoreData(false);
                // The keyword is kept in a field, so later load-more requests reuse it even if the
                // text box has been edited since.
                keyword = searchEditText.getText().toString().trim();
                if (type == TYPE_CHAIN) {
                    requestChainList();
                } else {
                    requestStoreList();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes under the same tags that the two request methods pass to ApiRequests.
        SubscriptionRegistry.getInstance().unsubscribe("findOrganizationLikeNameOrNo");
        SubscriptionRegistry.getInstance().unsubscribe("findChainLikeName");
    }

    /**
     * Shows the empty view in place of the list when no items have arrived, and the list
     * otherwise.
     */
    private void updateEmptyState() {
        if (storeList == null || storeList.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.show();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.hide();
        }
    }

    private void requestChainList() {
        // The inherited account is reloaded from storage if it is missing. If that also fails, the
        // user is logged out and sent to login, the other activities are finished, and no request
        // is made.
        if (account == null) {
            account = Account.getAccount(AppApplication.getContext());
            if (account == null) {
                SessionUtil.logout();
                LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
                AppApplication.getInstance().finishActivitiesExcept(LoginActivity.class);
                return;
            }
        }
        ProgressSubscriber<ApiResult<ArrayList<StoreInfo>>> subscriber = new ProgressSubscriber<>(new
                ResultCallback<ApiResult<ArrayList<StoreInfo>>>() {
                    @Override
                    public void onSuccess(ApiResult<ArrayList<StoreInfo>> arrayListApiResult) {
                        dismissLoadingDialog();
                        refreshLayout.finishLoadMore();
                        // An empty or null page marks the end. For example, if the server holds 25
                        // chains, the pages bring 20, then 5, and the third, empty page stops
                        // load-more.
                        if (arrayListApiResult.getData() != null && arrayListApiResult.getData().size() > 0) {
                            storeList.addAll(arrayListApiResult.getData());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        resultTipsView.setVisibility(View.VISIBLE);
                        updateEmptyState();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // A failure also stops load-more; items already loaded stay in the list.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        toastMsgLong(response.getMessage());
                        dismissLoadingDialog();
                        resultTipsView.setVisibility(View.VISIBLE);
                        updateEmptyState();
                    }
                });
        // The tag here matches the one unsubscribed in onDestroy.
        ApiRequests.searchChainStores(account.getMemberId(), keyword, pageIndex, PAGE_SIZE, subscriber,
                "findChainLikeName");
    }

    private void requestStoreList() {
        // Stores are searched under the account's organization for TYPE_STORE and under the passed
        // chainId otherwise.
        String orgId = type == TYPE_STORE ? account.getOrgId() : chainId;
        ProgressSubscriber<ApiResult<ArrayList<StoreInfo>>> subscriber = new ProgressSubscriber<>(new
                ResultCallback<ApiResult<ArrayList<StoreInfo>>>() {
                    @Override
                    public void onSuccess(ApiResult<ArrayList<StoreInfo>> listApiResult) {
                        dismissLoadingDialog();
                        refreshLayout.finishLoadMore();
                        if (listApiResult.getData() != null && listApiResult.getData().size() > 0) {
                            storeList.addAll(listApiResult.getData());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        resultTipsView.setVisibility(View.VISIBLE);
                        updateEmptyState();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        toastMsgLong(response.getMessage());
                        dismissLoadingDialog();
                        resultTipsView.setVisibility(View.VISIBLE);
                        updateEmptyState();
                    }
                });
        // The tag here matches the one unsubscribed in onDestroy.
        ApiRequests.findOrganizationLikeNameOrNo(orgId, keyword, pageIndex, PAGE_SIZE,
                subscriber, "findOrganizationLikeNameOrNo");
    }
}
