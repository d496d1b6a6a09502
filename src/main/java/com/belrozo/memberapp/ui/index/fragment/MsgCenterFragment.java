/*
 * Shows a paged, pull-to-refresh list of messages or notices for the logged-in account, and opens
 * a web page or an app page when a row is tapped. The type passed to newInstance is held in
 * messageType. It picks the "MESSAGE" or "NOTICE" list from the server and also the placeholder
 * icon for each row. initView finds the views and then calls initData, which attaches the adapter
 * and the refresh/load-more listener. onLazyLoad then starts a refresh, and every refresh or
 * load-more goes through loadMessages. That call fills or extends the shared messageList the
 * adapter reads from.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.JPushExtraData;
import com.belrozo.memberapp.net.domian.MsgInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterFragment extends BaseFragment {
    /**
     * Bundle key used both for the creation argument and for the saved instance state, so a
     * restored fragment keeps the same list type.
     */
    private final static String TYPE_KEY = "FRAGMENTINTENTTYPEKEY";
    /**
     * 1 selects "MESSAGE" and the first placeholder icon; any other value selects "NOTICE" and the
     * second icon.
     */
    private int messageType;

    private NoDataView emptyView;               //无数据展示View
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    /**
     * Page index sent to the server; a refresh sets it to 1 and each load-more adds 1.
     */
    private int pageNo = 0;
    private int pageSize = 10;
    /**
     * Backing list shared with the adapter; loadMessages clears or appends to it in place, so the
     * adapter needs no new list.
     */
    private List<MsgInfo> messageList = new ArrayList<>();
    /**
     * Tells the response callbacks whether the reply is a further page (append, undo the page step
     * on failure) or a fresh first page (replace).
     */
    private boolean isLoadingMore;
    /**
     * Set once initData has wired the adapter and listener, so onLazyLoad does not start a refresh
     * before the views exist.
     */
    private boolean dataInitialized = false;

    public static MsgCenterFragment newInstance(int type) {
        MsgCenterFragment fragment = new MsgCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Both listener paths below end in loadMessages, and it reads pageNo and isLoadingMore, so
        // they must be set before the call.
        dataInitialized = true;
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        //下拉刷新、上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                isLoadingMore = false;
                loadMessages();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                isLoadingMore = true;
                loadMessages();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 1 (messages) when the argument is missing.
            messageType = getArguments().getInt(TYPE_KEY, 1);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the list request by the same tag loadMessages registers it under, so a late
        // reply does not reach views that are gone.
        SubscriptionRegistry.getInstance().unsubscribe("getList");
        super.onDestroyView();
    }

    @Override
    protected void onLazyLoad() {
        if (dataInitialized)
            refreshLayout.autoRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable(TYPE_KEY, messageType);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            messageType = savedInstanceState.getInt(TYPE_KEY, 1);
        }
    }

    /**
     * Shows the list when it has rows and turns on load-more. With no rows it turns load-more off
     * and shows the "暂无数据" placeholder.
     */
    private void updateEmptyView() {
        if (messageList != null && messageList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(true);
            emptyView.hide();
        } else {
            refreshLayout.setEnableLoadMore(false);
            emptyView.show();
        }
    }


    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<MsgInfo>(hostContext, R.layout.user_msg_center_item, messageList) {
            @Override
            protected void convert(RecyclerViewHolder holder, MsgInfo bean,
                             int position) {
                // Reads the row from messageList by position; it is the same list the adapter was
                // built with.
                MsgInfo msgInfo = messageList.get(position);
                ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);     //图标
                TextView titleView = (TextView) holder.getView(R.id.tv_title);        //标题
                TextView descView = (TextView) holder.getView(R.id.tv_desc);          //描述
                TextView timeView = (TextView) holder.getView(R.id.tv_time);          //时间
                // Title, description and time are only set when non-empty. The time string is
                // parsed leniently and shown in dot-separated form.
                if (msgInfo != null) {
                    if (!TextUtils.isEmpty(msgInfo.getTitle())) {
                        titleView.setText(msgInfo.getTitle());           //标题
                    }
                    if (!TextUtils.isEmpty(msgInfo.getContent())) {
                        descView.setText(msgInfo.getContent());          //描述
                    }
                    if (!TextUtils.isEmpty(msgInfo.getCreateTime())) {
                        timeView.setText(DateUtils.formatDotDate(DateUtils.parseFlexibleDate(msgInfo.getCreateTime())));          //时间
                    }
                    // Loads the message's own icon, falling back to a placeholder chosen by
                    // messageType.
                    ImageLoader.loadImageFitted(hostContext, msgInfo.getIcon(),
                            messageType == 1 ? R.mipmap.icon_msg_center_1 : R.mipmap.icon_msg_center_2, iconView);

                    //点击
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A jump type of "h5" (any case), or no jump type at all, opens
                            // jumpUrl in the web view, and only when jumpUrl is non-empty. Any
                            // other jump type is handed to BaseActivity.openPage as a push-style
                            // extra.
                            if (!TextUtils.isEmpty(msgInfo.getJumpType())) {
                                if (msgInfo.getJumpType().equalsIgnoreCase("h5")) {
                                    if (!TextUtils.isEmpty(msgInfo.getJumpUrl()))
                                        CommonWebViewActivity.actionIntentHttpsParams(hostContext, msgInfo.getJumpUrl(),
                                                msgInfo.getTitle(), true, false, false);
                                } else {
                                    Bundle bundle = new Bundle();
                                    // Packs the URL and jump type as JSON under the same extra key
                                    // a push notification carries, so openPage can route both
                                    // alike.
                                    bundle.putString("JPushInterface.EXTRA_EXTRA", JsonUtils.toJson(new JPushExtraData(msgInfo.getJumpUrl(), msgInfo.getJumpType())));

                                    BaseActivity hostActivity = (BaseActivity) getActivity();
                                    // The page is only opened while the fragment is attached to an
                                    // activity.
                                    if (hostActivity != null) {
                                        BaseActivity.openPage(hostContext, bundle, false);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(msgInfo.getJumpUrl()))
                                    CommonWebViewActivity.actionIntentHttpsParams(hostContext, msgInfo.getJumpUrl(), msgInfo.getTitle(), true, false, false);
                            }
                        }
                    });
                }
            }
        };
    }

    private void loadMessages() {
        // Uses the cached account, or loads it once from storage. If neither gives one, it logs
        // out, opens login with an expiry notice and closes every other activity.
        if (null == this.account && null == (this.account = Account.getAccount(AppApplication.getAppContext()))) {
            SessionUtil.logout();
            LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishAllExcept(LoginActivity.class);
            return;
        }

        // Uses the account's organisation number and mobile phone with the current page and size,
        // and registers the request under the tag "getList".
        ApiRequests.getMessageList(messageType == 1 ? "MESSAGE" : "NOTICE", account.getOrgNo(), account.getMobilePhone(),
                pageNo, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Marks the lazy load as done after the reply, whether or not it held rows.
                lazyLoaded = true;
                refreshLayout.finishRefresh();
                // A refresh replaces the list and a load-more appends to it.
                if (!isLoadingMore) {
                    messageList.clear();
                }
                ApiResult<ArrayList<MsgInfo>> data = (ApiResult<ArrayList<MsgInfo>>) result;
                if (data.body() != null && data.body().size() > 0) {
                    messageList.addAll(data.body());
                    // A page shorter than pageSize is the last one. With pageSize 10, a reply of 7
                    // rows ends load-more with no more data, while a reply of 10 leaves load-more
                    // open.
                    if (pageSize > data.body().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // An empty or missing body also ends load-more. On a refresh the list was just
                    // cleared, so the empty placeholder appears.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                // Steps back the page that onLoadMore advanced, so the next load-more asks for the
                // same page again. For example, a failed page 3 resets pageNo to 2, and the next
                // load-more requests 3.
                if (isLoadingMore) {
                    pageNo--;
                }
                lazyLoaded = true;
                updateEmptyView();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }
        }), "getList");
    }

    @Override
    protected void initView(View rootView) {
        emptyView = new NoDataView(rootView);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must run after the lookups above, because initData sets the adapter on recyclerView and
        // the listener on refreshLayout.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

}
