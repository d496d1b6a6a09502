/*
 * Lists a store's employee accounts in a paged, pull-to-refresh RecyclerView, with search by name
 * or phone number arriving as events. initView finds the views and sets up the list. initData
 * builds the adapter over the accounts list, starts a refresh and registers refresh and load-more
 * handlers. Both handlers call loadEmployees, with pageIndex reset to 1 or advanced by one. Page 1
 * responses replace the list and later pages append to it. The no-data view and the refresh layout
 * swap visibility depending on whether any account is held.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.SearchEvent2;
import com.belrozo.memberapp.model.RefreshEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.StoreManagerEditActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店员工管理界面
 */

public class ManageStoreManagerFragment extends BaseFragment {
    private NoDataView statusView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    /**
     * The same list the adapter was built with; it is cleared and refilled in place after initData
     * creates it.
     */
    private List<Account> accounts;

    /**
     * One-based page number sent with each query. Page 1 replaces the list in onSuccess, and
     * higher pages append to it.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;

    /**
     * 默认按员工姓名1，按手机号码2
     */
    private int searchType = 1;

    /**
     * 搜索关键字
     */
    private String searchKeyword = "";

    /**
     * The keyword of the previous request. When searchKeyword differs from it, loadEmployees
     * restarts at page 1 so a new search never appends to old results.
     */
    private String lastKeyword = "";


    public static ManageStoreManagerFragment newInstance() {
        return new ManageStoreManagerFragment();
    }

    /**
     * Acts only while getUserVisibleHint is true. Text that PhoneUtils accepts as a phone number
     * sets search type 2, and any other non-empty text sets 1. Empty text clears the keyword but
     * keeps the previous search type. autoRefresh then runs the onRefresh path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchEvent2 event) {
        super.onEventMainThread(event);
        if (getUserVisibleHint()) {
            if (!TextUtils.isEmpty(event.description)) {
                if (PhoneUtils.isPhoneNumber(event.description)) {
                    searchType = 2;
                } else {
                    searchType = 1;
                }
                searchKeyword = event.description;
            } else {
                searchKeyword = "";
            }

            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        accounts = new ArrayList<>();
        // Each row shows the name with the phone number in parentheses, the store name or an empty
        // string, and the account status text. Status "1" gets the orange arrow and red_yellow
        // text, and any other non-empty status gets the gray arrow and gray text.
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.clerk_management_item, (ArrayList) accounts) {

            @Override
            protected void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                ImageView clerk_manager_item_avator_iv = (ImageView) viewHolder.getView(R.id.clerk_manager_item_avator_iv);
                TextView clerk_manager_item_name_tv = (TextView) viewHolder.getView(R.id.clerk_manager_item_name_tv);
                TextView clerk_manager_item_store_name_tv = (TextView) viewHolder.getView(R.id.clerk_manager_item_store_name_tv);
                TextView clerk_manager_item_account_status_tv = (TextView) viewHolder.getView(R.id.clerk_manager_item_account_status_tv);
                // The row reads its account from accounts by position rather than from the item
                // argument.
                final Account clerk = accounts.get(position);

                if (clerk != null) {
                    clerk_manager_item_name_tv.setText(clerk.getMemberName() + "(" + clerk.getMobilePhone() + ")");

                    clerk_manager_item_store_name_tv.setText(!TextUtils.isEmpty(clerk.getOrgName()) ? clerk.getOrgName() : "");

                    if (clerk == null || TextUtils.isEmpty(clerk.getStatus())) {

                    } else if ("1".equals(clerk.getStatus())) {
                        clerk_manager_item_account_status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_orange_arrow_right, 0);
                        clerk_manager_item_account_status_tv.setTextColor(getResources().getColor(R.color.red_yellow));
                    } else {
                        clerk_manager_item_account_status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gray_arrow_right, 0);
                        clerk_manager_item_account_status_tv.setTextColor(getResources().getColor(R.color.gray));
                    }

                    clerk_manager_item_account_status_tv.setText(Account.getAccountStatus(clerk));

                    ImageLoader.loadImageFitted(hostContext, clerk.getHeadimg(), R.mipmap.pic_member_class_avator, clerk_manager_item_avator_iv);

                    // Tapping the row opens StoreManagerEditActivity for that account, with both
                    // boolean flags false.
                    viewHolder.setOnClickListener(R.id.clerk_manager_item_lyt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreManagerEditActivity.actionIntent(getActivity(), clerk, false, false);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and load-more advances one page. onSuccess later
                // checks pageIndex to choose between replacing and appending.
                pageIndex = 1;
                loadEmployees();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex += 1;
                loadEmployees();
            }

        });
    }

    /**
     * Shows the list when at least one account is held. Otherwise it hides the refresh layout with
     * GONE and shows the "没有数据" tip without its icon.
     */
    private void updateEmptyView() {
        if (accounts != null && accounts.size() != 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            statusView.hide();
        } else {
            statusView.setTip("没有数据");
            statusView.setIconVisible(false);
            statusView.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls are made because the same callback serves refresh and load-more, and either one
     * may be in progress.
     */
    private void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Example: on page 3 with an empty keyword, a search for "abc" sets lastKeyword to "abc" and
     * pageIndex to 1, so onSuccess clears the old rows before adding the results.
     */
    private void loadEmployees() {
        if (!lastKeyword.equals(searchKeyword)) {
            lastKeyword = searchKeyword;
            pageIndex = 1;
        }

        ApiRequests.queryAccounts(account.getOrgId(), searchType, searchKeyword, true, pageIndex, pageSize, new ProgressSubscriber(
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                finishLoading();
                                // The list is cleared only after a page 1 response succeeds, so a
                                // failed refresh keeps the rows already shown.
                                if (1 == pageIndex) {
                                    accounts.clear();
                                }
                                ApiResult result = (ApiResult) o;
                                // An empty or null page calls finishLoadMoreWithNoMoreData() on the layout, which the code
                                // uses when there are no more rows. The body is cast to ArrayList,
                                // so any other body type throws here.
                                if (result.getBody() != null && ((ArrayList) result.getBody()).size() > 0) {
                                    accounts.addAll((Collection) result.getBody());
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                adapter.notifyDataSetChanged();
                                // The toast appears only when the list is still empty after this
                                // page, such as an empty first page.
                                if (accounts.size() == 0) {
                                    showLongToast("没有数据");
                                }
                                updateEmptyView();
                            }

                            @Override
                            public void onFailure(BaseResponse response) {
                                // On failure, a page advanced by load-more is stepped back so the
                                // next load-more requests it again.
                                if (pageIndex > 1) {
                                    pageIndex -= 1;
                                }
                                finishLoading();
                                updateEmptyView();
                                showShortToast(response.getMessage());
                            }
                        }

                ), "findEmployeeInOrg");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(View v) {
        // NoDataView is built from the root view and starts hidden, until updateEmptyView decides
        // after the first response.
        statusView = new NoDataView(v);
        statusView.hide();

        refreshLayout = (SmartRefreshLayout) findView(v, R.id.srl_smartRefreshLayout);

        recyclerView = (RecyclerView) findView(v, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reloads only when the event is enabled and this fragment is visible. The 200 ms delay is
     * passed to autoRefresh, which then runs the onRefresh path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (refreshEvent.enabled)
            if (getUserVisibleHint()) {
                refreshLayout.autoRefresh(200);
            }
    }
}
