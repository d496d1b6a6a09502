/*
 * Shows a two-column grid of gifts that can be redeemed with points, for the tab given by the int
 * argument stored under "TABTITLEKEY". The host must be MyMemberDetailsActivity, which supplies
 * the point filter list, the member's available points and a flag set when a gift page opens.
 * Refresh resets pageIndex to 0 and load-more advances it. requestGifts turns the selected filter
 * into a point range and fetches a page; its callback fills the gifts list shared with the
 * adapter, turns load-more on or off, and lets updateListState show the empty state. The pending
 * request is unsubscribed by tag when the view is destroyed.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.ExchangeProdFilterInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.index.activity.MyMemberDetailsActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class ExchangeProdFragment extends BaseFragment {

    private final String tag = ExchangeProdFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list for both the adapter and the item decoration; requests clear and refill it in
     * place.
     */
    private List<ExchangeGift> gifts = new ArrayList<>();

    //View
    private NoDataView stateLayout;//缺省状态
    /**
     * Bound in ExchangeProdFragment_ViewBinding; it is shown only in the empty state of tab 1,
     * where its click switches the host to fragment 1.
     */
    @BindView(R.id.btn_go)
    protected View btn_go;

    /**
     * Tab kind from the arguments, 0 when none were given; tab 1 caps the point range at the
     * member's available points and has its own empty message, button and detail-page code.
     */
    private int tabType;
    private boolean loaded = false;
    private BaseRecyclerAdapter adapter;

    /**
     * Paging starts at 0; onSuccess uses pageIndex == 0 to tell a refresh apart from a load-more.
     */
    private final int initialPage = 0;
    private int pageIndex = initialPage;
    private int pageSize = 10;
    /**
     * Index into the host's filter list, read by the next requestGifts; changing it does not
     * reload anything by itself.
     */
    private int selectFilterIndex = 0;


    public int getSelectFilterIndex() {
        return selectFilterIndex;
    }

    public ExchangeProdFragment() {
        // Required empty public constructor
    }

    //newInstance构造法创建fragment
    public static ExchangeProdFragment newInstance(int title) {
        ExchangeProdFragment fragment = new ExchangeProdFragment();
        Bundle args = new Bundle();
        args.putInt("TABTITLEKEY", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_prod;
    }

    @Override
    protected void initView(View rootView) {
        stateLayout = new NoDataView(rootView);
        stateLayout.hide();
        refreshLayout = (SmartRefreshLayout) findView(rootView, R.id.srl_smartRefreshLayout);
        // Load-more stays off until a full page arrives.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findView(rootView, R.id.rv_recycleview);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from the first page; load-more asks for the next one.
                pageIndex = initialPage;
                requestGifts();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                requestGifts();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getInt("TABTITLEKEY");
        }
    }

    @Override
    protected void initData() {
        loaded = true;
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A two-column GridLayoutManager, typed as its LinearLayoutManager parent, with vertical
        // orientation set explicitly.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(hostContext, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        //每列间隔
        final int padding = DensityUtils.dp2px(10);
        final int paddingTop = DensityUtils.dp2px(15);
        //最后一个item底部的padding
        final int paddingBottom = DensityUtils.dp2px(40);
        // Column gaps come from the recycler's 10dp left padding plus each item's 10dp right
        // offset, so every column has 10dp on both sides.
        recyclerView.setPadding(padding, 0, 0, 0);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    outRect.top = paddingTop;
                    outRect.right = padding;

                    // Each item gets 15dp above and 10dp below, except the last position, which
                    // gets 40dp below; with 5 gifts, only position 4 gets the 40dp bottom.
                    if (position != gifts.size() - 1) {
                        outRect.bottom = padding;
                    } else {
                        outRect.bottom = paddingBottom;
                    }
                }
            }
        });

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyMemberDetailsActivity) getActivity()).setCurFragment(1);
            }
        });
    }


    @Override
    protected void onLazyLoad() {
        // Refreshes on every lazy load once initData has run; this method does not check
        // lazyLoaded itself.
        if (loaded) refreshLayout.autoRefresh();
    }

    public void setSelectFilterIndex(int selectFilterIndex) {
        this.selectFilterIndex = selectFilterIndex;
    }

    private void updateListState() {
        refreshLayout.finishRefresh();
        // Any empty result, whether from a first load or after a failure, disables load-more and
        // shows the NoDataView with a tip that depends on the tab; tab 1 also shows btn_go.
        if (gifts == null || gifts.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            if (tabType == 1) {
                stateLayout.setTip("暂无可兑换的产品，去热门产品看看");
                btn_go.setVisibility(View.VISIBLE);
            } else {
                stateLayout.setTip("暂无热门产品");
            }
            stateLayout.setIconVisible(false);
            stateLayout.show();
        } else {
            stateLayout.hide();
        }
    }


    private String getAvailablePoint() {
        // Returns null when the fragment is detached from its host.
        if (getActivity() != null) {
            return ((MyMemberDetailsActivity) getActivity()).getAvailablePoint();
        }
        return null;
    }

    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<ExchangeGift>(hostContext, R.layout.exchange_prod_item, gifts) {
            @Override
            protected void convert(RecyclerViewHolder holder, final ExchangeGift item, int position) {

                final ExchangeGift gift = gifts.get(position);

                final View v_img = holder.getView(R.id.v_img);

                final ImageView iv_img = holder.getView(R.id.iv_img);
                final ImageView iv_no_prod = holder.getView(R.id.iv_no_prod);
                // Keeps the image container square.
                ViewUtils.setAspectRatio(v_img, 1, 1);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_point = holder.getView(R.id.tv_point);
                TextView tv_price = holder.getView(R.id.tv_price);


                tv_name.setText(gift.getPrizeName());
                // Points are always shown with a suffix; the price row appears only when a price
                // string is present.
                tv_point.setText(gift.getRedeemPoints() + "积分");
                if (!TextUtils.isEmpty(gift.getPrice())) {
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setText("价值 " + gift.getPrice() + "元");
                } else {
                    tv_price.setVisibility(View.GONE);
                }

                ImageLoader.loadImage(hostContext, gift.getImageUrl(), R.color.bg_gray_img_default, 0, iv_img, false);
                // The no-product overlay is shown only when getPrizeNotUsed() returns 0.
                iv_no_prod.setVisibility(gift.getPrizeNotUsed() != 0 ? View.GONE : View.VISIBLE);

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap logs an event labelled by tab, opens the gift detail page built
                        // from the auth token, a tab-dependent code and the prize id, then tells
                        // the host a detail page was opened.
                        EventTracker.trackEvent(hostContext, "tcbj_065", SessionUtil.getMenuParams(tabType == 1 ? "打开商品详情页面(可兑换产品)" : "打开商品详情页面(推荐产品)"));
                        CommonWebViewActivity.actionIntentHttpsParams(hostContext, UrlConfig.getGiftShopDetailUrl(account.getAuthToken(), tabType == 1 ? "kdlp" : "tjlp", String.valueOf(gift.getPrizeId())), "", true, false, false);
                        setProdDetailsOpened(true);
                    }
                });
            }
        };
    }


    private void requestGifts() {

        ArrayList<ExchangeProdFilterInfo> filterInfos = getFilterInfos();

        // Without a filter list, both bounds stay -1 and are sent as they are.
        int minPoint = -1;
        int actualPoint = -1;
        // Available points come from the host as a string and are parsed on every request, even
        // for tabs that do not use them.
        int avail = Integer.valueOf(getAvailablePoint());

        // 设置最小最大
        if (null != filterInfos) {
            //最小可兑换积分
            minPoint = filterInfos.get(selectFilterIndex).getMinPoint();

            if (tabType == 1) {
                //最大可兑换积分
                int maxPoint = filterInfos.get(selectFilterIndex).getMaxPoint();
                // Tab 1 caps the upper bound at the member's points. With 500 points and a filter
                // max of 300 it sends 300; with 200 points it sends 200; with a max of -1 it sends
                // 500.
                actualPoint = maxPoint != -1 && avail >= maxPoint ? maxPoint : avail;
            } else {
                // Other tabs send the filter's max unchanged.
                actualPoint = filterInfos.get(selectFilterIndex).getMaxPoint();
            }

        }

        ProgressSubscriber result = new ProgressSubscriber<ApiResult<ArrayList<ExchangeGift>>>(new ResultCallback<ApiResult<ArrayList<ExchangeGift>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<ExchangeGift>> arrayListApiResult) {
                refreshLayout.finishRefresh();
                // Page 0 means a refresh, so the old gifts are cleared and the grid scrolls back
                // to the top.
                if (pageIndex == 0) {
                    gifts.clear();
                    recyclerView.scrollToPosition(0);
                }
                if (arrayListApiResult.getData() != null && arrayListApiResult.getData().size() > 0) {
                    // lazyLoaded is set only when rows arrive, so an empty first result leaves it
                    // false.
                    lazyLoaded = true;
                    gifts.addAll(arrayListApiResult.getData());
                    // A page shorter than pageSize ends paging: 10 rows keeps load-more on, while
                    // 7 rows turns it off.
                    if (pageSize > arrayListApiResult.getData().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                updateListState();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // A failure clears lazyLoaded so a later lazy load counts as not yet loaded, stops
                // the refresh indicator and shows the no-more-data footer.
                lazyLoaded = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                showLongToast(baseResponse.getMessage());
                updateListState();
            }
        });
        ApiRequests.queryExchangeGifts(account.getOrgId(), minPoint, actualPoint, pageIndex, pageSize, result, "getGiftList");
    }


    private ArrayList<ExchangeProdFilterInfo> getFilterInfos() {
        // Returns null when detached; requestGifts then leaves both point bounds at -1.
        if (getActivity() != null) {
            return ((MyMemberDetailsActivity) getActivity()).getListExchangeProdFilter();
        }
        return null;
    }

    /**
     * 标记商品页面已经打开
     */
    private void setProdDetailsOpened(boolean value) {
        // Does nothing when detached.
        if (getActivity() != null) {
            ((MyMemberDetailsActivity) getActivity()).setOpenedProdDetailsPage(value);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes by the same "getGiftList" tag passed in requestGifts, before the views are
        // torn down.
        SubscriptionRegistry.getInstance().unsubscribe("getGiftList");
        super.onDestroyView();
    }

}
