/*
 * Shows the user's product and gift point totals in a list header, a paged list of stores with
 * their product and gift amounts below it, and a commit button that submits a withdrawal request.
 * The store list is wrapped in HeaderWrapperAdapter, so list positions include the header and the
 * row binder shifts them by one. initAdapter starts the first store refresh and then calls
 * showNoPermissionAlert, which fills the two header totals. A successful submit shows a
 * non-cancelable alert whose button closes the host activity. Each of the three requests carries a
 * tag that onDestroy unsubscribes.
 */
package com.belrozo.memberapp.ui.me.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.belrozo.memberapp.domian.StoreSearchItem;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.StoreAvailableAmountBody;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetIntegralFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    /**
     * Wraps adapter with the header row; this wrapper is what the RecyclerView shows and what is
     * notified after each page.
     */
    private HeaderWrapperAdapter headerAdapter;

    private TextView productBalanceText;//产品账户余额
    private TextView giftBalanceText;//礼品账户余额
    /**
     * One-based page number; onRefresh sets it to 1, onLoadMore increments it, and a failed
     * load-more steps it back.
     */
    private int page;
    private final int pageSize = 10;
    /**
     * Backing list shared with adapter; convert reads from it with a one-row offset for the
     * header.
     */
    private List<StoreSearchItem> storeList = new ArrayList<>();

    /**
     * The alert currently on screen, if any; showAlert dismisses it before showing a new one, and
     * the alert's button clears it.
     */
    private AlertDialogFragment dialog;

    public GetIntegralFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_integral;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View view) {
        // The commit button sends the withdrawal request through getLoadingDialog.
        switch (view.getId()) {
            case R.id.btn_commit:
                getLoadingDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("getStoreAvailableAmount");
        SubscriptionRegistry.getInstance().unsubscribe("getStoreList");
        SubscriptionRegistry.getInstance().unsubscribe("getIntegral");

    }


    @Override
    protected void initView(View contentView) {
        refreshLayout = (SmartRefreshLayout) findView(contentView,R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(contentView,R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The header is inflated without a parent, so layout params are set by hand to fill the
        // width and wrap its height.
        LinearLayout headerView = (LinearLayout) View.inflate(hostContext,R.layout.get_integral_layout,null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        productBalanceText = (TextView) headerView.findViewById(R.id.tv_product_balance);
        giftBalanceText = (TextView) headerView.findViewById(R.id.tv_gift_balance);
        // The commit button lives in the fragment layout, not in the header.
        findView(contentView,R.id.btn_commit).setOnClickListener(this);

        initAdapter(headerView);
    }
    private void initAdapter(View headerView) {
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.store_amount_list_item, storeList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                // Position counts the header as row 0, so the first store arrives at position 1
                // and reads storeList[0]; that first store also hides its top dash separator.
                StoreSearchItem storeItem = storeList.get(position - 1);
                View dashLine = holder.getView(R.id.v_dash);
                TextView storeNameText = (TextView) holder.getView(R.id.tv_store_name);
                TextView productText = (TextView) holder.getView(R.id.tv_product_amount);
                TextView giftText = (TextView) holder.getView(R.id.tv_gift_amount);

                if (position == 1) {
                    dashLine.setVisibility(View.GONE);
                } else {
                    dashLine.setVisibility(View.VISIBLE);
                }
                storeNameText.setText(storeItem.getStoreName());
                productText.setText(TextFormatUtils.formatNumber(storeItem.getProductAmount()));
                giftText.setText(TextFormatUtils.formatNumber(storeItem.getGiftAmount()));
            }
        };
        // The wrapper, not the inner adapter, is set on the RecyclerView, so the header shows
        // above the store rows.
        headerAdapter = new HeaderWrapperAdapter(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);

        // The first load goes through the refresh path, which sets page to 1.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadStoreList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadStoreList(false);
            }
        });

        // Loads the header totals right after the list is set up.
        showNoPermissionAlert();
    }

    private void showAlert(String message) {
        // Skips the dialog when there is no activity, it is finishing or the fragment is not
        // added, since showing it needs the child fragment manager and the button finishes the
        // activity.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Any earlier alert is dismissed so only one is shown at a time.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
        dialog = new AlertDialogFragment();
        dialog.setText(message)
                .setCancelableByUser(false)
                .setPositiveButtonListener("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissAllowingStateLoss();
                        dialog = null;
                        getActivity().finish();
                    }
                })
                .show(getChildFragmentManager(), dialog.getTag());
    }

    private void getLoadingDialog() {
        // Submits the withdrawal: status 0 shows the server message in the blocking alert, any
        // other status shows it as a toast, and a null body shows a failure toast.
        ApiRequests.submitDrawings(account.getMobilePhone(),new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ApiResult apiResult = (ApiResult) result;
                if (apiResult.body() != null) {
                    if (((BaseResponseWithObject<String>)apiResult.body()).getStatus() == 0) {
                        showAlert(""+((BaseResponseWithObject<String>)apiResult.body()).getErrorMsg());

                    } else {
                        showShortToast(""+((BaseResponseWithObject<String>)apiResult.body()).getErrorMsg());

                    }
                } else {
                    showShortToast("提取失败");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showShortToast(baseResponse.getMessage());

            }
        }, hostContext),"getIntegral");
    }

    private void showNoPermissionAlert() {
        // Fills the header totals: each non-empty total is parsed and formatted into its label,
        // and an empty total leaves that label unchanged. A null body shows a no-amount toast, and
        // a non-zero status shows the server message.
        ApiRequests.checkDraw(account.getMobilePhone(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ApiResult apiResult = (ApiResult) result;
                if (apiResult.body() != null) {
                    if (((BaseResponseWithObject<StoreAvailableAmountBody>)apiResult.body()).getStatus() == 0) {
                        StoreAvailableAmountBody body = ((BaseResponseWithObject<StoreAvailableAmountBody>)apiResult.body()).getBody();
                        if (body != null) {
                            if (!TextUtils.isEmpty(body.getProductPointsTotal())) {
                                int productPoints = Integer.valueOf(body.getProductPointsTotal());
                                productBalanceText.setText(TextFormatUtils.formatNumber(Integer.valueOf(productPoints)));
                            }
                            if (!TextUtils.isEmpty(body.getGiftPointsTotal())) {
                                int giftPoints = Integer.valueOf(body.getGiftPointsTotal());
                                giftBalanceText.setText(TextFormatUtils.formatNumber(Integer.valueOf(giftPoints)));
                            }
                        } else {
                            showShortToast("没有额度数据");
                        }

                    } else {
                        showShortToast(""+((BaseResponseWithObject<String>)apiResult.body()).getErrorMsg());

                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showShortToast(baseResponse.getMessage());

            }
        }, hostContext),"getStoreAvailableAmount");
    }
    /**
     * Stops both the refresh and load-more spinners; called at the start of every store list
     * response and on failure.
     */
    private void finishRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    //加载门店列表
    private void loadStoreList(final boolean isRefresh) {
        // Requests stores with an empty first filter, the fixed value 3 and the account's org id,
        // paged by page and pageSize.
        ApiRequests.searchStore(account.getMobilePhone(),
                "",
                Integer.valueOf("3"),
                account.getOrgId(),
                page,
                pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        finishRefresh();
                        // A refresh clears the old stores only once the response arrives.
                        if (isRefresh) {
                            storeList.clear();
                        }
                        ApiResult apiResult = (ApiResult) result;
                        if (apiResult.body() != null) {
                            if (((BaseResponseWithList<StoreSearchItem>)apiResult.body()).getStatus() == 0) {
                                if (((BaseResponseWithList<StoreSearchItem>)apiResult.body()).getBody() != null && ((BaseResponseWithList<StoreSearchItem>)apiResult.body()).getBody().size() > 0) {
                                    storeList.addAll(((BaseResponseWithList<StoreSearchItem>)apiResult.body()).getBody());
                                    // A page shorter than pageSize, such as 4 of 10, ends paging;
                                    // an empty or missing page does the same.
                                    if (((BaseResponseWithList<StoreSearchItem>)apiResult.body()).getBody().size() < pageSize) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                showShortToast(""+((BaseResponseWithList<StoreSearchItem>)apiResult.body()).getErrorMsg());
                            }
                        }
                        // The wrapper is notified because it is the adapter attached to the
                        // RecyclerView.
                        headerAdapter.notifyDataSetChanged();
                        if (storeList.size() == 0) {
                            showShortToast("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        showShortToast(baseResponse.getMessage());
                        // Only load-more rolls page back, so the next load-more retries the same
                        // page: a failure on page 2 leaves page at 1.
                        if (!isRefresh) {
                            page--;
                        }
                        finishRefresh();
                    }
                }), "getStoreList");
    }
}
