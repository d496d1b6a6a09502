/*
 * Shows one of five kinds of paged record lists in a pull-to-refresh RecyclerView, chosen by the
 * integer type passed to newInstance. A refresh or load-more gesture calls loadData, which picks a
 * request from the type and from whether memberInfo is set. Each request's callback clears or
 * appends to the list for that type and then notifies the single adapter. With memberInfo set, the
 * screen covers one member. With memberInfo null, it covers the store: it adds a date-range
 * header, per-type filters, name and phone columns, and row taps that open a member's details.
 * onCreate must resolve memberInfo before initView runs, because setupViews and createAdapter both
 * decide their layout from it.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CareDetail;
import com.belrozo.memberapp.net.domian.ExchangeRecord;
import com.belrozo.memberapp.net.domian.ExperienceDetail;
import com.belrozo.memberapp.net.domian.IntegralRecord;
import com.belrozo.memberapp.net.domian.MemberActDetail;
import com.belrozo.memberapp.net.domian.MemberActDetailCondition;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.ReceiveInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.activity.MyMemberDetailsActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment2;
import com.belrozo.memberapp.ui.view.AlertDialogShippingAddressFragment;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.ui.view.SingleSelectWheelDialog;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily loaded fragment that owns the list, the paging counters and the filter state for one
 * record type; the host's account field and lazyLoaded flag come from BaseFragment.
 */
