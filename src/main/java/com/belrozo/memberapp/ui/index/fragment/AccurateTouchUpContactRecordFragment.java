/*
 * Shows a member's contact records in a list, or a no-data text when there are none. newInstance
 * stores the member id in the arguments and onCreate reads it back. initView binds the two views
 * and sets viewReady, and onLazyLoad then either starts loadCallRecords or shows the empty text
 * when the id is not positive. The request is registered under the tag "findMemberCalls", which
 * onDestroyView unsubscribes.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.CallRecordAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CallRecord;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 联络记录页
 */
public class AccurateTouchUpContactRecordFragment extends BaseFragment {

    /**
     * Stays 0 when no arguments were supplied, which onLazyLoad treats as no member and answers
     * with the no-data text instead of a request.
     */
    private long memberId;

    /**
     * Guards onLazyLoad so it never touches recordListView or noDataTextView before initView has
     * found them.
     */
    private boolean viewReady = false;
    private LinearLayoutListView recordListView;
    private TextView noDataTextView;

    public static AccurateTouchUpContactRecordFragment newInstance (long memberId) {
        AccurateTouchUpContactRecordFragment fragment = new AccurateTouchUpContactRecordFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate, or memberId stays 0.
        bundle.putLong("KEYMEMBERID", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            memberId = getArguments().getLong("KEYMEMBERID");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must be the same tag string passed to ApiRequests in loadCallRecords; otherwise the
        // pending request is not released when the view is destroyed.
        SubscriptionRegistry.getInstance().unsubscribe("findMemberCalls");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accurate_touch_up_contact_record;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onLazyLoad() {
        if (viewReady) {
            if (0 < memberId) {
                loadCallRecords(memberId);
            } else {
                noDataTextView.setVisibility(View.VISIBLE);
                recordListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(View view) {
        recordListView = (LinearLayoutListView) findView(view, R.id.accurate_touch_up_item_page_member_contact_record_listView);
        noDataTextView = (TextView) findView(view, R.id.accurate_touch_up_item_page_member_contact_record_no_data_tv);
        viewReady = true;
    }

    /**
     * 展示联络记录
     */
    private void showRecords(List<CallRecord> callRecords) {
        // Null and empty lists both fall to the no-data branch, so a caller may pass the raw reply
        // data.
        if (null != callRecords && 0 < callRecords.size()) {
            noDataTextView.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, replacing whatever list was shown before.
            CallRecordAdapter callRecordAdapter = new CallRecordAdapter(hostContext, callRecords);
            recordListView.setAdapter(callRecordAdapter);
            recordListView.refresh();
        } else {
            noDataTextView.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询联络记录
     */
    private void loadCallRecords(long memberId) {
        showProgressDialog();
        ApiRequests.getCallRecords(memberId, new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<CallRecord>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<CallRecord>> result) {
                // Set on both success and failure, so the flag records that a reply came back
                // whatever its outcome.
                lazyLoaded = true;
                dismissProgressDialog();
                // Repeats the emptiness check of showRecords; either way an empty reply ends with
                // noDataTextView visible and the list gone.
                if (null != result.getData() && 0 < result.getData().size()) {
                    showRecords(result.getData());
                } else {
                    noDataTextView.setVisibility(View.VISIBLE);
                    recordListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                lazyLoaded = true;
                dismissProgressDialog();
                // The server message is shown as a toast, and the page then falls back to the
                // no-data state.
                showLongToast(response.getMessage());
                noDataTextView.setVisibility(View.VISIBLE);
                recordListView.setVisibility(View.GONE);
            }
        }, hostContext), "findMemberCalls");
    }
}
