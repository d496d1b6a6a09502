/*
 * Shows a refreshable list of clerk accounts for the logged-in account's store, each with its
 * review status, and opens the edit screen when a row is tapped. initView binds the refresh
 * layout, the list and the empty-state view; initData then builds the adapter over accountList and
 * starts a refresh whose listener calls showNoPermissionAlert to query a page. Each successful
 * response replaces accountList, and getLoadingDialog switches between the list and the "没有数据"
 * tip. EventBus search and refresh events from the parent page update keyword and restart the
 * refresh, but only while this fragment is the visible page.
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
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.RefreshEvent;
import com.belrozo.memberapp.model.SearchEvent2;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.StoreManagerEditActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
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
 * 店员审核列表
 */
public class ReviewStoreManagerFragment extends BaseFragment {

    /**
     * Backing list shared by the adapter and the query callback; it is cleared and refilled in
     * place, so the adapter always sees the same instance.
     */
    private List<Account> accountList; //账号列表
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter; //适配器
    private SmartRefreshLayout refreshLayout;
    private NoDataView statusViewHelper;

    /**
     * Page sent with each query; reset to 1 on pull-to-refresh or when the keyword changes, and
     * increased by load-more.
     */
    private int pageIndex = 1; //页码
    private final int pageSize = 10;

    private String keyword = ""; //关键字
    /**
     * Keyword used by the previous query; showNoPermissionAlert compares it with keyword to detect
     * a new search. Both start as "", so the first query does not count as a change.
     */
    private String lastKeyword = "";

