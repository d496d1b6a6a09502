/*
 * Shows one filtered, paged list of members fetched through fetchAccurateTouchUpMembers, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. The type taken from the arguments selects
 * the filter. The page counter is shared by both gestures, and every successful reply either
 * replaces the members list (page 1) or appends to it, and the adapter renders that list. Each row
 * offers a details screen, an SMS template picker and a cloud call. Loading starts only through
 * onLazyLoad or refreshIfLoaded, and the request tag carries the type, so each tab unsubscribes
 * only its own list request.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.ui.index.activity.AccurateTouchUpViewMoreActivity;
import com.belrozo.memberapp.ui.index.activity.SelectLM2SmsTemplateActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.typed.ApiResult;

/**
 * One tab of the members to revisit (精准触达): type 0 all, 1 buyback reminder, 2 seven-day care,
 * 3 activity invitation, in the order of AccurateTouchUpPagerAdapter's titles.
 */
public class AccurateTouchUpFragment extends BaseFragment {

    /**
     * Sent to the server as the page size, and also the threshold for the end of the list: a page
     * of fewer rows, for example 13, ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    private int type;
    /**
     * One-based page of the latest request. A refresh resets it to 1, a load-more increments it
     * before requesting, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * The adapter is built on this list, and the code only changes it in place (clear, addAll)
     * before calling notifyDataSetChanged.
     */
    private final List<AccurateTouchUpMember> members = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter<AccurateTouchUpMember> adapter;
    private NoDataView emptyView;

    public static AccurateTouchUpFragment newInstance(int type) {
        return withType(new AccurateTouchUpFragment(), type);
    }

