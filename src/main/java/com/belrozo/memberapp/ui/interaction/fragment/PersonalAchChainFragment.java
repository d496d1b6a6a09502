/*
 * Builds a paged ranking of clerks' monthly achievements. A header holding the month picker, the
 * store selector and the query button is placed as row 0 of the list. The query button resets
 * paging and clears the list before the first page is fetched, and pulling up fetches the next
 * page. Each successful page is appended to achList and the whole list is re-sorted by total
 * points, so ranks are recomputed across everything loaded so far. The store choice arrives as an
 * EventBus StoreInfo event and only takes effect on the next request.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalAchChainFragment extends BaseFragment implements View.OnClickListener  {

    private TextView monthText;
    private TextView searchExplainText;

    /**
     * This list is shared: the inner adapter binds from it and loadClerkAch appends to it. It must
     * be cleared before a new query, or old rows would mix with new ones.
     */
    private List<AchInfo> achList = new ArrayList<>();

    /**
     * Null until a store is picked; while it is null the request sends "" as the org id.
     */
    private StoreInfo selectedStore;

    /**
     * A 1-based page index. It is raised before each load-more request and lowered again when that
     * request fails.
     */
    private int pageNo = 1;
    private final int pageSize = 10;

    private View  listBackground;
    private TextView storeNameText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private BaseRecyclerAdapter adapter;
    private HeaderWrapperAdapter headerAdapter;
    private final String productPointSortKey = "new_product_point";
    private final String tradeMemberSortKey = "trade_member";
    private final String newMemberSortKey = "new_member";
    private String sortKey = productPointSortKey;
    private DatePickerDialog monthPicker;//月份选择

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    protected void initData() {
        // The picker only writes the chosen year-month into monthText; nothing is reloaded until
        // the query button is pressed.
        monthPicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH);
        monthPicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                monthText.setText(DateUtils.formatYearMonth(date));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_month_shop_header_month_tv: //月份
                // Opens the picker anchored to monthText at the bottom, preset to the month that
                // monthText currently shows.
                monthPicker.show(monthText,Gravity.BOTTOM, 0,0, DateUtils.parseYearMonth(monthText.getText().toString()));
                break;
            case R.id.btn_query: //查询
                // The steps run in this order: the page index and list are reset and the wrapper
                // is notified before the request. The no-more-data flag is also cleared, so
                // load-more works again after an earlier empty page.
                pageNo = 1;
                listBackground.setVisibility(View.INVISIBLE);
                achList.clear();
                headerAdapter.notifyDataSetChanged();
                showProgressDialog();
                refreshLayout.setNoMoreData(false);
                loadClerkAch(sortKey);
                break;
            case R.id.tv_store_name: //选择门店
                // Search type "2" is set on the activity class before it starts; the chosen store
                // comes back through onEventMainThread.
                CommonStoreNameActivity.setStoreSearchType("2");
                startActivity(new Intent(hostContext,CommonStoreNameActivity.class));
                break;
        }
    }

    /**
     * This runs on the main thread, so the store name view can be updated directly. The selection
     * is kept for the next request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo event) {
        super.onEventMainThread(event);
        selectedStore = event;
        storeNameText.setText(event.getOrgName());
    }

    private void initAdapter(final View headerView) {
        // The inner adapter is built over achList but shown through the header wrapper, so each
        // data row arrives with an index one higher than its place in the list.
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.personal_ach_common_table_item, achList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object o, int pos) {

                // Position 0 is the header view
                AchInfo ach = achList.get(pos - 1);

                TextView rankText = (TextView) holder.getView(R.id.tv_rank);
                TextView nameText = (TextView) holder.getView(R.id.tv_name);
                View bottomLayout = holder.getView(R.id.ll_bottom);
                LinearLayout layout = (LinearLayout) holder.getView(R.id.lyt_personal_ach_common);
                bottomLayout.setVisibility(View.VISIBLE);

                TextView integralText = (TextView) holder.getView(R.id.tv_integral);
                TextView clientNumText = (TextView) holder.getView(R.id.tv_client_num);
                TextView newClientNumText = (TextView) holder.getView(R.id.tv_new_client_num);
                TextView storeNameText = (TextView) holder.getView(R.id.tv_store_name);
                holder.getView(R.id.v_divider);

                // Padding is set again on every bind: 20dp on the left and right, 8dp on the top
                // and bottom.
                layout.setPadding(DensityUtils.dp2px(20.0F),DensityUtils.dp2px(8.0F), DensityUtils.dp2px(20.0F),DensityUtils.dp2px(8.0F));

                // pos is used directly as the rank: the first AchInfo is bound at pos 1 and shown
                // as rank 1.
                rankText.setText(pos + "");
                if(ach != null){
                    nameText.setText(ach.getMemberName()+"");
                    integralText.setText(TextFormatUtils.formatNumber(ach.getTotalPoints()));
                    clientNumText.setText(TextFormatUtils.formatNumber(ach.getNumTotal()));
                    newClientNumText.setText(TextFormatUtils.formatNumber(ach.getNumNewMember()));
                    storeNameText.setVisibility(View.VISIBLE);
                    // The right-hand icon is drawn only when the first role counts as store
                    // manager. The else branch clears it, so a recycled row does not keep the icon
                    // from another member.
                    if(ach.getRoles() != null && ach.getRoles().length > 0 && Account.isStoreManager(ach.getRoles()[0])){
                        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_store_manager, 0);
                    }else{
                        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    storeNameText.setText(ach.getOrgName()+"");

                }
            }
        };

        // The header wrapper, not the inner adapter, is attached and notified, so the header and
        // the rows refresh together.
        headerAdapter = new HeaderWrapperAdapter<BaseRecyclerAdapter>(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);

        // Each pull-up advances the page before requesting. The month and store are read from the
        // header at that moment, so changing them without pressing query changes what the next
        // page fetches.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo ++;
                loadClerkAch(sortKey);
            }

        });
    }

    private void loadClerkAch(final String sortKey) {
        // Sends a fixed -1L, the selected store's org id or "", the month text with "-1" appended,
        // and the current pageNo with a page size of 10.
        ApiRequests.getMonthClerkTotal(account.getMemberId(), "", -1L, selectedStore != null ?selectedStore.getOrgId() :"" , monthText.getText().toString() + "-1", 1, pageNo, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        refreshLayout.finishLoadMore();
                        // Load-more starts disabled in initView and is turned on only after a
                        // successful response.
                        refreshLayout.setEnableLoadMore(true);
                        searchExplainText.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                        ApiResult result = (ApiResult) o;
                        if(result.body() != null && ((ArrayList) result.body()).size() > 0){
                            if (listBackground.getVisibility() != View.VISIBLE) {
                                listBackground.setVisibility(View.VISIBLE);
                            }
                            // The new page is appended and then the full list is re-sorted. For
                            // example, if page 1 held 300 and 200 points and page 2 brings 250,
                            // the rows become 300, 250, 200 and the ranks shift to match.
                            achList.addAll((Collection) result.body());
                            sortList(achList,1);

                        }else{
                            // An empty page ends paging until the query button clears the
                            // no-more-data flag.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        headerAdapter.notifyDataSetChanged();
                        // The toast appears only when nothing at all has been loaded, not when a
                        // later page is empty after earlier rows.
                        if(achList.size() == 0){
                            showLongToast("没有数据");
                        }



                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        refreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore, so the next pull-up requests the
                        // same page again; page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        dismissProgressDialog();
                        searchExplainText.setVisibility(View.VISIBLE);
                        showShortToast(response.getMessage());
                    }
                }), "getClerkAch");
    }


    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) findView(view, R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(view, R.id.rv_recycleview);

        // Pull-to-refresh stays off; load-more is turned on only after a successful request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        findView(view,R.id.ll_rv_layout).setBackgroundColor(Color.WHITE);

        // The header layout is inflated without a parent and handed to the wrapper as its header
        // row, so all of its views are looked up in listContentView rather than in the fragment
        // view.
        LinearLayout listContentView = (LinearLayout) View.inflate(hostContext, R.layout.personal_ach_chain_layout, null);

        monthText = listContentView.findViewById(R.id.date_month_shop_header_month_tv);
        // Starts on the current month. The same text is parsed for the picker and sent in the
        // request.
        monthText.setText(DateUtils.formatYearMonthDate(new Date()));
        monthText.setOnClickListener(this);
        storeNameText = listContentView.findViewById(R.id.tv_store_name);
        storeNameText.setOnClickListener(this);
        listContentView.findViewById(R.id.lyt_search_explain).setBackgroundColor(Color.WHITE);
        listContentView.findViewById(R.id.btn_query).setOnClickListener(this);
        searchExplainText = listContentView.findViewById(R.id.tv_search_explain);
        // Stays hidden until the first response or failure.
        searchExplainText.setVisibility(View.GONE);
        listBackground = listContentView.findViewById(R.id.ll_list_bg);

        initAdapter(listContentView);
    }


    /**
     * Sorts in place. The only caller passes 1, which selects the else branch: higher total points
     * come first, and empty values count as 0.
     */
    private void sortList(List<AchInfo> list, final int type) {
        Collections.sort(list, new Comparator<AchInfo>() {
            @Override
            public int compare(AchInfo db1, AchInfo db2) {
                // type 1: higher total points first
                if (type == 0) {
                    long invitee1 = TextUtils.isEmpty(db1.getTotalPoints()) ? 0 : Long.parseLong(db1.getTotalPoints());
                    long invitee2 = TextUtils.isEmpty(db2.getTotalPoints()) ? 0 : Long.parseLong(db2.getTotalPoints());
                    if (invitee1 < invitee2) {
                        return 1;
                    } else if (invitee1 < invitee2) {
                        return -1;
                    } else {
                        return 0;
                    }

                } else {
                    // Worked case: "120" against "45" gives 120 > 45 and returns -1, so the
                    // 120-point row comes first.
                    long invitee1 = TextUtils.isEmpty(db1.getTotalPoints()) ? 0 : Long.parseLong(db1.getTotalPoints());
                    long invitee2 = TextUtils.isEmpty(db2.getTotalPoints()) ? 0 : Long.parseLong(db2.getTotalPoints());
                    if (invitee1 > invitee2) {
                        return -1;
                    } else if (invitee1 < invitee2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }
}