public class TransactionRecordFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_select_time)
    protected LinearLayout headerView;
    @BindView(R.id.tv_start_date)
    protected TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    protected TextView tv_end_date;
    @BindView(R.id.cb_show_me)
    protected CheckBox cb_show_me;
    @BindView(R.id.ll_select_act_prize)
    protected LinearLayout ll_select_act_prize;
    @BindView(R.id.tv_act_name)
    protected TextView tv_act_name;
    @BindView(R.id.tv_prize_name)
    protected TextView tv_prize_name;
    @BindView(R.id.ll_radio_selector)
    protected LinearLayout ll_radio_selector;
    /**
     * Built once in initData over the list returned by getCurrentList, so the record lists must be
     * changed in place and never reassigned, or the adapter would keep showing the old list.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Bundle key used both for the creation arguments and for the saved instance state of the
     * type.
     */
    private static final String INTENT_TYPE_KEY = "FRAGMENTINTENTTYPEKEY";
    /**
     * Record kind: 1 points, 2 exchanges or redeem orders, 3 care records, 4 experience records, 5
     * activity prizes; any other value makes getCurrentList return null and loadData do nothing.
     */
    private int type;
    /**
     * Starts at 0, but onRefresh sets it to 1 before the first request, so page numbers sent to
     * the server begin at 1.
     */
    private int page = 0;
    /**
     * A response with fewer rows than this marks the end of the data; for example 7 rows against
     * 10 disables further load-more.
     */
    private int pageSize = 10;
    /**
     * Each of these lists backs one value of type; a refresh clears its list and a load-more
     * appends to it.
     */
    private List<IntegralRecord> integralRecords = new ArrayList<>();
    private List<ExchangeRecord> exchangeRecords = new ArrayList<>();
    private List<CareDetail> careDetails = new ArrayList<>();
    private List<ExperienceDetail> experienceDetails = new ArrayList<>();
    private List<MemberActDetail> actDetails = new ArrayList<>();
    /**
     * Entry i here matches entry i + 1 in actNames, because actNames holds the default label at
     * index 0.
     */
    private List<MemberActDetailCondition> actConditions = new ArrayList<>();
    /**
     * Wheel items for the activity picker: the default label first, then one name per condition;
     * stays empty when no conditions were returned.
     */
    private List<String> actNames = new ArrayList<>();
    /**
     * Wheel items for the prize picker, rebuilt whenever an activity is confirmed; empty while the
     * default activity is selected.
     */
    private List<String> prizeNames = new ArrayList<>();
    private List<MemberOrder> memberOrders = new ArrayList<>();
    /**
     * Tells the shared callbacks whether to keep the existing rows and whether a failure should
     * undo the page increment.
     */
    private boolean loadingMore;
    /**
     * Filled from the web-view JSON parameter and used only as the first text of the date fields;
     * the date TextViews are what later requests read.
     */
    private String startDate;
    private String endDate;
    /**
     * Mode switch: non-null selects the single-member layout and requests, null selects the
     * store-wide header, filters and member columns.
     */
    private MyMemberInfo memberInfo;
    /**
     * Set in initData so that onLazyLoad does not call autoRefresh before the refresh listener
     * exists.
     */
    private boolean initialized = false;
    private DatePickerDialog datePicker;
    /**
     * Created only for type 5 in store-wide mode and shared by the activity and prize pickers;
     * pickTarget decides which one a confirmation updates.
     */
    private SingleSelectWheelDialog actPicker;
    // 1 = start date is being picked, 2 = end date
    private int dateTarget = 1;
    // 1 = activity name is being picked, 2 = prize name
    private int pickTarget = 1;
    /**
     * Sent with the type 1 store-wide query; it can become true only when the checkbox is shown
     * for a store manager or Yygw account.
     */
    private boolean showMe;
    private AlertDialogFragment2 alertDialog2;
    private AlertDialogShippingAddressFragment shippingAddressDialog;
    /**
     * Placeholder label shown in tv_act_name and stored at actNames index 0; when the field still
     * shows it, loadYjActDetails sends null instead of an activity filter.
     */
    private String DEFAULT_ACT_NAME = "活动名称(全部)";
    private String DEFAULT_PRIZE_NAME = "奖品名称(全部)";
    /**
     * Wheel position of the chosen activity; 0 is the default label, so a real activity has index
     * 1 or more.
     */
    private int selectedActIndex = 0;
    private int selectedPrizeIndex = 0;
    /**
     * Empty-state view shown by showNoPermissionAlert when the current list is null or empty.
     */
    private NoDataView statusView;

    /**
     * The type goes in as a Serializable Integer; onCreate's getInt reads it back because the
     * Bundle holds an Integer under that key.
     */
    public static TransactionRecordFragment newInstance(int type) {
        TransactionRecordFragment fragment = new TransactionRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Set before the listener is attached, but onLazyLoad only reaches autoRefresh once
        // initView has finished, and initData runs last there.
        initialized = true;
        // createAdapter reads memberInfo to pick the row layout, so memberInfo must already be
        // settled by onCreate.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page and clears the list in the
                // callback, because loadingMore is false.
                page = 1;
                loadingMore = false;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter advances before the request. A failed load-more rolls it back.
                page = page + 1;
                loadingMore = true;
                loadData();
            }
        });

    }

    /**
     * Handles taps on the two date fields; these listeners and datePicker are set up only in
     * store-wide mode by setupViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date:
                // dateTarget is recorded before the picker opens so onDateSelected knows which
                // field the chosen date belongs to.
                dateTarget = 1;
                datePicker.show(tv_start_date, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(tv_start_date.getText().toString()));
                break;
            case R.id.tv_end_date:
                dateTarget = 2;
                datePicker.show(tv_end_date, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(tv_end_date.getText().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * Resolves type from the arguments and memberInfo from the host activity's intent before any
     * view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to type 1 when the arguments lack the key.
            type = getArguments().getInt(INTENT_TYPE_KEY, 1);
        }
        if (getActivity().getIntent() != null) {
            try {
                // A JSON parameter passed by a web view takes priority over the serialized member
                // extra.
                String parameter = getActivity().getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(parameter)) {
                    MyMemberInfo findMemberInfo = JsonUtils.fromJson(parameter, MyMemberInfo.class);
                    memberInfo = findMemberInfo;
                    // A parameter that parses to no member, or to memberId 0, is treated as a
                    // store-wide request carrying an initial date range instead.
                    if (memberInfo == null || memberInfo.getMemberId() == 0) {
                        memberInfo = null;
                        try {
                            JSONObject obj = new JSONObject(parameter);
                            // JSONObject.get throws when a key is absent; if startTime exists but
                            // endTimeInit does not, startDate is kept and endDate stays null, so
                            // setupViews falls back to today only for the end field.
                            startDate = obj.get("startTime").toString();
                            endDate = obj.get("endTimeInit").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a JSON parameter, the member comes from the serialized intent extra;
                    // a missing extra leaves memberInfo null and selects store-wide mode.
                    memberInfo = (MyMemberInfo) getActivity().getIntent().getSerializableExtra("MEMBERINFOKEY");
                }
            } catch (Exception e) {
                // Any parse or cast failure is only logged, leaving memberInfo as last assigned,
                // possibly from the JSON parse.
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels every tagged request before the views go away, so no callback can touch a destroyed
     * RecyclerView or refresh layout.
     */
    @Override
    public void onDestroyView() {
        getLoadingDialog();
        super.onDestroyView();
    }

    /**
     * Called when the fragment becomes visible; autoRefresh runs the onRefresh path, which loads
     * page 1.
     */
    @Override
    protected void onLazyLoad() {
        if (initialized) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Saves type, memberInfo and the inherited account so that a recreated fragment can rebuild
     * the same mode.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable(INTENT_TYPE_KEY, type);
            outState.putSerializable("MEMBERINFOKEY", memberInfo);
            outState.putSerializable("KEYACCOUNT", account);
        }
    }

    /**
     * Restores type and memberInfo after onCreate has read them from the arguments and intent, so
     * the saved values win; account is not read back here.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(INTENT_TYPE_KEY, 1);
            memberInfo = (MyMemberInfo) savedInstanceState.getSerializable("MEMBERINFOKEY");
        }
    }

    /**
     * Store-wide points records for the date range, with showMe passed as the "only mine" switch.
     */
    private void loadYjIntegralDetails() {
        // The date strings come straight from the TextViews, so the query uses whatever the date
        // picker last wrote there.
        ApiRequests.queryStoreIntegralRecords(account.getMemberId(), tv_start_date.getText().toString(), tv_end_date.getText().toString(), showMe, page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                // Marks the lazy load as done, so the base class does not treat the page as still
                // unloaded.
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                // Only a refresh discards old rows; a load-more keeps them and appends the new
                // page below.
                if (!loadingMore) {
                    integralRecords.clear();
                }
                ApiResult<ArrayList<IntegralRecord>> result = (ApiResult<ArrayList<IntegralRecord>>) resultObj;
                // An empty or null body counts as the end of the data, whatever the page number.
                if (result.body() != null && result.body().size() > 0) {
                    integralRecords.addAll(result.body());
                    // A short page ends paging: with pageSize 10, a 10-row page keeps load-more
                    // enabled and a 9-row page disables it.
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Switches between the list and the empty view from the size of the current list
                // after the merge.
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // On failure the list keeps its previous contents, but the adapter is still
                // notified and the empty view updated.
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undoes onLoadMore's increment; if page 3 fails, page drops back to 2 and the
                // next load-more asks for 3 again.
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getYjIntegralDetails");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_details;
    }

    /**
     * Order matters: the empty view and layout manager must exist before setupViews sets the
     * header, and initData must come last because it builds the adapter and attaches the refresh
     * listener.
     */
    @Override
    protected void initView(View view) {
        statusView = new NoDataView(view);
        statusView.hide();
        statusView.setIconVisible(false);
        // Sets the empty-view text; the icon is hidden and the view starts hidden until the first
        // response.
        statusView.setTip("暂无数据");
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setupViews();
        initData();
    }

    /**
     * Sets up the store-wide header, date picker and per-type filters; in single-member mode it
     * returns at once, leaving datePicker, actPicker and the filters unset.
     */
    private void setupViews() {
        if (memberInfo != null) return;

        headerView.setVisibility(View.VISIBLE);
        // Falls back to a week ago and to today when the web-view parameter supplied no dates.
        tv_start_date.setText(TextUtils.isEmpty(startDate) ? DateUtils.getWeekAgoDate() : startDate);
        tv_end_date.setText(TextUtils.isEmpty(endDate) ? DateUtils.getTodayString() : endDate);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        datePicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Both branches reject a range whose start is after its end, with a toast naming
                // the other bound.
                switch (dateTarget) {
                    case 1:
                        // Equal dates pass because the check is "not after"; picking a start later
                        // than the current end shows the toast and leaves the field unchanged.
                        if (!date.after(DateUtils.parseDate(tv_end_date.getText().toString()))) {
                            tv_start_date.setText(DateUtils.formatDateIso(date));
                            // Cancels in-flight requests first so a late response for the old
                            // range cannot overwrite the new one.
                            getLoadingDialog();
                            // For type 5 the activity and prize choices depend on the date range,
                            // so they are reset and reloaded before the list refresh.
                            if (type == 5) loadActConditions();
                            refreshLayout.autoRefresh();
                        } else {
                            showLongToast("日期不能大于" + tv_end_date.getText().toString());
                        }
                        break;
                    case 2:
                        // Symmetric to the start check: an end equal to the start is allowed, an
                        // earlier one is rejected.
                        if (!date.before(DateUtils.parseDate(tv_start_date.getText().toString()))) {
                            tv_end_date.setText(DateUtils.formatDateIso(date));
                            getLoadingDialog();
                            if (type == 5) loadActConditions();
                            refreshLayout.autoRefresh();
                        } else {
                            showLongToast("日期不能小于" + tv_start_date.getText().toString());
                        }
                        break;
                }
            }
        });

        switch (type) {
            case 1:
                // The checkbox starts checked, so managers first see only their own records; other
                // accounts never see it and showMe stays false.
                if (Account.isStoreManager(account) || Account.isYygw(account)) {
                    cb_show_me.setChecked(true);
                    showMe = true;
                    ll_radio_selector.setVisibility(View.VISIBLE);
                    cb_show_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            showMe = isChecked;
                            // Toggling the checkbox reloads from page 1 with the new showMe value.
                            refreshLayout.autoRefresh();
                        }
                    });
                }
                break;
            case 5:
                // Starts loading the activity list at once so the picker has items when first
                // tapped.
                loadActConditions();
                ll_select_act_prize.setVisibility(View.VISIBLE);
                tv_act_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickTarget = 1;
                        // actNames stays empty until loadActConditions returns at least one
                        // condition, so a tap before that shows a toast.
                        if (actNames.size() > 0) {
                            // Does nothing while the wheel is already open, so a second tap cannot
                            // reset its items.
                            if (actPicker != null && !actPicker.isShowing()) {
                                actPicker.setItemsAt(actNames, selectedActIndex);
                                actPicker.show();
                            }
                        } else {
                            showShortToast("没有数据");
                        }
                    }
                });

                tv_prize_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickTarget = 2;
                        if (prizeNames.size() > 0) {
                            if (actPicker != null && !actPicker.isShowing()) {
                                actPicker.setItemsAt(prizeNames, selectedPrizeIndex);
                                actPicker.show();
                            }
                        } else {
                            showShortToast("没有数据");
                        }
                    }
                });

                actPicker = new SingleSelectWheelDialog(hostContext);
                actPicker.setOnConfirmListener(new SingleSelectWheelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int selectedIndex, String selectedValue) {
                        // pickTarget was set by whichever field opened the wheel, which tells the
                        // confirm which field to update.
                        switch (pickTarget) {
                            case 1:
                                selectedActIndex = selectedIndex;
                                // A new activity invalidates the prize choice, so the prize label,
                                // its index and its list are reset together.
                                selectedPrizeIndex = 0;
                                tv_act_name.setText(selectedValue);
                                tv_prize_name.setText(DEFAULT_PRIZE_NAME);
                                prizeNames.clear();
                                // Index 0 is the default label, which has no prize list; index i
                                // maps to condition i - 1, so picking index 2 reads actConditions
                                // entry 1.
                                if (selectedIndex > 0) {
                                    ArrayList<String> buf = actConditions.get(selectedIndex - 1).getPrizeNameList();
                                    // An activity with no prizes leaves prizeNames empty, so
                                    // tapping the prize field then shows the no-data toast.
                                    if (buf != null && buf.size() > 0) {
                                        prizeNames.add(DEFAULT_PRIZE_NAME);
                                        prizeNames.addAll(buf);
                                    }
                                }
                                break;
                            case 2:
                                selectedPrizeIndex = selectedIndex;
                                tv_prize_name.setText(selectedValue);
                                break;
                        }
                        // Either choice reloads the list from page 1 with the labels now shown in
                        // the two fields.
                        refreshLayout.autoRefresh();
                    }
                });
                break;
        }

    }

    /**
     * For types 1, 2 and 5, memberInfo selects between the single-member request and the
     * store-wide one; types 3 and 4 use one request each and read memberInfo inside it.
     */
    private void loadData() {
        switch (type) {
            case 1:
                if (memberInfo != null) {
                    loadIntegralDetails();
                } else {
                    loadYjIntegralDetails();
                }
                break;
            case 2:
                if (memberInfo != null) {
                    loadExchangeDetail();
                } else {
                    loadExchangeDetails();
                }
                break;
            case 3:
                loadCareDetails();
                break;
            case 4:
                loadExperienceDetails();
                break;
            case 5:
                if (memberInfo != null) {
                    loadMemberActDetails();
                } else {
                    loadYjActDetails();
                }
                break;
        }
    }

    // Cancels every request this fragment may have started.
    private void getLoadingDialog() {
        // These tags match the ones passed with this class's requests; a new request needs its tag
        // listed here as well, or it survives view destruction and date changes.
        SubscriptionRegistry.getInstance().unsubscribe("getCreditDetail");
        SubscriptionRegistry.getInstance().unsubscribe("getExchangeDetail");
        SubscriptionRegistry.getInstance().unsubscribe("getCareDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getExperienceDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getIntegralDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getExchangeDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getMemberActDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getYjIntegralDetails");
        SubscriptionRegistry.getInstance().unsubscribe("getMemberActDetailsCondition");
        SubscriptionRegistry.getInstance().unsubscribe("getYjActDetails");
        SubscriptionRegistry.getInstance().unsubscribe("localReceiveConfirm");
        SubscriptionRegistry.getInstance().unsubscribe("saveReceiverInfoExternal");
        SubscriptionRegistry.getInstance().unsubscribe("getReceiveInfo");
        SubscriptionRegistry.getInstance().unsubscribe("getConsumerMember");
    }

    /**
     * Despite its name, this only toggles the empty view: a non-empty list shows the refresh
     * layout and hides the empty view, while an empty or null list shows the empty view and leaves
     * the refresh layout as it was.
     */
    private void showNoPermissionAlert() {
        List<? extends Serializable> list = getCurrentList();
        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            statusView.hide();
        } else {
            statusView.show();
        }
    }

    /**
     * Clearing the field after dismissing lets showAlertDialog and the success callback call this
     * safely more than once.
     */
    private void dismissAlertDialog() {
        if (alertDialog2 != null) {
            alertDialog2.dismissAllowingStateLoss();
            alertDialog2 = null;
        }
    }

    /**
     * Same pattern as dismissAlertDialog, for the shipping-address dialog.
     */
    private void dismissShippingDialog() {
        if (shippingAddressDialog != null) {
            shippingAddressDialog.dismissAllowingStateLoss();
            shippingAddressDialog = null;
        }
    }

    /**
     * Care records; in store-wide mode the phone filter is empty, so the query covers the
     * organisation instead of one member.
     */
    private void loadCareDetails() {
        String consumerPhone = memberInfo != null ? memberInfo.getMobilePhone() : "";
        ApiRequests.queryCareDetails(-1L, "", "", consumerPhone, "", account.getOrgNo(), account != null ? account.getOrgId() : "", Account.isChainManagement(account), Account.isClerkOrStoreManager(account), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    careDetails.clear();
                }
                ApiResult<ArrayList<CareDetail>> result = (ApiResult<ArrayList<CareDetail>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    careDetails.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Unlike most loaders, this one reports failure with a long toast.
                showLongToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getCareDetails");
    }

    /**
     * Uses one row layout per mode: the member variant adds name and phone fields, and convert
     * fills the shared fields differently per type, reading rows by position from the current
     * type's list.
     */
    private BaseRecyclerAdapter createAdapter() {
        // getCurrentList is read once here, so the adapter keeps that list instance even if
        // memberInfo later changes.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(hostContext, memberInfo != null ? R.layout.my_member_transaction_record_item : R.layout.my_member_transaction_record_item_with_member_info, getCurrentList()) {
            @Override
            protected void convert(RecyclerViewHolder helper, final Object item, final int pos) {
                TextView name = (TextView) helper.getView(R.id.my_member_detail_item_name_tv);
                TextView credit = (TextView) helper.getView(R.id.my_member_detail_item_credit_tv);
                TextView time = (TextView) helper.getView(R.id.my_member_detail_item_time_tv);
                TextView type = (TextView) helper.getView(R.id.my_member_detail_item_type_tv);
                TextView result = (TextView) helper.getView(R.id.my_member_detail_item_communicate_result_tv);
                View divider = helper.getView(R.id.my_member_detail_item_divider_line);
                TextView tv_name = null;
                TextView tv_phone = null;
                // tv_name and tv_phone exist only in the store-wide layout; every later use is
                // guarded by the same memberInfo == null check.
                if (memberInfo == null) {
                    tv_name = (TextView) helper.getView(R.id.tv_name);
                    tv_phone = (TextView) helper.getView(R.id.tv_phone);
                }
                TextView tv_act_name;
                final MemberOrder order;
                // The qualified reference is needed because the local TextView named type hides
                // the field.
                switch (TransactionRecordFragment.this.type) {
                    case 1:
                        final IntegralRecord integralRecord = integralRecords.get(pos);
                        if (memberInfo == null) {
                            tv_name.setText(integralRecord.getMemberName());
                            tv_phone.setText("( " + TextFormatUtils.maskPhoneNumber(integralRecord.getMobilePhone()) + " )");
                        }
                        // The divider is hidden under the last row only; recycled rows need the
                        // explicit VISIBLE branch to get it back.
                        if (pos == integralRecords.size() - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                        // Detail lines are joined with newlines and no trailing break; a detail
                        // array of "a" and "b" becomes "a\nb", and a null or empty array gives an
                        // empty name.
                        String detailStr = "";
                        if (integralRecord.getDetail() != null && integralRecord.getDetail().length > 0) {
                            for (int i = 0; i < integralRecord.getDetail().length; i++) {
                                if (i < integralRecord.getDetail().length - 1) {
                                    detailStr = detailStr + integralRecord.getDetail()[i] + "\n";
                                } else {
                                    detailStr = detailStr + integralRecord.getDetail()[i];
                                }
                            }
                        }
                        name.setText(detailStr);
                        // txType "1" shows in red with a "+ " prefix; any other non-empty value
                        // shows in blue unsigned; an empty txType leaves whatever a recycled row
                        // last showed.
                        if (!TextUtils.isEmpty(integralRecord.getTxType())) {
                            if (integralRecord.getTxType().equals("1")) {
                                credit.setTextColor(getResources().getColor(R.color.text_red3));
                                credit.setText("+ " + integralRecord.getTxnPoints() + "分");
                            } else {
                                credit.setTextColor(getResources().getColor(R.color.text_blue2));
                                credit.setText(integralRecord.getTxnPoints() + "分");
                            }
                        }
                        if (!TextUtils.isEmpty(integralRecord.getCreateTime())) {
                            // The server time string is parsed and reformatted to minute
                            // precision; an empty value leaves the recycled text in place.
                            time.setText(DateUtils.formatDateTimeMinute(DateUtils.parseDateTime(integralRecord.getCreateTime()).getTime()));
                        }
                        type.setVisibility(View.GONE);
                        result.setVisibility(View.GONE);

                        // Only store-wide rows open a member's details, looked up by the row's
                        // phone number.
                        if (memberInfo == null) {
                            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openMemberDetail(integralRecord.getMobilePhone());
                                }
                            });
                        }
                        break;
                    case 2:
                        if (memberInfo != null) {
                            final ExchangeRecord exchangeRecord = exchangeRecords.get(pos);
                            if (pos == exchangeRecords.size() - 1) {
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }
                            name.setText(exchangeRecord.getGiftName());
                            credit.setTextColor(getResources().getColor(R.color.text_blue2));
                            // The cost shown is points per item times quantity; 50 points with
                            // quantity 3 shows as "- 150" followed by the unit suffix.
                            credit.setText("- " + exchangeRecord.getRedeemPoints() * exchangeRecord.getQuantity() + "分");
                            if (!TextUtils.isEmpty(exchangeRecord.getCreateTime())) {
                                time.setText(DateUtils.formatDateTimeMinute(DateUtils.parseDateTime(exchangeRecord.getCreateTime()).getTime()));
                            }
                            type.setVisibility(View.GONE);
                            result.setVisibility(View.GONE);
                        } else {
                            // Copied into a final local so the click listener below can capture
                            // this row's order.
                            order = memberOrders.get(pos);
                            tv_name.setText(order.getOrderMemberName());
                            tv_phone.setText("( " + TextFormatUtils.maskPhoneNumber(order.getOrderMemberPhone()) + " )");
                            if (pos == memberOrders.size() - 1) {
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }
                            // Each order item becomes one "name xqty" line, with no newline after
                            // the last one.
                            String orderStr = "";
                            if (order.getItems() != null && order.getItems().size() > 0) {
                                for (int i = 0; i < order.getItems().size(); i++) {
                                    if (i < order.getItems().size() - 1) {
                                        orderStr += order.getItems().get(i).getGift_name() + " x" + order.getItems().get(i).getQuantity() + "\n";
                                    } else {
                                        orderStr += order.getItems().get(i).getGift_name() + " x" + order.getItems().get(i).getQuantity();
                                    }
                                }
                            }
                            name.setText(orderStr);
                            credit.setTextColor(getResources().getColor(R.color.text_blue2));
                            // An empty total is shown as 0 instead of a blank amount.
                            credit.setText("- " + (TextUtils.isEmpty(order.getTotalPoints()) ? "0" : order.getTotalPoints()) + "分");
                            if (!TextUtils.isEmpty(order.getCreateTime())) {
                                time.setText(DateUtils.formatDateTimeMinute(DateUtils.parseDateTime(order.getCreateTime()).getTime()));
                            }
                            type.setVisibility(View.GONE);
                            result.setVisibility(View.GONE);
                            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openMemberDetail(order.getOrderMemberPhone());
                                }
                            });
                        }
                        break;
                    case 3:
                        CareDetail careDetail = careDetails.get(pos);
                        if (pos == careDetails.size() - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                        // Care rows combine the activity and contact type labels and show no
                        // points.
                        name.setText(careDetail.getActTypeStr() + "，" + careDetail.getContactTypeStr());
                        credit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(careDetail.getCreateTime())) {
                            time.setText(DateUtils.formatDateIso(DateUtils.parseDateTime(careDetail.getCreateTime())));
                        }
                        type.setVisibility(View.GONE);
                        // The result line appears only when the record has a non-empty result
                        // label.
                        if (!TextUtils.isEmpty(careDetail.getByeTypeStr())) {
                            result.setVisibility(View.VISIBLE);
                            result.setText(careDetail.getByeTypeStr());
                        } else {
                            result.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        ExperienceDetail experienceDetail = experienceDetails.get(pos);
                        if (pos == experienceDetails.size() - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                        String experienceStr = "";
                        // Each set flag adds its label followed by a separator, except the last
                        // flag, which adds none; with only the first and third flags set, the text
                        // ends in a separator that the check below strips.
                        if (experienceDetail.getDataSituations() != null) {
                            if (experienceDetail.getDataSituations().isHyperglycaemiaRisk()) {
                                experienceStr += "血糖风险、";
                            }
                            if (experienceDetail.getDataSituations().isBodypass()) {
                                experienceStr += "人体成份、";
                            }
                            if (experienceDetail.getDataSituations().isBmd()) {
                                experienceStr += "骨密度、";
                            }
                            if (experienceDetail.getDataSituations().isHemoglobin()) {
                                experienceStr += "血红蛋白、";
                            }
                            if (experienceDetail.getDataSituations().isOverall()) {
                                experienceStr += "综合、";
                            }
                            if (experienceDetail.getDataSituations().isArteries()) {
                                experienceStr += "动脉、";
                            }
                            if (experienceDetail.getDataSituations().isHm()) {
                                experienceStr += "虹膜、";
                            }
                            if (experienceDetail.getDataSituations().isWxh()) {
                                experienceStr += "微循环";
                            }
                        }
                        // Only one trailing separator is removed; if no flag is set, or the data
                        // is null, the label shows the fixed "none" text instead.
                        if (!TextUtils.isEmpty(experienceStr)) {
                            name.setText("体验项目：" + (experienceStr.endsWith("、") ? experienceStr.substring(0, experienceStr.length() - 1) : experienceStr));
                        } else {
                            name.setText("体验项目：无");
                        }
                        credit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(experienceDetail.getCreateTime())) {
                            time.setText(DateUtils.formatDateIso(DateUtils.parseDateTime(experienceDetail.getCreateTime())));
                        }
                        result.setText(experienceDetail.getProjectName() + "");
                        type.setVisibility(View.GONE);
                        result.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        // The action button is looked up for every type 5 row but only set up in
                        // store-wide mode.
                        Button button = (Button) helper.getView(R.id.btn_action);
                        final MemberActDetail act = actDetails.get(pos);
                        if (memberInfo == null) {
                            tv_name.setText(act.getMemberName());
                            tv_phone.setText("( " + TextFormatUtils.maskPhoneNumber(act.getMemberPhone()) + " )");
                        }
                        if (pos == actDetails.size() - 1) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                        name.setText(act.getPrizeName());
                        credit.setTextColor(getResources().getColor(R.color.text_blue2));
                        credit.setText("- " + act.getPoints() + "分");
                        if (!TextUtils.isEmpty(act.getCreateTime())) {
                            time.setText(DateUtils.formatDateTimeMinute(DateUtils.parseDateTime(act.getCreateTime()).getTime()));
                        }
                        type.setVisibility(View.GONE);
                        result.setVisibility(View.GONE);
                        // The activity name line exists in both layouts, but only type 5 makes it
                        // visible.
                        tv_act_name = (TextView) helper.getView(R.id.tv_act_name);
                        tv_act_name.setText("活动名称：" + act.getActName());
                        tv_act_name.setVisibility(View.VISIBLE);
                        if (memberInfo == null) {
                            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openMemberDetail(act.getMemberPhone());
                                }
                            });
                            // The button reflects the record's state: waiting for pickup, picked
                            // up, address still to be written, or address written; an empty or
                            // unknown state hides it.
                            if (TextUtils.isEmpty(act.getViewOperation())) {
                                button.setVisibility(View.GONE);
                            } else {
                                switch (act.getViewOperation()) {
                                    case "WAIT_GET":
                                        button.setText("确认领取");
                                        button.setBackgroundResource(R.mipmap.bg_btn_orange_small2);
                                        button.setTextColor(getResources().getColor(R.color.white));
                                        button.setVisibility(View.VISIBLE);
                                        break;
                                    case "GOT":
                                        button.setText("已领取");
                                        button.setBackground(null);
                                        button.setTextColor(getResources().getColor(R.color.text_orange_deep));
                                        button.setVisibility(View.VISIBLE);
                                        break;
                                    case "WAIT_WRITE":
                                        button.setText("补填地址");
                                        // The address button looks active while no expiry is set
                                        // or the expiry is still in the future; after it passes,
                                        // the button is greyed out, and the click handler repeats
                                        // this check so a tap does nothing.
                                        if (TextUtils.isEmpty(act.getReceiverExpireTime()) || DateUtils.isAfterNow(DateUtils.parseDateTime(act.getReceiverExpireTime()))) {
                                            button.setBackgroundResource(R.mipmap.bg_btn_orange_small2);
                                            button.setTextColor(getResources().getColor(R.color.white));
                                        } else {
                                            button.setBackgroundResource(R.drawable.bg_gray_border_radius_50);
                                            button.setTextColor(getResources().getColor(R.color.gray_light));
                                        }
                                        button.setVisibility(View.VISIBLE);
                                        break;
                                    case "WROTE":
                                        button.setText("查看地址");
                                        button.setBackgroundResource(R.drawable.bg_orange_border_radius_50);
                                        button.setTextColor(getResources().getColor(R.color.text_orange_deep));
                                        button.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        button.setVisibility(View.GONE);
                                        break;
                                }

                                // The click handler switches on the same state at tap time; the
                                // picked-up state has no action.
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (act.getViewOperation()) {
                                            case "WAIT_GET":
                                                showAlertDialog("消息提示", "\n" + "确认消费者已经到店领取奖品吗？" + "\n\n", act);
                                                break;
                                            case "WAIT_WRITE":
                                                if (TextUtils.isEmpty(act.getReceiverExpireTime()) || DateUtils.isAfterNow(DateUtils.parseDateTime(act.getReceiverExpireTime()))) {
                                                    showShippingAddressDialog("填写收货地址", true, act, null);
                                                }
                                                break;
                                            case "WROTE":
                                                // A written address already on the record is shown
                                                // read-only from it; otherwise the address is
                                                // fetched first.
                                                if (!TextUtils.isEmpty(act.getReceiverAddress())) {
                                                    showShippingAddressDialog("查看地址", false, act, null);
                                                } else {
                                                    loadReceiveInfo(act);
                                                }
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        };
        return adapter;
    }

    /**
     * Member points records for memberInfo's id, or -1 without one; same paging callback as the
     * other loaders, but a failure here leaves page unchanged.
     */
    private void loadCreditDetail() {
        ApiRequests.getPointsRecords(memberInfo != null ? memberInfo.getMemberId() : -1L, page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    integralRecords.clear();
                }
                ApiResult<ArrayList<IntegralRecord>> result = (ApiResult<ArrayList<IntegralRecord>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    integralRecords.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }
        }), "getCreditDetail");
    }


    /**
     * Returns the live list for the current type and mode, which both the adapter and
     * showNoPermissionAlert rely on; an unknown type gives null.
     */
    private List<? extends Serializable> getCurrentList() {
        switch (type) {
            case 1:
                return integralRecords;
            case 2:
                if (memberInfo != null) {
                    return exchangeRecords;
                } else {
                    return memberOrders;
                }
            case 3:
                return careDetails;
            case 4:
                return experienceDetails;
            case 5:
                return actDetails;
        }
        return null;
    }

    /**
     * Exchange records for one member, loaded by member id with no date filter.
     */
    private void loadExchangeDetail() {
        ApiRequests.queryExchangeRecords(memberInfo != null ? memberInfo.getMemberId() : -1L, page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    exchangeRecords.clear();
                }
                ApiResult<ArrayList<ExchangeRecord>> result = (ApiResult<ArrayList<ExchangeRecord>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    exchangeRecords.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getExchangeDetail");
    }

    /**
     * Store-wide redeem orders for the date range, queried under the logged-in account's member
     * id.
     */
    private void loadExchangeDetails() {
        ApiRequests.queryRedeemRecords(account.getMemberId(), "", null, tv_start_date.getText().toString(), tv_end_date.getText().toString(), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    memberOrders.clear();
                }
                ApiResult<ArrayList<MemberOrder>> result = (ApiResult<ArrayList<MemberOrder>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    memberOrders.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getExchangeDetails");
    }

    /**
     * Experience records, filtered by organisation and, in single-member mode, by the member's
     * phone; the fixed "1,2,3,4,5" argument is passed through as given.
     */
    private void loadExperienceDetails() {
        String shopCode = account != null ? account.getOrgId() : "";
        String orgNo = account != null ? account.getOrgNo() : "";
        String phone = memberInfo != null ? memberInfo.getMobilePhone() : "";
        ApiRequests.queryExperienceDetails(shopCode, orgNo, phone, Account.isChainManagement(account), Account.isClerkOrStoreManager(account), "", "", "1,2,3,4,5", page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    experienceDetails.clear();
                }
                ApiResult<ArrayList<ExperienceDetail>> result = (ApiResult<ArrayList<ExperienceDetail>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    experienceDetails.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showLongToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getExperienceDetails");
    }

    /**
     * Single-member points records; loadData calls this only with memberInfo set, so the ternaries
     * send the member's id and null dates.
     */
    private void loadIntegralDetails() {
        ApiRequests.queryIntegralRecords(account.getMemberId(), memberInfo != null ? memberInfo.getMemberId() : 0L, "", memberInfo != null ? null : tv_start_date.getText().toString(), memberInfo != null ? null : tv_end_date.getText().toString(), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    integralRecords.clear();
                }
                ApiResult<ArrayList<IntegralRecord>> result = (ApiResult<ArrayList<IntegralRecord>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    integralRecords.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getIntegralDetails");
    }

    /**
     * Single-member activity prize records filtered by the member's phone; the date arguments are
     * null in this mode for the same reason as loadIntegralDetails.
     */
    private void loadMemberActDetails() {
        ApiRequests.getRedeemQueryList(account.getMemberId(), memberInfo != null ? memberInfo.getMobilePhone() : null, memberInfo != null ? null : tv_start_date.getText().toString(), memberInfo != null ? null : tv_end_date.getText().toString(), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    actDetails.clear();
                }
                ApiResult<ArrayList<MemberActDetail>> result = (ApiResult<ArrayList<MemberActDetail>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    actDetails.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getMemberActDetails");
    }

    /**
     * Resets both filter labels, their indices and lists synchronously, so the screen shows "all"
     * even if the request fails. It does not touch paging or lazyLoaded, because it feeds only the
     * pickers.
     */
    private void loadActConditions() {
        actConditions.clear();
        actNames.clear();
        prizeNames.clear();
        tv_act_name.setText(DEFAULT_ACT_NAME);
        tv_prize_name.setText(DEFAULT_PRIZE_NAME);
        selectedActIndex = 0;
        selectedPrizeIndex = 0;
        ApiRequests.queryActPrizeDetails(account.getMemberId(), tv_start_date.getText().toString(), tv_end_date.getText().toString(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                ApiResult<ArrayList<MemberActDetailCondition>> result = (ApiResult<ArrayList<MemberActDetailCondition>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    actConditions.addAll(result.body());
                    // The default label is added only when conditions exist, which keeps actNames
                    // empty, and the picker closed, when there are none.
                    actNames.add(DEFAULT_ACT_NAME);
                    for (MemberActDetailCondition condition : actConditions) {
                        actNames.add(condition.getActName());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
            }
        }), "getMemberActDetailsCondition");
    }

    /**
     * Store-wide activity prize records; a filter field still showing its default label sends
     * null, so selecting index 0 in a picker removes that filter.
     */
    private void loadYjActDetails() {
        ApiRequests.queryPrizeDetails(account.getMemberId(), tv_start_date.getText().toString(), tv_end_date.getText().toString(), tv_act_name.getText().toString().equals(DEFAULT_ACT_NAME) ? null : tv_act_name.getText().toString(), tv_prize_name.getText().toString().equals(DEFAULT_PRIZE_NAME) ? null : tv_prize_name.getText().toString(), page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                if (!loadingMore) {
                    actDetails.clear();
                }
                ApiResult<ArrayList<MemberActDetail>> result = (ApiResult<ArrayList<MemberActDetail>>) resultObj;
                if (result.body() != null && result.body().size() > 0) {
                    actDetails.addAll(result.body());
                    if (pageSize > result.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showNoPermissionAlert();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                lazyLoaded = true;
                showNoPermissionAlert();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (loadingMore) page--;
                adapter.notifyDataSetChanged();
            }
        }), "getYjActDetails");
    }

    /**
     * Looks up the full member record by phone, then opens the member detail screen with it and
     * the current account; a failure shows a toast.
     */
    private void openMemberDetail(String phone) {
        showProgressDialog();
        ApiRequests.searchMemberInfo(phone, "", "",
                "",
                "", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                dismissProgressDialog();
                ApiResult<MyMemberInfo> result = ((ApiResult<MyMemberInfo>) resultObj);
                MyMemberDetailsActivity.actionIntent(
                        hostContext, result.body(), account);
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissProgressDialog();
                showLongToast(response.getMessage());
            }
        }, hostContext), "getConsumerMember");
    }

    /**
     * Confirms an in-store pickup; on success the confirm dialog closes and the list reloads so
     * the row's button shows the new state.
     */
    private void confirmLocalReceive(long id, String actType) {
        showProgressDialog();
        ApiRequests.submitActivityAction(id, actType, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                dismissProgressDialog();
                showShortToast("确认成功");
                dismissAlertDialog();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissProgressDialog();
                // An empty server message is replaced by a generic failure toast.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showLongToast(response.getMessage());
                } else {
                    showLongToast("请求失败");
                }
            }
        }), "localReceiveConfirm");
    }

    /**
     * A successful call still checks the body: status 0 closes the dialog and reloads, and any
     * other status shows the server's error text while the dialog stays open for correction.
     */
    private void saveReceiverInfo(long id, ArrayList<String> data) {
        showProgressDialog();
        ApiRequests.submitAddressDetail(id, data, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                dismissProgressDialog();
                ApiResult<BaseResponse> result = (ApiResult<BaseResponse>) resultObj;
                if (result.body().getStatus() == 0) {
                    showShortToast("保存成功");
                    dismissShippingDialog();
                    refreshLayout.autoRefresh();
                } else {
                    showShortToast(result.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showLongToast(response.getMessage());
                } else {
                    showLongToast("请求失败");
                }
            }
        }), "saveReceiverInfoExternal");
    }

    /**
     * Fetches the saved address for a record whose address was not included in the list response.
     */
    private void loadReceiveInfo(MemberActDetail detail) {
        showProgressDialog();
        ApiRequests.fetchReceiveInfo(detail.getDetailId(), detail.getActType(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                dismissProgressDialog();
                ApiResult<ReceiveInfo> result = (ApiResult<ReceiveInfo>) resultObj;
                ReceiveInfo buf = result.body();
                // The fetched info lacks the member's phone, so it is copied from the list row
                // before the read-only dialog is shown.
                buf.setMemberPhone(detail.getMemberPhone());
                showShippingAddressDialog("查看地址", false, null, buf);
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showLongToast(response.getMessage());
                } else {
                    showLongToast("请求失败");
                }
            }
        }), "getReceiveInfo");
    }

    /**
     * Replaces any open address dialog with one built from either a list row or fetched info; edit
     * mode is used only with a row, whose id the save needs.
     */
    private void showShippingAddressDialog(String title, boolean edit, MemberActDetail detail, ReceiveInfo info) {
        dismissShippingDialog();
        shippingAddressDialog = new AlertDialogShippingAddressFragment(false);
        shippingAddressDialog
                .setTitleText(title)
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setBtnFullWidth(true)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissShippingDialog();
                    }
                })
                .setReceiveInfo(detail, info)
                .setIsEdit(edit)
                .setPositiveButtonListener(hostContext.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In read-only mode the positive button simply closes the dialog.
                        if (shippingAddressDialog.isEdit()) {
                            ArrayList<String> data = shippingAddressDialog.getData();
                            // A single entry is a validation message rather than address data
                            if (data.size() == 1) {
                                showLongToast(data.get(0));
                            } else {
                                // Editing is opened only from the address-still-to-be-written
                                // branch, which passes its row, so detail is set here and its id
                                // keys the save.
                                saveReceiverInfo(detail.getDetailId(), data);
                            }
                        } else {
                            dismissShippingDialog();
                        }
                    }
                });
        // Commits even after state saving so that a late network callback can still show the
        // dialog.
        getFragmentManager().beginTransaction().add(shippingAddressDialog, shippingAddressDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Shows the pickup confirmation for one prize row; the positive button sends that row's id and
     * activity type, and the dialog closes only when the confirmation succeeds.
     */
    private void showAlertDialog(String title, String msg, MemberActDetail detail) {
        dismissAlertDialog();
        alertDialog2 = new AlertDialogFragment2(false);
        alertDialog2.setTitleText(title)
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText(msg)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER)
                .setIconVisibility(View.GONE)
                .setBtnFullWidth(true)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                    }
                })
                .setPositiveButtonListener(hostContext.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmLocalReceive(detail.getDetailId(), detail.getActType());
                    }
                });
        // Added with state loss allowed, like the address dialog, so it can appear from callbacks
        // that arrive after state saving.
        getFragmentManager().beginTransaction().add(alertDialog2, alertDialog2.getTag()).commitAllowingStateLoss();
    }
}
