/*
 * Shows a paged list of experience-detail records filtered by a date range, an optional store, an
 * activity type and an optional phone number. The filter controls live in an inflated header view
 * that is added as the single header of a wrapper adapter, so list rows sit one position after the
 * header. Pressing query resets paging and calls getLoadingDialog, which reads the current filter
 * values and fills the shared details list on success or rolls back paging on failure. A store
 * comes back from a separate picker activity as an EventBus StoreInfo event, accepted only while
 * storeSelectTag is set. Load-more stays off until a query succeeds, and pull-to-refresh stays
 * off.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ExperienceDetail;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.SingleSelectWheelDialog;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  @desc 体验详情列表
 */

public class ExperienceDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Binds rows from details; the recycler view is given wrapperAdapter, which adds the header,
     * so change notifications go through wrapperAdapter.
     */
    private BaseRecyclerAdapter adapter;
    private HeaderWrapperAdapter wrapperAdapter;

    private View headerView;

    /**
     * Tells the shared date picker's callback which field to update: 1 is the start time, 2 is the
     * end time; onClick sets it before showing the picker.
     */
    private int timeSelector = 1;
    private DatePickerDialog timePicker;

    /**
     * Passed to the adapter when it is built, so clearing or appending here changes what the
     * adapter shows after the next notify.
     */
    private List<ExperienceDetail> details = new ArrayList<>();

    private List<String> activityTypeNames = new ArrayList<>();
    private SingleSelectWheelDialog activityTypeDialog;
    /**
     * Stays null until the activity-type dialog is confirmed; after that it is either a single
     * index such as "3" or the full list "1,2,3,4,5".
     */
    private String activityTypeIds;
    /**
     * The request only uses whether this is non-null.
     */
    private StoreInfo selectedStore;

    /**
     * Set just before the store picker is launched and cleared once an event is taken, so
     * StoreInfo events posted for other screens are ignored here.
     */
    private String storeSelectTag = "";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView storeNameView;
    private TextView activityTypeNameView;
    private EditText phoneNumEdit;
    private Button queryButton;
    private View queryResultTipsView;

    /**
     * Starts at 1; a query resets it to 1, load-more raises it before the request, and a failed
     * request on a page above 1 lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static ExperienceDetailsFragment newInstance() {
        ExperienceDetailsFragment fragment = new ExperienceDetailsFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

    @Override
    protected void initView(View view) {
        // Inflated without a parent because it is handed to wrapperAdapter as a header row rather
        // than placed in the fragment layout.
        headerView = View.inflate(hostContext, R.layout.header_care_details, null);
        //隐藏头部中不需要的筛选项
        findView(headerView,R.id.rl_care_type).setVisibility(View.GONE);
        findView(headerView,R.id.rl_communicate_clerk).setVisibility(View.GONE);
        refreshLayout = findView(view, R.id.srl_smartRefreshLayout);

        recyclerView = findView(view, R.id.rv_recycleview);

        // Load-more is switched on in the success callback, so the first page can only come from
        // the query button.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);


        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only chain-management accounts get the store filter row shown and made clickable in the
        // list.
        if (Account.isChainManagement(account)) {
            findView(headerView,R.id.rl_store_name).setVisibility(View.VISIBLE);
        }

        startTimeView = findView(headerView,R.id.tv_time1);
        endTimeView = findView(headerView,R.id.tv_time2);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        // The default range runs from one week ago to today. Both texts are later parsed back with
        // DateUtils.parseDate, so anything written here must stay in a format that parse accepts.
        startTimeView.setText(DateUtils.getWeekAgoDate());
        endTimeView.setText(DateUtils.getTodayString());

        storeNameView = findView(headerView,R.id.tv_store_name);
        activityTypeNameView = findView(headerView,R.id.tv_activity_type_name);
        phoneNumEdit = findView(headerView,R.id.et_phone_num);
        queryButton = findView(headerView,R.id.btn_query);
        queryButton.setOnClickListener(this);
        queryResultTipsView = findView(headerView,R.id.query_result_tips_lyt);

        findView(headerView,R.id.rl_store_name).setOnClickListener(this);
        findView(headerView,R.id.rl_activity_type).setOnClickListener(this);

        timePicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        timePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                switch (timeSelector) {
                    case 1://startTime
                        startTimeView.setText(DateUtils.formatDateIso(date));
                        // Chain-management accounts get a range capped at seven days: if
                        // daysBetween reports 7 or more, or the new start is after the end, the
                        // end becomes start plus 6 days. For example, picking day 1 as the start
                        // sets the end to day 7.
                        if (Account.isChainManagement(account)) {
                            if (DateUtils.daysBetween(date, DateUtils.parseDate(endTimeView.getText().toString())) >= 7) {
                                endTimeView.setText(DateUtils.formatDateIso(DateUtils.addDays(date, 6)));
                            } else if (date.after(DateUtils.parseDate(endTimeView.getText().toString()))) {
                                endTimeView.setText(DateUtils.formatDateIso(DateUtils.addDays(date, 6)));
                            }
                        } else {
                            // Other accounts have no width cap; only a start later than the end is
                            // corrected, by moving the end to one month after the start.
                            if (date.after(DateUtils.parseDate(endTimeView.getText().toString()))) {
                                endTimeView.setText(DateUtils.formatDateAddMonths(date,1));
                            }
                        }
                        break;
                    case 2://endTime
                        endTimeView.setText(DateUtils.formatDateIso(date));
                        // Mirror of the start case: for chain-management accounts a gap of 7 or
                        // more days, or an end before the start, moves the start to 6 days before
                        // the new end.
                        if (Account.isChainManagement(account)) {
                            if (DateUtils.daysBetween(date, DateUtils.parseDate(startTimeView.getText().toString())) >= 7) {
                                startTimeView.setText(DateUtils.formatDateIso(DateUtils.addDays(date, -6)));
                            } else if (date.before(DateUtils.parseDate(startTimeView.getText().toString()))) {
                                startTimeView.setText(DateUtils.formatDateIso(DateUtils.addDays(date, -6)));
                            }
                        } else {
                            // For other accounts an end earlier than the start pulls the start
                            // back one month from the end.
                            if (date.before(DateUtils.parseDate(startTimeView.getText().toString()))) {
                                startTimeView.setText(DateUtils.formatDateAddMonths(date,-1));
                            }
                        }
                        break;
                }
            }
        });
        activityTypeDialog = new SingleSelectWheelDialog(hostContext);
        activityTypeDialog.setOnConfirmListener(new SingleSelectWheelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int selectedIndex, String selectString) {
                activityTypeNameView.setText(selectString);

                // Index 0 is the first entry in activityTypeNames and sends every id. Any other
                // index is sent as its own number, so choosing index 2 sends "2". The order of
                // entries in initData therefore decides which id each label sends.
                if (selectedIndex > 0) {
                    activityTypeIds = selectedIndex + "";
                } else {
                    activityTypeIds = "1,2,3,4,5";
                }
            }
        });

        queryButton.setEnabled(true);
    }

    @Override
    protected void initData() {

        // Order matters: the wheel index of each entry becomes the activity type id, and index 0
        // is the catch-all.
        activityTypeNames.add("全部");
        activityTypeNames.add("健康管理");
        activityTypeNames.add("体验中心");
        activityTypeNames.add("大健康快车");
        activityTypeNames.add("小健康快车");
        activityTypeNames.add("健视佳健康体检");

        activityTypeDialog.setItems(activityTypeNames);

        adapter = new BaseRecyclerAdapter<ExperienceDetail>(hostContext, R.layout.item_experience_details,details) {

            @Override
            protected void convert(RecyclerViewHolder holder, ExperienceDetail item,int position) {

                TextView tagTextView = (TextView) holder.getView(R.id.my_member_item_detail_experience_tag_tv);
                TextView tvExperienceTime = (TextView) holder.getView(R.id.tv_experience_time);
                TextView tvDetailHealthExpress = (TextView) holder.getView(R.id.my_member_detail_item_health_express_tv);
                TextView tvActName = (TextView) holder.getView(R.id.my_member_item_detail_experience_name_tv);

                // The item argument is not used. The row is read from details at position minus
                // one, which offsets for the single header view added to wrapperAdapter.
                ExperienceDetail detail = details.get(position-1);

                // Empty create times show blank. Other values are parsed with parseFlexibleDate
                // and then reformatted as date and time.
                tvExperienceTime.setText(TextUtils.isEmpty(detail.getCreateTime())?"":DateUtils.formatDateTimeOrNull(DateUtils.parseFlexibleDate(detail.getCreateTime()+"")));
                tvDetailHealthExpress.setText(TextUtils.isEmpty(detail.getProjectName())?"":detail.getProjectName());
                holder.setText(R.id.tv_member_name,TextUtils.isEmpty(detail.getName())?"":detail.getName());
                // The phone is shown masked and wrapped in parentheses, or blank when absent.
                holder.setText(R.id.tv_member_phone, TextUtils.isEmpty(detail.getMobilephone())?"":"("+TextFormatUtils.maskPhoneNumber(detail.getMobilephone())+")");
                holder.setText(R.id.tv_act_name, TextUtils.isEmpty(detail.getActName())?"":detail.getActName());

                if (Account.isChainManagement(account)) {
                    holder.setVisible(R.id.lyt_join_store_name, true);
                    holder.setText(R.id.tv_join_store_name, TextUtils.isEmpty(detail.getStoreNames()) ? "" : detail.getStoreNames());
                } else {
                    holder.setVisible(R.id.lyt_join_store_name, false);
                }

                // Builds a label from the data-situation flags in a fixed order, each followed by
                // "、". For example, only bmd and hm set gives "骨密度、虹膜、", which is trimmed below to
                // "骨密度、虹膜". A null dataSituations or no flags set shows "无".
                String tagTips = "";
                List<String> tags = null;

                if (detail.getDataSituations() !=null) {
                    tags = new ArrayList<>();
                    tags.clear();

                    if (detail.getDataSituations().isHyperglycaemiaRisk()) {
                        tags.add("血糖风险");
                    }
                    if (detail.getDataSituations().isBodypass()) {
                        tags.add("人体成份");
                    }
                    if (detail.getDataSituations().isBmd()) {
                        tags.add("骨密度");
                    }
                    if (detail.getDataSituations().isHemoglobin()) {
                        tags.add("血红蛋白");
                    }
                    if (detail.getDataSituations().isOverall()) {
                        tags.add("综合");
                    }
                    if (detail.getDataSituations().isArteries()) {
                        tags.add("动脉");
                    }
                    if (detail.getDataSituations().isHm()) {
                        tags.add("虹膜");
                    }
                    if (detail.getDataSituations().isWxh()) {
                        tags.add("微循环");
                    }
                }

                if (tags != null && tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        tagTips += tags.get(i)+"、";
                    }

                    // Drops the trailing separator; tags is non-empty here, so tagTips has at
                    // least one character.
                    tagTextView.setText(tagTips.substring(0,tagTips.length()-1));
                } else {
                    tagTextView.setText("无");
                }
            }
        };

        wrapperAdapter = new HeaderWrapperAdapter<>(adapter);
        // The header is registered before the adapter is attached, so the filters appear as the
        // first row from the start.
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Reloads from page 1; pull-to-refresh is disabled in initView and not re-enabled
                // here.
                pageIndex = 1;
                getLoadingDialog();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page is advanced before the request; onFailure steps it back if the load
                // fails.
                pageIndex++;
                getLoadingDialog();
            }
        });
    }

    /**
     * Nothing loads on first display; the list stays empty until the query button is pressed.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_store_name:
                // The tag must be set before launching so the StoreInfo event that comes back is
                // accepted; the search type is set statically on the activity class before it
                // starts.
                storeSelectTag = "ExperienceDetailsFragment";
                CommonStoreNameActivity.setStoreSearchType("1");
                startActivity(new Intent(hostContext, CommonStoreNameActivity.class));
                break;
            case R.id.rl_activity_type:
                if (activityTypeDialog != null && !activityTypeDialog.isShowing()) {
                    activityTypeDialog.show();
                }
                break;
            case R.id.tv_time1:
                timeSelector = 1;
                // The picker opens on the date currently shown in the start field.
                timePicker.showAtLocation(startTimeView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startTimeView.getText().toString()));
                break;
            case R.id.tv_time2:
                timeSelector = 2;
                timePicker.showAtLocation(endTimeView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endTimeView.getText().toString()));
                break;
            case R.id.btn_query:
                // Queries stop here when the account is not bound.
                if (!isAccountHasBind())
                    return;

                // An empty phone field means no phone filter; a non-empty field must pass
                // isMobileNumber or only a toast is shown.
                if (TextUtils.isEmpty(phoneNumEdit.getText()) || PhoneUtils.isMobileNumber(phoneNumEdit.getText().toString())) {
                    queryResultTipsView.setVisibility(View.VISIBLE);

                    // Resets the list state before the request: page 1, empty details, and the
                    // no-more-data footer cleared so load-more can run again after an earlier
                    // empty page.
                    showProgressDialog();
                    pageIndex = 1;
                    details.clear();
                    refreshLayout.setNoMoreData(false);
                    getLoadingDialog();
                } else {
                    showLongToast(R.string.tips_input_phone_number_error);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request registered under the tag that getLoadingDialog passes with
        // each request.
        SubscriptionRegistry.getInstance().unsubscribe("getExperienceDetails");
    }

    /**
     * EventBus delivers this on the main thread, so the store view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo store) {
        super.onEventMainThread(store);
        if (storeSelectTag.equalsIgnoreCase("ExperienceDetailsFragment")) {
            selectedStore = store;
            storeNameView.setText(store.getOrgName());
            // Clearing the tag means later StoreInfo events leave the selection alone until the
            // store row is tapped again.
            storeSelectTag = "";
        }
    }

    /**
     * Sends one page request built from the header's current values: trimmed phone text, both date
     * texts, activityTypeIds, pageIndex and pageSize. The fifth argument is true for non-chain
     * accounts and, for chain accounts, only once a store has been picked. The tag
     * "getExperienceDetails" ties the request to the cancel in onDestroy.
     */
    private void getLoadingDialog() {

        ApiRequests.queryExperienceDetails(
                account.getOrgId(),
                account.getOrgNo(),
                phoneNumEdit.getText().toString().trim(),
                Account.isChainManagement(account),
                !Account.isChainManagement(account) || selectedStore != null,
                startTimeView.getText().toString(),
                endTimeView.getText().toString(),
                activityTypeIds,
                pageIndex,
                pageSize,
                new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<ExperienceDetail>>>() {
                    @Override
                    public void onSuccess(ApiResult<ArrayList<ExperienceDetail>> result) {
                        dismissProgressDialog();

                        // Both indicators are finished because this callback serves both the query
                        // and load-more paths.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        refreshLayout.setEnableLoadMore(true);
                        // Page 1 replaces the list and later pages append to it. With pageSize 10,
                        // a page 2 that returns 0 items leaves the list unchanged and switches the
                        // footer to no-more-data.
                        if (1 == pageIndex) {
                            details.clear();
                        }
                        if (result.getData() != null && result.getData().size()> 0) {
                            details.addAll(result.getData());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();//本次未返回数据
                        }

                        wrapperAdapter.notifyDataSetChanged();

                        // The toast checks the total list, so an empty later page after earlier
                        // results shows no toast.
                        if (details.size() == 0) {
                            ExperienceDetailsFragment.this.showLongToast("没有数据");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse result) {

                        dismissProgressDialog();
                        showLongToast(result.getMessage());

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // On failure the list is left as it was; pageIndex is rolled back after
                        // a failed load-more.
                        if (pageIndex > 1) {
                            // For example, a failure while loading page 3 brings pageIndex back to
                            // 2, so the next load-more asks for page 3 again.
                            pageIndex--;
                        }
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }),
                "getExperienceDetails"
        );
    }
}
