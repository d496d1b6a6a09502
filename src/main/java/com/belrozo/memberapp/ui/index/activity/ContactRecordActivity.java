/*
 * Lists the account's contact records by day in an expandable list and fetches each day's
 * contacted members the first time that day is opened. loadContactedList fetches every record in
 * one request and switches between the list and an empty-data view. Group clicks, and
 * ContactIndexEvent, lead to loadContactedOfDay, which caches the members in contactedByDay and
 * passes that map to the adapter. Both requests carry tags, and onDestroy unsubscribes by those
 * tags.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.adapter.ContactRecordAdapter;
import com.belrozo.memberapp.model.ContactIndexEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CallRecordDate;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AnimatedExpandableListView;
import com.belrozo.memberapp.ui.view.NoDataView;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactRecordActivity extends BaseActivity {
    private AnimatedExpandableListView callRecordList;
    private ContactRecordAdapter callRecordAdapter;
    private NoDataView emptyViewHelper;

    private List<CallRecordDate> contactRecords = new ArrayList<CallRecordDate>();

    /**
     * Keyed by group position, not by date, so the cache is valid only while contactRecords keeps
     * its order.
     */
    private Map<Integer, List<AccurateTouchUpMember>> contactedByDay = new HashMap<>();

    /**
     * Starts this screen with the account stored under "KEYACCOUNT".
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, ContactRecordActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }



    private void loadContactedList() {
        // Page 1 with size 99999 fetches everything in one request. Records are appended without
        // clearing, so a second call would add duplicates.
        ApiRequests.fetchCallRecords(account.getMemberId(), 1, 99999, new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                ApiResult data = (ApiResult) object;
                if (data.body() != null && ((ArrayList) data.body()).size() > 0) {
                    contactRecords.addAll((Collection) data.body());
                    callRecordAdapter.notifyDataSetChanged();
                }
                // The visibility decision runs whether or not new rows arrived: no records at all
                // shows the empty view.
                if (contactRecords.size() == 0) {
                    emptyViewHelper.show();
                    callRecordList.setVisibility(View.GONE);
                } else {
                    emptyViewHelper.hide();
                    callRecordList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(BaseResponse bizError) {
                // On failure the same rule applies to whatever was loaded before, and then the
                // error is shown. The appended "" turns a null message into text.
                if (contactRecords.size() == 0) {
                    emptyViewHelper.show();
                    callRecordList.setVisibility(View.GONE);
                } else {
                    emptyViewHelper.hide();
                    callRecordList.setVisibility(View.VISIBLE);
                }
                toastMsgLong(bizError.getMessage() + "");
            }
        }), "listContacted");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_record;
    }

    @Override
    public void initData() {
        // Built here rather than in initView because it needs callRecordList, which initView looks
        // up.
        callRecordAdapter = new ContactRecordAdapter(this, contactRecords, account);
        callRecordList.setAdapter(callRecordAdapter);
        loadContactedList();
    }

    @Override
    public void initView() {
        titleNameText.setText("联系记录");
        callRecordList = (AnimatedExpandableListView)findRootViewById(R.id.call_record_elv);
        // A null indicator removes the default expand arrow from the group rows.
        callRecordList.setGroupIndicator(null);
        callRecordList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Expanded groups collapse; cached days expand directly; any other day is fetched
                // first. Returning true consumes the click so the list does not toggle the group
                // itself.
                if (callRecordList.isGroupExpanded(groupPosition))
                    callRecordList.collapseGroupAnimated(groupPosition);
                else if (contactedByDay.containsKey(groupPosition)) {
                    callRecordList.expandGroupAnimated(groupPosition);
                } else {
                    loadContactedOfDay(contactRecords.get(groupPosition).getContactTime(), groupPosition);
                }
                return true;
            }
        });
        emptyViewHelper = new NoDataView(this);
        emptyViewHelper.hide();
        emptyViewHelper.setIconVisible(false);
        emptyViewHelper.setTip("暂无数据");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("listContacted");
        SubscriptionRegistry.getInstance().unsubscribe("contactedOfDay");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactIndexEvent event) {
       super.onEventMainThread(event);
        // The event's value is used as a group index, so it must lie within contactRecords.
        loadContactedOfDay(contactRecords.get(event.getValue()).getContactTime(), event.getValue());
    }

    private void loadContactedOfDay(String day, int groupPosition) {
        ApiRequests.fetchAccurateTouchUpMembersByDate(account.getMemberId(), day, new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                ApiResult data = (ApiResult) object;
                if (data.body() != null && ((ArrayList) data.body()).size() > 0) {
                    // An empty result caches nothing and leaves the group closed, so the next
                    // click fetches that day again.
                    contactedByDay.put(groupPosition, (List) data.body());
                    callRecordAdapter.setChildrenByGroup(contactedByDay);
                    // Expands only if the user has not already opened the group while the request
                    // was running.
                    if (!callRecordList.isGroupExpanded(groupPosition))
                        callRecordList.expandGroupAnimated(groupPosition);
                }
            }

            @Override
            public void onFailure(BaseResponse bizError) {
                toastMsgLong(bizError.getMessage());
            }
        }, context), "contactedOfDay");

    }
}
