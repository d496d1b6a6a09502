/*
 * Shows a paged list of monthly distributor achievement records beneath a query header that holds
 * a month picker, a store chooser and a distributor name field. initView builds that header, and
 * initData wraps the row adapter with it, so list position 0 is the header and data rows start at
 * 1. Pull-to-refresh, load-more and the query button all call loadAch, which sends the header's
 * current values. On page 1 the results replace the shared achList, and on later pages they are
 * appended. A store chosen in CommonStoreNameActivity comes back as a StoreInfo event and is kept
 * in selectedStore for the next query.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.interaction.activity.DistributorAchDetailListActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistributorAchFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout headerLayout;

    private BaseRecyclerAdapter adapter;
    private HeaderWrapperAdapter headerAdapter;

    private TextView monthText;
    private TextView storeNameText;
    private EditText distributorNameEdit;

    private DatePickerDialog monthPicker;

    /**
     * Null until a StoreInfo event arrives; until then loadAch sends an empty string as the org
     * id.
     */
    private StoreInfo selectedStore;

    /**
     * Backing list shared with the row adapter; loadAch changes it in place, so rows update only
     * after headerAdapter is notified.
     */
    private List<AchInfo> achList = new ArrayList<>();

    /**
     * Page last requested: refresh and query set it to 1 and load-more adds one, so requests go 1,
     * 2, 3, each asking for pageSize rows.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    /**
     * Intent extra keys for the detail screen: the clicked row's AchInfo and the month text shown
     * at click time.
     */
    public final static String SelectedDateKey = "SELECTEDDATEKEY";
    public final static String StoreAchChainItemKey = "STOREACHCHAINITEMKEY";

    /**
     * Uses recyclerView, headerLayout and monthText, so initView must already have set them.
     */
    @Override
    protected void initData() {
        monthPicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH);
        // The picked month is written back into monthText, which loadAch and row clicks read
        // later.
        monthPicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                monthText.setText(DateUtils.formatYearMonth(date));
            }
        });

        adapter = new BaseRecyclerAdapter(hostContext, R.layout.store_ach_chain_item, achList) {
            @Override
            protected void bindViewHolder(RecyclerViewHolder helper, Object item, int position) {
                // 位置包含头部，需减一
                final AchInfo achInfo = achList.get(position - 1);
                helper.setText(R.id.tv_store_name, achInfo.getOrgName());
                helper.setText(R.id.tv_store_no, achInfo.getOrgNo());
                // Each row shows only its title bar: the indicator is selected and the content
                // area hidden, and tapping the title opens the detail list.
                helper.getView(R.id.iv_indicator).setSelected(true);
                helper.getView(R.id.ll_content).setVisibility(View.GONE);
                helper.setOnClickListener(R.id.ll_content_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(hostContext, DistributorAchDetailListActivity.class);
                        intent.putExtra(StoreAchChainItemKey, achInfo);
                        // The month is read when the row is clicked, so a month picked after
                        // binding is still the one passed.
                        intent.putExtra(SelectedDateKey, monthText.getText().toString());
                        startActivity(intent);
                    }
                });
            }
        };
        // The header wraps the data adapter, which is why bindViewHolder subtracts one from the
        // position.
        headerAdapter = new HeaderWrapperAdapter(adapter);
        headerAdapter.addHeaderView(headerLayout);
        recyclerView.setAdapter(headerAdapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadAch(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; its rows are appended after the existing ones.
                pageIndex++;
                loadAch(pageIndex);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_month_shop_header_month_tv:
                // Opens the picker below monthText, preset to the month it currently shows.
                monthPicker.show(monthText, Gravity.BOTTOM, 0, 0, DateUtils.parseYearMonth(monthText.getText().toString()));
                break;
            case R.id.tv_store_name:
                // Sets search type "2" on CommonStoreNameActivity before starting it; the chosen
                // store comes back through onEventMainThread.
                CommonStoreNameActivity.setStoreSearchType("2");
                Intent intent = new Intent(hostContext, CommonStoreNameActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_query:
                pageIndex = 1;
                showProgressDialog();
                // Clears any no-more-data state left by an earlier empty page, so load-more works
                // again for the new filters.
                refreshLayout.setNoMoreData(false);
                loadAch(pageIndex);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo storeInfo) {
        super.onEventMainThread(storeInfo);
        this.selectedStore = storeInfo;
        // Concatenating with "" turns a null org name into the text "null".
        storeNameText.setText(storeInfo.getOrgName() + "");
    }

    /**
     * Sends the member id, the selected org id or an empty string, the trimmed distributor name,
     * the month text with "-1" appended, and the page and page size. The parameter shadows the
     * field, so the callback checks the page this call requested.
     */
    private void loadAch(final int pageIndex) {
        ApiRequests.queryMonthlyDealerTotal(account.getMemberId(),selectedStore != null?selectedStore.getOrgId():"",distributorNameEdit.getText().toString().trim(),monthText.getText().toString() + "-1",0,pageIndex,pageSize,new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Either a refresh or a load-more may have started this call, so both are
                // finished; refresh is then switched off.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setEnableRefresh(false);
                dismissProgressDialog();
                ApiResult<List<AchInfo>> achInfoApiResult = (ApiResult) response;
                // A page with rows replaces the list on page 1 and is appended otherwise. A null
                // or empty page marks the end; for example, page 3 returning nothing leaves pages
                // 1 and 2 shown and stops load-more.
                if(achInfoApiResult.getData() != null && achInfoApiResult.getData().size() > 0){
                    if(pageIndex == 1){
                        achList.clear();
                    }
                    achList.addAll(achInfoApiResult.getData());
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Notifies the header wrapper, which is the adapter the RecyclerView holds.
                headerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // Stops both spinners and shows the server message; achList is left unchanged.
                dismissProgressDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                showShortToast(baseResponse.getMessage());
            }
        }),"getDealerAch");
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = view.findViewById(R.id.srl_smartRefreshLayout);

        // The query header is inflated here and added as the list's first item, so it scrolls with
        // the records.
        headerLayout = (LinearLayout) View.inflate(hostContext, R.layout.common_data_month_query, null);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows the distributor name section of the shared header layout.
        headerLayout.findViewById(R.id.distributor_lyt).setVisibility(View.VISIBLE);
        monthText = headerLayout.findViewById(R.id.date_month_shop_header_month_tv);
        // Starts from the current date; loadAch appends "-1" to whatever text this holds.
        monthText.setText(DateUtils.formatYearMonthDate(new Date()));
        monthText.setOnClickListener(this);
        distributorNameEdit = headerLayout.findViewById(R.id.edt_distributor_name);
        distributorNameEdit.clearFocus();
        storeNameText =  headerLayout.findViewById(R.id.tv_store_name);
        storeNameText.setOnClickListener(this);
        headerLayout.findViewById(R.id.btn_query).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    protected void onLazyLoad() {

    }
}
