/*
 * Shows the store's live-stream rooms in a pull-to-refresh list and lets a clerk share a room
 * through a mini program. initView binds the title bar, empty-state view, refresh layout and list.
 * initData then builds the adapter and starts an automatic refresh, whose listener calls
 * loadLiveList. loadLiveList makes sure there is a logged-in account, requests the rooms for the
 * account's org number, and on success refills liveList and stores the mini-program app id and
 * path that each row's share button reads. The pending request is cancelled by its tag when the
 * activity is destroyed.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LiveListInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 *向导购发送直播
 */

public class PushLiveActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter liveAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<LiveListInfo.LiveListItem> liveList;
    private SmartRefreshLayout       refreshLayout;
    private NoDataView statusView;

   /**
    * App id and path from the latest successful response; share buttons read them at click time,
    * so they stay unset until a load succeeds.
    */
   private String originAppId;
    private String miniProgramPath;

    /**
     * Paging state: onRefresh resets to page 1, while onLoadMore advances it and sets loadingMore
     * so the success handler appends instead of clearing.
     */
    private int pageNo =1;
    private int pageSize = 10;
    private boolean loadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycleview_layout;
    }

    @Override
    public void initData() {
        liveList = new ArrayList<>();
        liveAdapter = createAdapter();
        recyclerView.setAdapter(liveAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                loadingMore = false;
                loadLiveList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                loadingMore = true;
                loadLiveList();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.push_live);
        titleRightText.setText("说明");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.actionNoUrlParameterIntent(context,com.belrozo.memberapp.config.UrlConfig.url("https://www.vitashop.example/h5/article-3971"), "",false);
            }
        });

        // The empty-state view starts hidden; getLoadingDialog decides its visibility after each
        // load finishes.
        statusView = new NoDataView(this);
        statusView.hide();
        statusView.setIconVisible(false);
        statusView.setTip("暂无数据");

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        // Load-more is switched off, so only pull-to-refresh and autoRefresh reach the listener.
        refreshLayout.setEnableLoadMore(false);


        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPadding(0,DensityUtils.dp2px(10.0F),0,DensityUtils.dp2px(10.0F));
    }

    @Override
    public void onDestroy() {
        // The tag matches the one passed to searchLiveInfo, so an in-flight request is cancelled
        // before the views it updates go away.
        SubscriptionRegistry.getInstance().unsubscribe("getLiveList");
        super.onDestroy();
    }

    private void getLoadingDialog( ){
        // Shows the empty view when the list has no items (for example 0 rooms after a refresh)
        // and hides it otherwise.
        if(liveList.size()<=0) {
            statusView.show();
        }
        else {
            statusView.hide();
        }
    }

    private BaseRecyclerAdapter createAdapter(){
        return new BaseRecyclerAdapter(context, R.layout.push_live_item_layout, liveList) {

            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
               // Reads from liveList by position rather than from the item argument; both come
               // from the same list handed to the adapter.
               final LiveListInfo.LiveListItem  liveItem =  liveList.get(position);
                ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
                TextView name = (TextView) holder.getView(R.id.tv_name);
                TextView anchor = (TextView) holder.getView(R.id.tv_anchor);
                TextView liveTime = (TextView) holder.getView(R.id.tv_live_time);
                View btn = holder.getView(R.id.btn_share_live);

                ImageLoader.loadImageFitted(context,liveItem.getCoverImg(),R.color.bg_gray_img_default , iv_img);
                name.setText(liveItem.getName());
                anchor.setText("主播："+liveItem.getAnchorName());
                // The start and end strings are parsed to dates, shown as month-day-time and
                // joined by 至.
                liveTime.setText("直播时间："+DateUtils.formatMonthDayTime(DateUtils.parseDateTime(liveItem.getStartTime()).getTime())+" 至 "+DateUtils.formatMonthDayTime(DateUtils.parseDateTime(liveItem.getEndTime()).getTime()));

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The query string carries the member, store and clerk identifiers from
                        // the current account plus this row's room id, appended to the path from
                        // the last response.
                        ActivityNavigator.openMiniProgram(context,originAppId, miniProgramPath+"?memberId="+account.getMemberId()+"&storeNo="+account.getOrgNo()+"&storeId="+account.getOrgId()+"&clerkPhone="+account.getMobilePhone()+"&clerkId="+account.getMemberId()+"&room_id="+liveItem.getRoomId());
                    }
                });
            }
        };
    }


    private void loadLiveList(){
        // Falls back to the stored account. If none exists, the session is cleared, the login
        // screen is opened, the activity stack is popped to it, and no request is sent.
        if (account == null) {
            account = Account.getAccount(AppApplication.getContext());
            if (account == null) {
                //跳转登录界面
                //此时用户尚未登录，或者登录已经失效，需要清除登录信息，跳转重新登录
                SessionUtil.logout();
                LoginActivity.reLogin(context,"登录身份验证信息过期，请重新登录");
                AppApplication.getActivityStack().popToActivity(LoginActivity.class);
                return;
            }
        }

        ProgressSubscriber data = new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Ends the refresh spinner first. On a refresh (loadingMore false) the old rows
                // are dropped so the response replaces them.
                refreshLayout.finishRefresh();
                if(!loadingMore){
                    liveList.clear();
                }
                ApiResult  obj=(ApiResult)result;
                // Every level of the response is null-checked before reading the status code, and
                // the data object inside the body is checked before it is read.
                if (obj.getData() != null&&((LiveListInfo) obj.getData()).getBody()!=null&&((LiveListInfo) obj.getData()).getBody().getStatus()!=null&&((LiveListInfo) obj.getData()).getBody().getStatus().getStatusCode()!=null) {
                    // Status code "0", compared ignoring case, marks success. Any other code
                    // leaves liveList as cleared above, so the empty view shows.
                    if(((LiveListInfo) obj.getData()).getBody().getStatus().getStatusCode().equalsIgnoreCase("0") && ((LiveListInfo) obj.getData()).getBody().getData()!=null) {

                        if (((LiveListInfo) obj.getData()).getBody().getData().getLiveRooms() != null) {
                            liveList.addAll(((LiveListInfo) obj.getData()).getBody().getData().getLiveRooms());
                        }
                        // Overwritten on every successful response, even when no rooms are
                        // returned.
                        originAppId = ((LiveListInfo) obj.getData()).getBody().getData().getOriginAppid() ;
                        miniProgramPath = ((LiveListInfo) obj.getData()).getBody().getData().getPath() ;
                    }
                }
                getLoadingDialog( );

                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse msg) {
                // On failure the existing rows are kept and the server message is shown. The empty
                // view then reflects whether any rows remain.
                refreshLayout.finishRefresh();
                toastMsgLong(msg.getMessage());
                getLoadingDialog( );
            }
        });
        // Only the account's org number is sent; the tag ties the request to the unsubscribe in
        // onDestroy.
        ApiRequests.searchLiveInfo(account.getOrgNo(), data, "getLiveList");
    }
}
