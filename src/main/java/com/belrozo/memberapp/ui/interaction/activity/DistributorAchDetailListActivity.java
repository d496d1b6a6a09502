/*
 * Lists per-store achievement figures for a chosen month, page by page, in a list whose rows
 * expand and collapse. initView reads the AchInfo and date extras and finds the list views;
 * initData builds the adapter over storeList and wires refresh and load-more to loadPage. Each
 * response is copied into ItemGroup.Item objects, whose generic fields carry the store name, store
 * number and five counts. The adapter formats those fields into each row.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.domian.ItemGroup;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class DistributorAchDetailListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter adapter;
    /**
     * Starts at 0. onRefresh sets it to 1 and onLoadMore raises it, so the first load-more after a
     * refresh asks for page 2.
     */
    private int pageNum = 0;
    private AchInfo achInfo;
    /**
     * Month value from the intent; loadPage appends "-1" to it when building the request.
     */
    private String selectedDate;
    /**
     * Row models rebuilt from each response; the adapter reads rows from this list by position.
     */
    private List<ItemGroup.Item> storeList = new ArrayList<>();

    @Override
    public void initData() {
        adapter = new BaseRecyclerAdapter(context, R.layout.store_ach_chain_item, storeList) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Object item, int position) {

                ItemGroup.Item storeItem = storeList.get(position);

                // isEnabled true means collapsed, with the content hidden and the indicator
                // selected; false means expanded. Because the state lives on the item, a recycled
                // view is reset to match the row it now shows.
                if (!storeItem.isEnabled()) {
                    if (holder.getView(R.id.ll_content).getVisibility() != View.VISIBLE) {
                        //展开
                        holder.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_indicator).setSelected(false);
                    }
                } else {
                    if (holder.getView(R.id.ll_content).getVisibility() != View.GONE) {
                        //收起
                        holder.getView(R.id.ll_content).setVisibility(View.GONE);
                        holder.getView(R.id.iv_indicator).setSelected(true);
                    }
                }
                // The click flips both the visible state and the item's flag, keeping them in step
                // for when the row is bound again.
                holder.setOnClickListener(R.id.ll_content_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getView(R.id.ll_content).getVisibility() == View.VISIBLE) {
                            holder.getView(R.id.ll_content).setVisibility(View.GONE);
                            holder.getView(R.id.iv_indicator).setSelected(true);
                            storeItem.setEnabled(true);
                        } else {
                            holder.getView(R.id.ll_content).setVisibility(View.VISIBLE);
                            holder.getView(R.id.iv_indicator).setSelected(false);
                            storeItem.setEnabled(false);
                        }
                    }
                });

                holder.setText(R.id.tv_store_name, storeItem.getTitle());
                holder.setText(R.id.tv_store_no, storeItem.getBarcode());
                // The count fields pass through TextFormatUtils.formatNumber before display.
                holder.setText(R.id.tv_product_integral, TextFormatUtils.formatNumber(storeItem.getImage()));
                holder.setText(R.id.tv_client_num, TextFormatUtils.formatNumber(storeItem.getSpec()));
                holder.setText(R.id.tv_new_client_num, TextFormatUtils.formatNumber(storeItem.getCode()));

                holder.setText(R.id.tv_exchange_integral, TextFormatUtils.formatNumber(storeItem.getBrand()));
                holder.setText(R.id.tv_exchange_members, TextFormatUtils.formatNumber(storeItem.getUnit()));

            }
        };
        recyclerView.setAdapter(adapter);

        // autoRefresh() is called before the listener is registered, unlike in the score details page.
        // Whether the first load reaches onRefresh depends on when SmartRefreshLayout fires the
        // callback.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                loadPage(pageNum);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadPage(pageNum);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void initView() {
        // Extras are read only when an intent is present; otherwise both fields stay null.
        titleNameText.setText(R.string.store_achievements);
        if (getIntent() != null) {
            achInfo = (AchInfo) getIntent().getSerializableExtra("STOREACHCHAINITEMKEY");
            selectedDate = getIntent().getStringExtra("SELECTEDDATEKEY");
        }

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadPage(int pageNum) {
        // The month's stores as the caller's power sees them.
        ApiRequests.getMonthStoreAchievements(account.getMemberId(), "", selectedDate + "-1", 0, pageNum, 20, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<ArrayList<AchInfo>> result = (ApiResult<ArrayList<AchInfo>>) response;
                // Page 1 replaces the list and later pages append. The check uses the parameter,
                // not the field, so the value matches the request this callback belongs to.
                if (pageNum == 1) storeList.clear();
                // An empty or null page ends paging; a refresh that returns nothing leaves the
                // list empty.
                if (result.getData() != null && result.getData().size() > 0) {
                    for (AchInfo ach : result.getData()) {
                        // Item is an inner class, so each one needs an enclosing ItemGroup
                        // instance; a fresh one is made for each row.
                        ItemGroup.Item item = new ItemGroup().new Item();
                        item.setTitle(ach.getOrgName());
                        item.setBarcode(ach.getOrgNo());
                        item.setImage(ach.getTotalPoints());
                        item.setSpec(ach.getNumTotal());
                        item.setCode(ach.getNumNewMember());
                        item.setBrand(ach.getTotalPointsRedeem());
                        item.setUnit(ach.getNumRedeem());
                        storeList.add(item);
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Redraws all rows, covering both the cleared list after a refresh and the
                // appended rows after a load-more.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rolls the page counter back only for a failed load-more that is still the latest
                // request, so a stale failure cannot undo a newer increment. Example: page 3 fails
                // while pageNum is 3, so it becomes 2 and the next load-more retries page 3. A
                // failed page 1 leaves it at 1.
                if (pageNum > 1 && DistributorAchDetailListActivity.this.pageNum == pageNum) {
                    DistributorAchDetailListActivity.this.pageNum = pageNum - 1;
                }
                toastMsgShort(response.getMessage());
            }
        }), "getStoreAch");
    }
}