    /**
     * Shared by both factories so that AccurateTouchUp2Fragment gets the same KEYTYPE argument;
     * the generic return hands back the subclass type without a cast.
     */
    static <F extends AccurateTouchUpFragment> F withType(F fragment, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEYTYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0, the int default, which selects the first filter.
        if (getArguments() != null) {
            type = getArguments().getInt("KEYTYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accurate_touch_up;
    }

    @Override
    protected void initView(View root) {
        refreshLayout = findView(root, R.id.srl_smartRefreshLayout);
        RecyclerView recyclerView = findView(root, R.id.rv_recycleview);
        emptyView = new NoDataView(root);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new BaseRecyclerAdapter<AccurateTouchUpMember>(hostContext, R.layout.accurate_touch_up_item, members) {
            @Override
            protected void convert(RecyclerViewHolder holder, AccurateTouchUpMember member, int position) {
                // A null name is shown as 新会员, and the phone is masked by TextFormatUtils before
                // display; the result text falls back to an empty string.
                holder.setText(R.id.my_member_item_name_tv, member.getMemberName() != null ? member.getMemberName() : "新会员");
                holder.setText(R.id.my_member_item_phone_tv, TextFormatUtils.maskPhoneNumber(member.getMobilephone()));
                holder.setText(R.id.accurate_touch_up_item_contact_result_tv, member.getResult() != null ? member.getResult() : "");
                // A row tap passes the member's id, phone and head image URL to the detail screen
                // under its own key constants.
                holder.setOnClickListener(R.id.member_name_list_item_lyt, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(hostContext, AccurateTouchUpViewMoreActivity.class);
                        intent.putExtra(AccurateTouchUpViewMoreActivity.KEY_MEMBERID, member.getMemberId());
                        intent.putExtra(AccurateTouchUpViewMoreActivity.KEY_MEMBER_PHONE, member.getMobilephone());
                        intent.putExtra(AccurateTouchUpViewMoreActivity.KEY_MEMBER_IMG_URL, member.getHeadImg());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.my_member_item_sms_tv, new View.OnClickListener() {  //短信
                    @Override
                    public void onClick(View v) {
                        SelectLM2SmsTemplateActivity.actionIntent(hostContext, 0, member.getMobilephone(), "" + member.getMemberId(), member.getMemberName(), false, false, "", account);
                    }
                });
                holder.setOnClickListener(R.id.my_member_item_call_tv, new View.OnClickListener() {  //电话
                    @Override
                    public void onClick(View v) {
                        // The member id is turned into text by concatenating it with an empty
                        // string before the call request is made.
                        startCloudCall(member.getMobilephone(), "" + member.getMemberId());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // One listener serves both gestures: a refresh reloads from page 1, and a load-more
        // requests the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                loadMembers();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Incremented before the request; onFailure undoes it, so the next load-more asks
                // for the same page again.
                page++;
                loadMembers();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh runs the onRefresh listener, so the first load takes the same page = 1 path
        // as a manual pull.
        refreshLayout.autoRefresh();
    }

    /** Reloads the first page when this tab has loaded before (the activity calls it on every tab). */
    public void refreshIfLoaded() {
        // lazyLoaded is set to true on each successful load in this class. refreshLayout is null
        // until initView runs, so a tab whose view was never built is skipped.
        if (lazyLoaded && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void loadMembers() {
        // Tagged with the type, so each tab has its own tag; onDestroyView unsubscribes with the
        // same string.
        ApiRequests.fetchAccurateTouchUpMembers(account.getMemberId(), type, page, PAGE_SIZE, new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<AccurateTouchUpMember>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<AccurateTouchUpMember>> result) {
                lazyLoaded = true;
                // Both finish calls are made whichever gesture started the request, because one
                // handler serves both.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 replaces the list. For example, a refresh after three loaded pages (60
                // rows) clears them and keeps only the rows of the new first page.
                if (page == 1) {
                    members.clear();
                }
                if (result.body() != null) {
                    members.addAll(result.body());
                }
                // A missing or short page marks the end. A reply of 20 rows keeps load-more on and
                // 7 rows stops it; a full last page costs one more request that returns fewer
                // rows.
                if (result.body() == null || result.body().size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // The empty view is decided after merging, so it reflects the whole list and not
                // just the latest page.
                if (members.isEmpty()) {
                    emptyView.show();
                } else {
                    emptyView.hide();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Page 1 is not stepped back. A failed refresh keeps the rows already shown and
                // leaves the empty view as it was.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showLongToast(response.getMessage());
            }
        }), "fetchAccurateTouchUpMembers" + type);
    }

    /** 云呼叫, as the contact records do: "1" the server rings the member, "0" the phone dials, "3" its message. */
    private void startCloudCall(final String userPhone, String memberId) {
        // Shown before the request; both callbacks dismiss it before doing anything else.
        showLoadingDialog2();
        // The clerk's id and phone are turned into text by concatenating them with an empty
        // string. The clerk's org number goes with them, so the request carries both the member's
        // and the clerk's side.
        ApiRequests.newCloudCall(memberId, userPhone, "" + account.getMemberId(), "" + account.getMobilePhone(), account.getOrgNo(), 2, "", new ProgressSubscriber<>(new ResultCallback<ApiResult<CloudCall>>() {
            @Override
            public void onSuccess(ApiResult<CloudCall> result) {
                dismissLoadingDialog2();
                // The reply has two status levels. The outer status must equal 0 (compared
                // ignoring case) and an inner body must exist before the inner status selects the
                // action; anything else gives a failure toast.
                if (result.body() != null && result.body().getBody() != null && result.body().getStatus().equalsIgnoreCase("0")) {
                    if (result.body().getBody().getStatus().equalsIgnoreCase("1")) {
                        // Fills the string resource's placeholder with the display phone from the
                        // reply, concatenated so that a null prints as text.
                        showLongToast(getString(R.string.tips_cloud_call_success, "" + result.body().getBody().getDisplayPhone()));
                    } else if (result.body().getBody().getStatus().equalsIgnoreCase("0")) {
                        // Dials from the device using the member's phone passed into this method,
                        // not a number from the reply.
                        ActivityNavigator.startCallActivity(hostContext, userPhone);
                    } else if (result.body().getBody().getStatus().equalsIgnoreCase("3")) {
                        showLongToast("" + result.body().getBody().getErrorMsg());
                    } else {
                        // Any inner status other than the three handled values is reported as a
                        // generic failure.
                        showLongToast("云呼叫失败");
                    }
                } else {
                    showLongToast("云呼叫失败");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog2();
                // On a transport or server failure the dialog is closed first, then the response's
                // message is shown.
                showLongToast(response.getMessage());
            }
        }), "newRongLianCloudCall");
    }

    @Override
    public void onDestroyView() {
        // Uses the same type-suffixed tag as loadMembers, so only this tab's list request is
        // dropped.
        SubscriptionRegistry.getInstance().unsubscribe("fetchAccurateTouchUpMembers" + type);
        super.onDestroyView();
    }
}
