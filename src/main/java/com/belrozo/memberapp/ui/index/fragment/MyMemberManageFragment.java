/*
 * Shows member statistics (served members, new members, points, service count) for a date range,
 * which defaults to the last week up to today. The account comes from the host activity's intent
 * under "KEYACCOUNT" and is also kept in saved state. Tapping a date field records its current
 * text and sets dateTarget, then shows a shared date picker. The picker callback checks the new
 * date against the other field and queries the server only if the date changed. The first query
 * runs from onLazyLoad once initData has run. A failed query clears lazyLoaded, so a later lazy
 * load tries again.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.net.domian.StatisMemInfo;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.activity.MyMemberActivity;
import com.belrozo.memberapp.ui.view.DatePickerDialog;
import com.belrozo.memberapp.utils.DateUtils;

import app.typed.ApiResult;

import java.util.Date;

public class MyMemberManageFragment extends BaseFragment implements View.OnClickListener {
    private Button seeMemberButton; // 查看客户名单
    private TextView startDateView, endDateView; // 起始日期，终止日期
    private TextView serviceMemberView, addMemberView, addIntegralView, serviceCountView; // 服务客户，新增客户，新增积分，服务次数
    private TextView helpMemberIntegralView, qrcodeIntegralView, latelyIntegralView; // 帮会员注册、二维码注册、最近一次服务积分

    private DatePickerDialog datePicker;
    // 1：选择起始日期，2：选择终止日期
    private int dateTarget = 1;
    /**
     * Text of the field as it was before the picker opened; onClick must set it before the picker
     * callback compares against it.
     */
    private String previousDate;
    /**
     * Set at the end of initData so onLazyLoad does not query before the views and picker exist.
     */
    private boolean dataLoaded = false;
    private Account account2;

    public static MyMemberManageFragment newInstance() {
        return new MyMemberManageFragment();
    }

    @Override
    protected void initView(View view) {
        seeMemberButton = view.findViewById(R.id.see_my_member_btn);
        seeMemberButton.setOnClickListener(this);
        startDateView = view.findViewById(R.id.my_member_start_date_tv);
        endDateView = view.findViewById(R.id.my_member_end_date_tv);
        serviceMemberView = (TextView) findView(view, R.id.my_member_statis_service_member_tv);
        addMemberView = (TextView) findView(view, R.id.my_member_statis_add_member_tv);
        addIntegralView = (TextView) findView(view, R.id.my_member_statis_add_integral_tv);
        serviceCountView = (TextView) findView(view, R.id.my_member_statis_service_count_tv);
        helpMemberIntegralView = (TextView) findView(view, R.id.my_member_statis_help_member_integral_tv);
        qrcodeIntegralView = (TextView) findView(view, R.id.my_member_statis_qrcode_integral_tv);
        latelyIntegralView = (TextView) findView(view, R.id.my_member_statis_lately_integral_tv);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        initData();
    }

    @Override
    protected void initData() {
        startDateView.setText("" + DateUtils.getWeekAgoDate());
        endDateView.setText("" + DateUtils.getTodayString());

        datePicker = new DatePickerDialog(hostContext, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                switch (dateTarget) {
                    case 1:
                        // A start date after the current end date is refused with a toast, and the
                        // field keeps its old value.
                        if (date.after(DateUtils.parseDate(endDateView.getText().toString()))) {
                            showLongToast("日期不能大于" + endDateView.getText().toString());
                        } else {
                            startDateView.setText(DateUtils.formatDateIso(date));
                            // Queries only when the formatted date differs from the value before
                            // the picker opened. Picking the same day again sends no request.
                            if (!previousDate.equals(startDateView.getText().toString())) {
                                queryStatisInfo(startDateView.getText().toString(), endDateView.getText().toString());
                            }
                        }
                        break;
                    case 2:
                        // An end date before the current start date is refused the same way.
                        if (date.before(DateUtils.parseDate(startDateView.getText().toString()))) {
                            showLongToast("日期不能小于" + startDateView.getText().toString());
                        } else {
                            endDateView.setText(DateUtils.formatDateIso(date));
                            if (!previousDate.equals(endDateView.getText().toString())) {
                                queryStatisInfo(startDateView.getText().toString(), endDateView.getText().toString());
                            }
                        }
                        break;
                }
            }
        });

        dataLoaded = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_my_member_btn:
                // Opens the member list with the title "我的客户" and the query name "queryMyMember"
                // for the same account.
                MemberQueryParams params = new MemberQueryParams("我的客户", "queryMyMember");
                MyMemberActivity.actionIntent(hostContext, account2, params);
                break;
            case R.id.my_member_start_date_tv:
                previousDate = startDateView.getText().toString();
                // 显示日期选择框
                dateTarget = 1;
                // The picker opens on the date currently shown in the field.
                datePicker.show(startDateView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startDateView.getText().toString()));
                break;
            case R.id.my_member_end_date_tv:
                previousDate = endDateView.getText().toString();
                // 显示日期选择框
                dateTarget = 2;
                datePicker.show(endDateView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endDateView.getText().toString()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent() != null) {
            // The account is taken from the host activity's intent; queryStatisInfo and the
            // member-list button both rely on it.
            account2 = (Account) getActivity().getIntent().getSerializableExtra("KEYACCOUNT");
        }
    }

    @Override
    protected void onLazyLoad() {
        // Runs only after initData and only while no query has yet succeeded. It uses the same
        // default range that initData shows.
        if (dataLoaded && !lazyLoaded) {
            queryStatisInfo(DateUtils.getWeekAgoDate(), DateUtils.getTodayString());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && account2 != null) {
            outState.putSerializable("KEYACCOUNT", account2);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the account saved by onSaveInstanceState when the host activity still has an
        // intent.
        if (savedInstanceState != null && getActivity().getIntent() != null) {
            account2 = (Account) savedInstanceState.getSerializable("KEYACCOUNT");
        }
    }

    private void queryStatisInfo(String beginDate, String endDate) {
        // Store managers also send their member id in the second slot, others send 0. Clerks and
        // store managers send their organisation id, others an empty string.
        ApiRequests.queryMemberStatistics(account2.getMemberId(), Account.isStoreManager(account2) ? account2.getMemberId() : 0,
                Account.isClerkOrStoreManager(account2) ? account2.getOrgId() : "",
                beginDate, endDate,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Marks the data as loaded so later lazy loads do not query again.
                        // onFailure resets this so they do.
                        lazyLoaded = true;
                        ApiResult<StatisMemInfo> result = (ApiResult<StatisMemInfo>) data;
                        if (result.body() != null) {
                            StatisMemInfo statisMemInfo = result.body();
                            showStatisInfo(statisMemInfo);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showLongToast(response.getMessage());
                        lazyLoaded = false;
                    }
                }, hostContext), "queryStatisMemInfo");
    }

    private void showStatisInfo(StatisMemInfo statisInfo) {
        // Skips the update if the fragment is no longer attached when the reply arrives.
        if (!isAdded()) return;
        // Numbers are turned into text by string concatenation.
        serviceMemberView.setText(statisInfo.getServiceMembers() + "");
        addMemberView.setText(statisInfo.getNumNewMember() + "");
        addIntegralView.setText(statisInfo.getTotalPoints() + "");
        serviceCountView.setText(statisInfo.getNumTotal() + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_member;
    }
}