    public static ReviewStoreManagerFragment newInstance() {
        ReviewStoreManagerFragment fragment = new ReviewStoreManagerFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

    @Override
    protected void initData() {
        accountList = new ArrayList<>();
        // Needs initView to have run first, since recyclerView and refreshLayout are assigned
        // there.
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.clerk_management_item, accountList) {
            @Override
            protected void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                ImageView avatorIv = viewHolder.getView(R.id.clerk_manager_item_avator_iv); //头像
                TextView nameTv = viewHolder.getView(R.id.clerk_manager_item_name_tv); //姓名(电话号)
                TextView storeNameTv = viewHolder.getView(R.id.clerk_manager_item_store_name_tv); //店铺名字
                TextView statusTv = viewHolder.getView(R.id.clerk_manager_item_account_status_tv); //店员账号状态

                // Reads the row from accountList by position rather than from item; the adapter
                // was built over this same list.
                final Account account = accountList.get(position);
                if (account != null) {
                    //店员名字（手机号）
                    nameTv.setText(account.getMemberName() + "(" + account.getMobilePhone() + ")");
                    //所属店铺名
                    storeNameTv.setText(TextUtils.isEmpty(account.getOrgName()) ? "" : account.getOrgName());

                    //店员账号审核状态
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gray_arrow_right, 0);
                    // Together with the arrow reset above, this restores the gray style before the
                    // status check, because row views are reused and a row last shown as pending
                    // would otherwise keep its orange arrow and color.
                    statusTv.setTextColor(getResources().getColor(R.color.gray));
                    // Status mapping: "0" is pending and shown in orange, "1" passed, "2"
                    // rejected; an empty or other value keeps the gray style and sets no text.
                    if (!TextUtils.isEmpty(account.getStatus())) {
                        if ("0".equals(account.getStatus())) {
                            statusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_orange_arrow_right, 0);
                            statusTv.setTextColor(getResources().getColor(R.color.red_yellow));
                            statusTv.setText("待审核");
                        } else if ("1".equals(account.getStatus())) {
                            statusTv.setText("通过");
                        } else if ("2".equals(account.getStatus())) {
                            statusTv.setText("不通过");
                        }
                    }

                    //账号头像
                    ImageLoader.loadImageFitted(hostContext, account.getHeadimg(), R.mipmap.pic_member_class_avator, avatorIv);

                    // The listener captures this row's account, so the edit screen opens for the
                    // tapped item, with the two flags passed as false and true.
                    viewHolder.setClickListener(R.id.clerk_manager_item_lyt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreManagerEditActivity.actionIntent(getActivity(), account, false, true);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Starts the first load; the refresh it starts is handled by the listener registered next,
        // whose onRefresh queries page 1.
        refreshLayout.autoRefresh();
        //刷新列表, 重新加载数据
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at the first page.
                pageIndex = 1;
                showNoPermissionAlert();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances to the next page before querying with the same keyword.
                ReviewStoreManagerFragment.this.pageIndex++;
                showNoPermissionAlert();
            }
        });
    }

    @Override
    protected void initView(View parent) {
        statusViewHelper = new NoDataView(parent);
        statusViewHelper.hide(); //默认隐藏

        refreshLayout = findView(parent, R.id.srl_smartRefreshLayout);
        // Load-more is turned off, so the list is updated by pull-to-refresh and by the parent
        // page's events below.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = findView(parent, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onLazyLoad() {


    }


    /**
     * 查询列表
     */
    private void showNoPermissionAlert() {

        // Example: keyword changes from "" to "abc" while pageIndex is 3; lastKeyword becomes
        // "abc" and the query is sent for page 1.
        if (!lastKeyword.equals(keyword)) { //关键字变动时候重新加载
            lastKeyword = keyword;
            pageIndex = 1;
        }

        // Queries the clerk accounts of the current account's store filtered by keyword; the
        // subscription is registered under "listApplyLog" so onDestroyView can cancel it.
        ApiRequests.queryAccountsByStore(account.getOrgId(), keyword, pageIndex, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                // 加载数据
                refreshLayout.finishRefresh();

                // Every successful response replaces the list contents instead of appending to
                // them.
                accountList.clear();

                ApiResult apiResult = (ApiResult) value;
                // Null or empty data leaves the list empty, which getLoadingDialog then shows as
                // the no-data state.
                if (apiResult.getData() != null && ((ArrayList) apiResult.getData()).size() > 0) {
                    accountList.addAll((Collection) apiResult.getData());
                }
                adapter.notifyDataSetChanged();

                // Runs after notifyDataSetChanged so the visibility switch reflects the new
                // contents.
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse result) {

                refreshLayout.finishRefresh();

                // On failure the list keeps its previous contents; the visibility switch is still
                // re-applied and the server message is shown.
                getLoadingDialog();
                showShortToast(result.getMessage());
            }

        }), "listApplyLog");
    }

    @Override
    public void onDestroyView() {
        // After the base teardown, cancels the query tagged "listApplyLog" so a late response does
        // not update views of the destroyed layout.
        super.onDestroyView();
        //取消订阅
        SubscriptionRegistry.getInstance().unsubscribe("listApplyLog");
    }

    /**
     * 根据查询结果，处理页面控件显隐
     */
    private void getLoadingDialog() {
        // When the list is empty the whole refresh layout is hidden and the tip is shown without
        // its icon; otherwise the list is shown and the tip hidden.
        if (accountList == null || accountList.size() == 0) { //无数据时
            statusViewHelper.setTip("没有数据");
            statusViewHelper.setIconVisible(false);
            statusViewHelper.show();
            refreshLayout.setVisibility(View.GONE);
        } else { //有数据
            refreshLayout.setVisibility(View.VISIBLE);
            statusViewHelper.hide();
        }
    }

    /**
     * 上级页面搜索关键字触发列表刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchEvent2 reportEvent) {
        super.onEventMainThread(reportEvent);
        // Events are ignored while this fragment is not the visible page, so only the current tab
        // reacts to the parent's search box.
        if (getUserVisibleHint()) {
            // An empty or null description clears the filter; showNoPermissionAlert then sees a
            // keyword different from lastKeyword and restarts at page 1.
            if (!TextUtils.isEmpty(reportEvent.description)) {
                keyword = reportEvent.description;
            } else {
                keyword = "";
            }
            // Goes through onRefresh, so pageIndex is also set back to 1.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 父界面手动刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Acts only when the event is enabled and the fragment is visible; the refresh starts
        // after a 200 ms delay.
        if (event.enabled && getUserVisibleHint()) {
            refreshLayout.autoRefresh(200);
        }
    }
}
