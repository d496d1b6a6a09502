/*
 * Lets a user filter care follow-up records by date range, phone number, care type and
 * communicating clerk, plus store for chain-managed accounts, then pages through the results in a
 * list whose first row is the filter header. initView builds the header, date picker and type
 * dialog. initData then fills the type names, creates the adapters and wires refresh and
 * load-more, so it needs initView to have run first. The query button, refresh and load-more all
 * go through getLoadingDialog, which sends the current filters with pageIndex and merges the
 * returned page into careDetails. Store and clerk choices come back from other activities as
 * EventBus events handled on the main thread.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CareDetail;
import com.belrozo.memberapp.net.domian.ClerkInfo;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.interaction.activity.ChooseClerkActivity;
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
 * 关怀详情Fragment
 * 
 */
public class CareDetailFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * pageIndex stays 0 until the first query. The query button and refresh set it to 1, load-more
     * increments it, and a failed page above 1 steps it back. Each request asks for pageSize, 10,
     * rows.
     */
    private int pageIndex = 0, pageSize = 10;
    
    private View headerView, queryResultTipsLayout;
    
    private RecyclerView recyclerView;
    
    private SmartRefreshLayout refreshLayout;
    
    private BaseRecyclerAdapter adapter;
    
    private HeaderWrapperAdapter headerAdapter;
    
    /**
     * Backing list shared by the row binder and the request callback: page 1 replaces its contents
     * and later pages append to it.
     */
    private List<CareDetail> careDetails = new ArrayList<CareDetail>();
    
    private EditText phoneEditText;
    
    private TextView storeNameView, careTypeView, clerkNameView, startDateView, endDateView;
    
    // 日期选择器
    private DatePickerDialog datePicker;
    
    /**
     * 当前选择的日期：1 开始时间，2 结束时间
     */
    private int dateTarget = 1;
    
    // 类型选择框
    private SingleSelectWheelDialog typeDialog;
    
    // 回访类型集合
    private List<String> careTypeNames = new ArrayList<String>();
    
    // 关怀类型
    private String careTypeCode = "";
    
    /**
     * Query button in the header form, enabled at the end of initView.
     */
    private Button queryButton;
    
    /**
     * 所选门店，选择门店后由事件返回
     */
    private StoreInfo storeInfo2;
    
    /**
     * 所选沟通店员，选择店员后由事件返回
     */
    private ClerkInfo clerkInfo;
    
    /**
     * Set to this fragment's tag just before the store picker opens and cleared after the matching
     * StoreInfo event, so store events that follow other searches are ignored.
     */
    private String pendingStoreSearchTag = "";
    
    public static CareDetailFragment newInstance()
    {
        return new CareDetailFragment();
    }
    
    @Override
    protected void initData()
    {
        // The list is reassigned before the adapter below is built, so the adapter and the
        // callbacks all work on this instance.
        careDetails = new ArrayList<CareDetail>();
        careTypeNames.add("全部");
        careTypeNames.add("回购提醒");
        careTypeNames.add("活动邀约");
        careTypeNames.add("7天关怀");
        // typeDialog is created in initView, so this must run after it. The order of names here is
        // the position order that onConfirm maps to care type codes.
        typeDialog.setItems(careTypeNames);
        
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.item_care_details, this.careDetails)
        {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position)
            {
                // Rows are read at position minus one, so the adapter position runs one ahead of
                // the list index: position 1 binds the first care record.
                CareDetail careDetail = careDetails.get(position - 1);
                ImageView resultView = (ImageView) holder.getView(R.id.iv_contact_result);
                if (careDetail != null)
                {
                    // The create time is parsed leniently and reformatted; when it is empty, the
                    // time text is not set at all.
                    if (!TextUtils.isEmpty(careDetail.getCreateTime()))
                        holder.setText(R.id.tv_care_time, DateUtils.formatDateTimeOrNull(DateUtils.parseFlexibleDate((careDetail.getCreateTime() + ""))));
                    holder.setText(R.id.tv_member_name, !TextUtils.isEmpty(careDetail.getMemberName()) ? careDetail.getMemberName() : "");
                    // The phone number is masked and wrapped in parentheses; an empty number
                    // leaves the field blank.
                    holder.setText(R.id.tv_member_phone, !TextUtils.isEmpty(careDetail.getMemberPhone()) ? "(" + TextFormatUtils.maskPhoneNumber(careDetail.getMemberPhone()) + ")" : "");
                    holder.setText(R.id.tv_notice_type, !TextUtils.isEmpty(careDetail.getActTypeStr()) ? careDetail.getActTypeStr() : "");
                    if (!TextUtils.isEmpty(careDetail.getContactTypeStr()))
                    {
                        holder.setText(R.id.my_member_detail_item_health_express_tv, careDetail.getContactTypeStr());
                        holder.setVisible(R.id.my_member_detail_item_health_express_tv, true);
                    }
                    else
                    {
                        holder.setVisible(R.id.my_member_detail_item_health_express_tv, false);
                    }
                    
                    holder.setText(R.id.tv_store_name, !TextUtils.isEmpty(careDetail.getStoreName()) ? careDetail.getStoreName() : "");
                    // Only the exact result text 沟通成功 gets the success icon; any other or empty
                    // text shows the failure icon.
                    if (!TextUtils.isEmpty(careDetail.getByeTypeStr()) && careDetail.getByeTypeStr().equals("沟通成功"))
                    {
                        resultView.setImageResource(R.mipmap.icon_communicate_success);
                    }
                    else
                    {
                        resultView.setImageResource(R.mipmap.icon_communicate_fail);
                    }
                    // Act types 2 and 6 put the product name in the shared name field, and types
                    // 3, 4 and 5 put the activity name there. These match the codes typeDialog
                    // sends. Other or empty types leave the field unchanged.
                    if (!TextUtils.isEmpty(careDetail.getActType()))
                    {
                        if (careDetail.getActType().equalsIgnoreCase("2") || careDetail.getActType().equalsIgnoreCase("6"))
                        {
                            if (!TextUtils.isEmpty(careDetail.getProdName()))
                            {
                                holder.setText(R.id.tv_act_or_pro_name, careDetail.getProdName());
                                holder.setVisible(R.id.tv_act_or_pro_name, true);
                            }
                            else
                            {
                                holder.setVisible(R.id.tv_act_or_pro_name, false);
                            }
                        }
                        else if (careDetail.getActType().equalsIgnoreCase("3") || careDetail.getActType().equalsIgnoreCase("4") || careDetail.getActType().equalsIgnoreCase("5"))
                        {
                            if (!TextUtils.isEmpty(careDetail.getActName()))
                            {
                                holder.setText(R.id.tv_act_or_pro_name, careDetail.getActName());
                                holder.setVisible(R.id.tv_act_or_pro_name, true);
                            }
                            else
                            {
                                holder.setVisible(R.id.tv_act_or_pro_name, false);
                            }
                        }
                    }
                    
                    // Chain-managed accounts show the contact name in a separate clerk block.
                    // Other accounts show it on a single line prefixed with 店员-.
                    if (Account.isChainManagement(account))
                    {
                        holder.setVisible(R.id.tv_clerl_name_1, false);
                        holder.setVisible(R.id.lyt_contact_clerk_info, true);
                        holder.setText(R.id.tv_clerl_name_2, !TextUtils.isEmpty(careDetail.getContactName()) ? careDetail.getContactName() : "");
                    }
                    else
                    {
                        holder.setVisible(R.id.tv_clerl_name_1, true);
                        holder.setVisible(R.id.lyt_contact_clerk_info, false);
                        holder.setText(R.id.tv_clerl_name_1, !TextUtils.isEmpty(careDetail.getContactName()) ? "店员-" + careDetail.getContactName() : "");
                    }
                }
            }
        };
        // Wrapping the item adapter makes headerView, the filter form, the first list row, so
        // change notifications go through headerAdapter.
        headerAdapter = new HeaderWrapperAdapter(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Refresh restarts at page 1, which makes onSuccess clear the list before adding
                // the new rows.
                pageIndex = 1;
                getLoadingDialog();
            }
            
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Load-more asks for the next page, and onFailure undoes this step. For example, a
                // failed page 3 leaves pageIndex at 2, so the next load-more asks for page 3
                // again.
                pageIndex++;
                getLoadingDialog();
            }
        });
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_store_name: // 门店名称
            {
                // Marks this fragment as the one waiting for a store, so the StoreInfo handler
                // accepts the result.
                pendingStoreSearchTag = "CareDetailFragment";
                CommonStoreNameActivity.setStoreSearchType("1");
                startActivity(new Intent(hostContext, CommonStoreNameActivity.class));
            }
                break;
            case R.id.tv_time1: // 开始时间
            {
                dateTarget = 1;
                // dateTarget tells the shared picker listener which field the chosen date belongs
                // to; the picker opens on the date currently shown in that field.
                datePicker.showAtLocation(startDateView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startDateView.getText().toString()));
            }
                break;
            case R.id.tv_time2: // 结束时间
            {
                dateTarget = 2;
                datePicker.showAtLocation(endDateView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endDateView.getText().toString()));
            }
                break;
            case R.id.rl_care_type: // 关怀类型
            {
                if (null != typeDialog && !typeDialog.isShowing())
                {
                    typeDialog.show();
                }
            }
                break;
            case R.id.rl_communicate_clerk: // 沟通人
            {
                // Chain-managed accounts must pick a store first, and the clerk chooser is limited
                // to that store's org id. Other accounts open the chooser with an empty org id.
                if (Account.isChainManagement(account))
                {
                    if (null != storeInfo2)
                    {
                        ChooseClerkActivity.actionIntent(hostContext, account, storeInfo2.getOrgId());
                    }
                    else
                    {
                        showLongToast(R.string.tips_please_select_store_first);
                    }
                }
                else
                {
                    ChooseClerkActivity.actionIntent(hostContext, account, "");
                }
            }
                break;
            case R.id.btn_query: // 查询按钮
            {
                // No query is sent when isAccountHasBind reports false.
                if (!isAccountHasBind())
                    return;
                // An empty phone field is allowed and means no phone filter; only a non-empty
                // value must pass the phone-number check.
                if (!TextUtils.isEmpty(phoneEditText.getText()) && !PhoneUtils.isPhoneNumber(phoneEditText.getText().toString()))
                {
                    showLongToast(R.string.tips_input_phone_number_error);
                    return;
                }
                queryResultTipsLayout.setVisibility(View.VISIBLE);
                showProgressDialog();
                pageIndex = 1;
                // The list is cleared before the request, so rows from the previous filters are
                // gone even if the request fails.
                careDetails.clear();
                // Turns the footer's no-more-data state back off, since onSuccess calls
                // refreshLayout.finishLoadMoreWithNoMoreData() when a page comes back empty.
                refreshLayout.setNoMoreData(false);
                getLoadingDialog();
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels any request still registered under the tag that getLoadingDialog uses.
        SubscriptionRegistry.getInstance().unsubscribe("getCareDetails");
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo storeInfo)
    {
        super.onEventMainThread(storeInfo);
        // A StoreInfo event that does not follow this fragment's own store search is ignored.
        if(!this.pendingStoreSearchTag.equalsIgnoreCase("CareDetailFragment")) {
            return;
        }
        storeInfo2 = storeInfo;
        storeNameView.setText(storeInfo.getOrgName());
        pendingStoreSearchTag = "";
    }

    /**
     * 查询关怀详情
     */
    private void getLoadingDialog()
    {
        // Without a chosen clerk, -1 is sent as the clerk id. The boolean just before the page
        // arguments is true for non-chain accounts, and for chain accounts only once a store has
        // been picked.
        ApiRequests.queryCareDetails((null != clerkInfo ? clerkInfo.getMemberId() : -1L), startDateView.getText().toString(), endDateView.getText().toString(), phoneEditText.getText().toString().trim(), careTypeCode, account.getOrgNo(), account.getOrgId(), Account.isChainManagement(account), !Account.isChainManagement(account) || (null != storeInfo2), pageIndex, pageSize, new ProgressSubscriber(new ResultCallback()
        {
            @Override
            public void onSuccess(Object obj)
            {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Load-more starts disabled in initView and is turned on by the first successful
                // response.
                refreshLayout.setEnableLoadMore(true);
                dismissProgressDialog();
                // Page 1 replaces the list, so repeated queries or refreshes don't stack results;
                // later pages append.
                if (1 == pageIndex)
                    careDetails.clear();
                ApiResult apiResultArrayList = (ApiResult) obj;
                // A null or empty body adds nothing and switches the footer to its no-more-data
                // state.
                if (apiResultArrayList.body() != null && ((ArrayList<CareDetail>) apiResultArrayList.body()).size() > 0)
                {
                    careDetails.addAll((ArrayList<CareDetail>) apiResultArrayList.body());
                }
                else
                    refreshLayout.finishLoadMoreWithNoMoreData();
                headerAdapter.notifyDataSetChanged();
                // The no-data toast depends on the whole list, so an empty later page after
                // earlier results shows no toast.
                if (careDetails.size() == 0)
                    showLongToast("没有数据");
            }
            
            @Override
            public void onFailure(BaseResponse baseResponse)
            {
                dismissProgressDialog();
                showLongToast(baseResponse.getMessage());
                // Rolling back the page number keeps the next load-more on the page that failed;
                // page 1 is never rolled back.
                if (pageIndex > 1) pageIndex--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                headerAdapter.notifyDataSetChanged();
            }
        }), "getCareDetails");
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.common_listview_refresh_layout;
    }
    
    @Override
    protected void initView(View view)
    {
        headerView = View.inflate(hostContext, R.layout.header_care_details, null);
        // The activity-type and store rows start hidden; the store row is shown again below only
        // for chain-managed accounts.
        findView(headerView, R.id.rl_activity_type).setVisibility(View.GONE);
        findView(headerView, R.id.rl_store_name).setVisibility(View.GONE);
        
        refreshLayout = (SmartRefreshLayout) findView(view, R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(view, R.id.rv_recycleview);
        
        // Both gestures start disabled, and onSuccess enables load-more once a query has returned.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        startDateView = (TextView) findView(headerView, R.id.tv_time1);
        endDateView = (TextView) findView(headerView, R.id.tv_time2);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        // The default range runs from a week ago to today.
        startDateView.setText(DateUtils.getWeekAgoDate());
        endDateView.setText(DateUtils.getTodayString());
        if (Account.isChainManagement(account))
        {
            findView(headerView, R.id.rl_store_name).setVisibility(View.VISIBLE);
            findView(headerView, R.id.rl_store_name).setOnClickListener(this);
        }
        findView(headerView, R.id.rl_care_type).setOnClickListener(this);
        findView(headerView, R.id.rl_communicate_clerk).setOnClickListener(this);
        storeNameView = (TextView) findView(headerView, R.id.tv_store_name);
        phoneEditText = (EditText) findView(headerView, R.id.et_phone_num);
        careTypeView = (TextView) findView(headerView, R.id.tv_care_type);
        clerkNameView = (TextView) findView(headerView, R.id.tv_communicate_clerk_name);
        queryButton = (Button) findView(headerView, R.id.btn_query);
        queryButton.setOnClickListener(this);
        queryResultTipsLayout = findView(headerView, R.id.query_result_tips_lyt);
        
        datePicker =
            new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(Date date)
            {
                switch (dateTarget)
                {
                    case 1: // 开始时间
                    {
                        startDateView.setText(DateUtils.formatDateIso(date));
                        if (Account.isChainManagement(account))
                        {
                            // For chain-managed accounts the range is kept under 7 days. If
                            // daysBetween reports 7 or more, or the start falls after the end, the
                            // end becomes the start plus 6 days. For example, picking a start 10
                            // days before the end moves the end to 6 days after the new start.
                            if (DateUtils.daysBetween(date, DateUtils.parseDate(endDateView.getText().toString())) >= 7
                                || date.after(DateUtils.parseDate(endDateView.getText().toString())))
                            {
                                // 跨度达到7天或晚于结束时间，重新设置结束时间
                                endDateView.setText(DateUtils.formatDateIso(DateUtils.addDays(date, 6)));
                            }
                        }
                        else
                        {
                            // Other accounts only keep the start before the end: a start after the
                            // end pushes the end to one month after the start.
                            if (date.after(DateUtils.parseDate(endDateView.getText().toString())))
                            {
                                endDateView.setText(DateUtils.formatDateAddMonths(date, 1));
                            }
                        }
                    }
                        break;
                    case 2: // 结束时间
                    {
                        endDateView.setText(DateUtils.formatDateIso(date));
                        if (Account.isChainManagement(account))
                        {
                            // Mirrors the start case: a span of 7 or more days, or an end before
                            // the start, moves the start to 6 days before the new end.
                            if (DateUtils.daysBetween(date, DateUtils.parseDate(startDateView.getText().toString())) >= 7
                                || date.before(DateUtils.parseDate(startDateView.getText().toString())))
                            {
                                startDateView.setText(DateUtils.formatDateIso(DateUtils.addDays(date, -6)));
                            }
                        }
                        else
                        {
                            // For other accounts, an end before the start pulls the start back to
                            // one month before the end.
                            if (date.before(DateUtils.parseDate(startDateView.getText().toString())))
                            {
                                startDateView.setText(DateUtils.formatDateAddMonths(date, -1));
                            }
                        }
                    }
                        break;
                    default:
                        break;
                }
            }
        });
        typeDialog = new SingleSelectWheelDialog(hostContext);
        typeDialog.setOnConfirmListener(new SingleSelectWheelDialog.OnConfirmListener()
        {
            @Override
            public void onConfirm(int position, String name)
            {
                careTypeView.setText(name);
                // Positions follow the careTypeNames order from initData. 全部 sends an empty code,
                // and 活动邀约 sends the combined code 345, matching act types 3, 4 and 5 that the row
                // binder treats as activities.
                switch (position)
                {
                    case 0: // 全部
                        careTypeCode = "";
                        break;
                    case 1: // 回购提醒
                        careTypeCode = "2";
                        break;
                    case 2: // 活动邀约
                        careTypeCode = "345";
                        break;
                    case 3: // 7天关怀
                        careTypeCode = "6";
                        break;
                    default:
                        break;
                }
            }
        });
        queryButton.setEnabled(true);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClerkInfo clerkInfo)
    {
        super.onEventMainThread(clerkInfo);
        // The chosen clerk's member id becomes the clerk filter in getLoadingDialog. Unlike
        // StoreInfo, every ClerkInfo event is accepted without a tag check.
        this.clerkInfo = clerkInfo;
        clerkNameView.setText(clerkInfo.getMemberName());
    }
    
    /**
     * Nothing loads when the fragment first shows; results appear only after the query button is
     * pressed.
     */
    @Override
    protected void onLazyLoad()
    {
        
    }
}
