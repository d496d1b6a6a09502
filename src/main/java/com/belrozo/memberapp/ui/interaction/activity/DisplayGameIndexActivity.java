/*
 * Shows a two-tab game screen: a task tab whose buttons open scanning, a list screen, a talk
 * screen and web pages, and a ranking tab backed by a paged, pull-to-refresh list. initView sets
 * the click listeners. initData then builds the ranking list and adapter and fetches the game
 * activity list; a non-empty result stores the first entry's ids in static fields and starts an
 * automatic refresh. Each refresh resets to page one and requests both the member's own ranking
 * row and the first ranking page, while load-more appends the next page to the shared rankingList
 * that the adapter reads. Network calls are tagged so that onDestroy can unsubscribe them, and
 * camera access for scanning goes through the EasyPermissions callbacks.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CommonRankingItem;
import com.belrozo.memberapp.net.domian.DisplayGameActListInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles clicks on every tab and navigation view itself, and receives camera permission results
 * through EasyPermissions.
 */
public class DisplayGameIndexActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_task)
    protected ImageView iv_task;
    @BindView(R.id.iv_ranking)
    protected ImageView iv_ranking;

    @BindView(R.id.btn_goto_integral)
    protected Button btn_goto_integral;
    @BindView(R.id.btn_goto_circle)
    protected Button btn_goto_circle;
    @BindView(R.id.btn_goto_read)
    protected Button btn_goto_read;

    @BindView(R.id.tv_my_score_value)
    protected TextView tv_my_score_value;
    @BindView(R.id.ll_my_score)
    protected View ll_my_score;
    @BindView(R.id.ll_show_strategy)
    protected View ll_show_strategy;
    @BindView(R.id.v_tb)
    protected View v_tb;
    @BindView(R.id.v_go2lottery)
    protected View v_go2lottery;
    @BindView(R.id.tv_tb)
    protected TextView tv_tb;

    @BindView(R.id.ll_task)
    protected LinearLayout ll_task;
    @BindView(R.id.ll_ranking)
    protected LinearLayout ll_ranking;

    @BindView(R.id.ll_rv_layout)
    protected ViewGroup ll_rv_layout;

    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;

    @BindView(R.id.ll_item)
    protected LinearLayout ll_item;
    @BindView(R.id.tv_index)
    protected TextView tv_index;
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_company)
    protected TextView tv_company;
    @BindView(R.id.tv_score)
    protected TextView tv_score;

    /**
     * Empty-state view that getLoadingDialog shows when rankingList has no rows; initView creates
     * it hidden, with its icon turned off.
     */
    private NoDataView statusView;

    private final int taskTabId = 1;
    private final int rankingTabId = 2;
    /**
     * Holds taskTabId or rankingTabId; onClick compares against it so that tapping the already
     * selected tab changes nothing.
     */
    private int currentTab = taskTabId;//当前页签

    /**
     * 1-based page number: onRefresh sets it to 1 and onLoadMore adds 1 before requesting, so the
     * first load-more asks for page 2 with pageSize 10 rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent with both ranking queries; it is fixed here and not taken from the activity list
     * response.
     */
    private String activityCode = "tcbj_2021_huazhong_chunjie";//互动游戏的活动code
    /**
     * Tells loadAllRanking whether to keep the current rows (load-more) or clear them (refresh)
     * before adding the response.
     */
    private  boolean isLoadingMore  = false;
    /**
     * These are public static, so the ids set from the first entry in loadActivityList stay after
     * this screen is gone; 1 and 3 remain when the list is empty or the call fails.
     */
    public static int displayGame_id = 1;
    public static int displayGame_type2_id = 3;

    /**
     * rankingList is the adapter's data source; the loaders change it in place, so
     * notifyDataSetChanged picks up the new rows.
     */
    private BaseRecyclerAdapter rankingAdapter;//排行适配器
    private List<CommonRankingItem> rankingList;
    /**
     * Database handle that onClick passes to the UserPermission lookups.
     */
    private DBExecutor permissionManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_game_index;
    }

    /**
     * Shows or hides the empty-state view from the current row count; it runs after every ranking
     * page load, on success and on failure.
     */
    private void getLoadingDialog() {
        if (rankingList.size() > 0) {
            statusView.hide();
        } else {
            statusView.show();
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("我为蛋白粉代言");

        // Fills the balance strip with the account's available money.
        tv_tb.setText(account.getAvailableMoney());

        statusView = new NoDataView(this);
        statusView.hide();
        statusView.setIconVisible(false);
        statusView.setTip("暂无数据");
        ll_rv_layout.setBackgroundColor(getResources().getColor(R.color.transparent));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ll_my_score.setOnClickListener(this);
        ll_show_strategy.setOnClickListener(this);
        v_tb.setOnClickListener(this);
        v_go2lottery.setOnClickListener(this);
        iv_task.setOnClickListener(this);
        iv_ranking.setOnClickListener(this);

        btn_goto_integral.setOnClickListener(this);
        btn_goto_circle.setOnClickListener(this);
        btn_goto_read.setOnClickListener(this);
    }

    //查询排行榜列表
    private void loadAllRanking() {
        // Same query as loadMyRanking except the fourth argument, which is 0L here instead of the
        // member id; the tag getAllRanking is what onDestroy unsubscribes.
        ApiRequests.queryCommonRanking(activityCode, account.getMemberId(), 0L, pageNo, pageSize, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object apiResult) {
                // Both finish calls run so that whichever gesture started the request, refresh or
                // load-more, stops its spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<ArrayList<CommonRankingItem>> result = (ApiResult<ArrayList<CommonRankingItem>>) apiResult;
                // A refresh replaces the rows and a load-more appends them, e.g. page 2 adds rows
                // 11-20 after rows 1-10.
                if (!isLoadingMore)
                    rankingList.clear();

                if (result.body() != null && result.body().size() > 0) {
                    rankingList.addAll(result.body());
                } else {
                    // A null or empty page marks the end of the data so that further load-more
                    // gestures stop; after a refresh this leaves the list empty and the
                    // empty-state view shown.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                getLoadingDialog();
                rankingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // On failure the existing rows stay; only the spinners stop and the server message
                // is toasted.
                toastMsgLong(response.getMessage());
                getLoadingDialog();
            }
        }), "getAllRanking");
    }

    //查询我的排行榜信息
    private void loadMyRanking() {
        // Uses only the first returned row to fill the pinned row (ll_item and its child views)
        // and the score header.
        ApiRequests.queryCommonRanking(activityCode, account.getMemberId(), account.getMemberId(), pageNo, pageSize, new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object apiResult) {
                ApiResult<ArrayList<CommonRankingItem>> result = (ApiResult<ArrayList<CommonRankingItem>>) apiResult;
                if (result.body() != null && result.body().size() > 0) {
                    CommonRankingItem item = result.body().get(0);
                    ll_item.setVisibility(View.VISIBLE);

                    // The pinned row uses the same view ids as a list item but gets its own
                    // background, padding and a 50dp avatar with 5dp side margins, set in code
                    // each time it is shown.
                    ll_item.setBackgroundResource(R.drawable.bg_my_ranking_item_radius_5);
                    ll_item.setPadding(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), DensityUtils.dp2px(4));

                    LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) iv_head.getLayoutParams();
                    headParams.width = DensityUtils.dp2px(50);
                    headParams.height = DensityUtils.dp2px(50);
                    headParams.leftMargin = DensityUtils.dp2px(5);
                    headParams.rightMargin = DensityUtils.dp2px(5);
                    iv_head.setLayoutParams(headParams);

                    ImageLoader.loadImageFitted(context, item.getHeadimg(), R.mipmap.pic_member_class_avator, iv_head);
                    tv_index.setText(String.valueOf(item.getRownum()));

                    // Ranks up to 9999 use 14sp and larger ranks shrink to 10sp, e.g. rank 10000
                    // drops to 10sp.
                    if (item.getRownum() <= 9999) {
                        tv_index.setTextSize(14);
                    } else {
                        tv_index.setTextSize(10);
                    }

                    tv_name.setText(item.getMemberName());

                    // Builds "region-p2name" and drops the dash when the region is empty, e.g.
                    // empty region with p2name "East" gives "East", while region "North" with an
                    // empty p2name gives "North-".
                    String v1 = !TextUtils.isEmpty(item.getRegionName()) ? item.getRegionName() + "-" : "";
                    String v2 = !TextUtils.isEmpty(item.getP2name()) ? item.getP2name() : "";
                    tv_company.setText(v1 + v2);
                    tv_score.setText(String.valueOf(item.getTotalPoints()));

                    tv_score.setTextColor(getResources().getColor(R.color.text_red));

                    // The same total also goes into the score header; when no row comes back, the
                    // header shows 0 and the pinned row is hidden.
                    tv_my_score_value.setText(String.valueOf(item.getTotalPoints()));
                } else {
                    ll_item.setVisibility(View.GONE);
                    tv_my_score_value.setText("0");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                // On failure the pinned row is hidden but the score header keeps its previous
                // value.
                ll_item.setVisibility(View.GONE);
                toastMsgLong(response.getMessage());
            }
        }), "getMyRanking");
    }

    @Override
    public void initData() {
        // rankingList must exist before createRankingAdapter runs, because the adapter is given
        // this list and its convert method reads it by position.
        permissionManager = DBExecutor.getInstance(getContext());
        rankingList = new ArrayList<>();
        rankingAdapter = createRankingAdapter();
        recyclerView.setAdapter(rankingAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh resets paging and reloads both the pinned row and page 1; a load-more
                // fetches only the next ranking page.
                pageNo = 1;
                isLoadingMore = false;
                loadMyRanking();
                loadAllRanking();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageNo += 1;
                isLoadingMore = true;
                loadAllRanking();
            }
        });
        loadActivityList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_task:
                // Only when the tab actually changes are the two tab images swapped and ll_task
                // and ll_ranking shown or hidden.
                if (currentTab != taskTabId) {
                    currentTab = taskTabId;
                    iv_task.setImageResource(R.mipmap.btn_display_game_task_selected);
                    iv_ranking.setImageResource(R.mipmap.btn_display_game_ranking_normal);
                    ll_task.setVisibility(View.VISIBLE);
                    ll_ranking.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_ranking:
                if (currentTab != rankingTabId) {
                    currentTab = rankingTabId;
                    iv_task.setImageResource(R.mipmap.btn_display_game_task_normal);
                    iv_ranking.setImageResource(R.mipmap.btn_display_game_ranking_selected);
                    ll_task.setVisibility(View.GONE);
                    ll_ranking.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_goto_integral:
                // A permission level below 2 for this key blocks the action with a notice; level 2
                // or higher lets it go on.
                if (2 > UserPermission.getUserPermission(permissionManager, "app_index_intergration")) {
                    showWithoutPermission();
                    return;
                }
                // Without camera permission, a tip is shown and a request is made with
                // cameraRequestCode; in that case onPermissionsGranted opens the scan screen
                // instead of this branch.
                if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                    showPermissionTips(3);
                    EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_camera), cameraRequestCode, Manifest.permission.CAMERA);
                } else {
                    go2ScanCodeActivity(context, null, null);
                }
                break;
            case R.id.btn_goto_circle:
                startActivity(new Intent(context, DisplayGameDisplayListActivity.class));
                break;
            case R.id.btn_goto_read:
                OpenTalkActivity.actionIntent(context, account);
                break;


            case R.id.ll_show_strategy:
                CommonWebViewActivity.actionNoUrlParameterIntent(context, UrlConfig.url("https://www.vendor.example/h5/article-4217"), "", false);
                break;
            case R.id.v_tb:
                // Same level-2 gate as the scan button, checked against a different permission
                // key.
                if (2 > UserPermission.getUserPermission(permissionManager, "app_clerk_order")) {
                    showWithoutPermission();
                    return;
                }
                CommonWebViewActivity.actionIntent(context, UrlConfig.getClerkShopUrl(), "汤币商城");
                break;
            case R.id.v_go2lottery:
                CommonWebViewActivity.actionIntentHttpsParams(context, UrlConfig.getDailyLotteryUrl(), "", true, true, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the three requests by the tags they were started with in loadActivityList,
        // loadMyRanking and loadAllRanking; these strings must stay in step with those calls.
        SubscriptionRegistry.getInstance().unsubscribe("getActListByDisplayGame");
        SubscriptionRegistry.getInstance().unsubscribe("getMyRanking");
        SubscriptionRegistry.getInstance().unsubscribe("getAllRanking");
        super.onDestroy();
    }

    /**
     * Binds each row by looking up rankingList at the given position rather than using the item
     * argument; ranks 1-3 get white bold 16sp text on their own backgrounds, and the others get
     * brown normal text sized like the pinned row.
     */
    private BaseRecyclerAdapter createRankingAdapter() {
        return new BaseRecyclerAdapter(context, R.layout.display_game_ranking_item_layout, rankingList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                TextView tv_index = holder.getView(R.id.tv_index);// 排名
                ImageView iv_head = holder.getView(R.id.iv_head);// 头像
                TextView tv_name = holder.getView(R.id.tv_name);// 姓名
                TextView tv_company = holder.getView(R.id.tv_company);// 代表处
                TextView tv_score = holder.getView(R.id.tv_score);// 积分
                View v_line = holder.getView(R.id.v_line);

                CommonRankingItem itemData = rankingList.get(position);
                tv_index.setText(String.valueOf(itemData.getRownum()));

                // Every branch sets size, color and typeface, so a recycled holder never keeps a
                // top-3 style from the row it showed before.
                if (itemData.getRownum() <= 3) {
                    tv_index.setTextSize(16);
                    tv_index.setTextColor(getResources().getColor(R.color.white));
                    tv_index.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    if (itemData.getRownum() <= 9999) {
                        tv_index.setTextSize(14);
                    } else {
                        tv_index.setTextSize(10);
                    }
                    tv_index.setTextColor(getResources().getColor(R.color.text_brown_deep3));
                    tv_index.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                switch (itemData.getRownum()) {
                    case 1:
                        tv_index.setBackgroundResource(R.drawable.bg_ranking_1);
                        break;
                    case 2:
                        tv_index.setBackgroundResource(R.drawable.bg_ranking_2);
                        break;
                    case 3:
                        tv_index.setBackgroundResource(R.drawable.bg_ranking_3);
                        break;
                    default:
                        // Resource 0 clears any top-3 background left on a reused holder.
                        tv_index.setBackgroundResource(0);
                        break;
                }

                ImageLoader.loadImageFitted(context, itemData.getHeadimg(), R.mipmap.pic_member_class_avator, iv_head);
                tv_name.setText(itemData.getMemberName());

                String v1 = !TextUtils.isEmpty(itemData.getRegionName()) ? itemData.getRegionName() + "-" : "";
                String v2 = !TextUtils.isEmpty(itemData.getP2name()) ? itemData.getP2name() : "";

                tv_company.setText(v1 + v2);
                tv_score.setText(String.valueOf(itemData.getTotalPoints()));
                // Hides the divider under the last row only, e.g. with 10 rows only position 9
                // loses its line; INVISIBLE keeps the line's space.
                v_line.setVisibility(position == rankingList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
    }

    /**
     * Only a non-empty list updates the static ids and calls autoRefresh, which goes through
     * onRefresh and so starts both ranking loads; otherwise the ranking stays unloaded until the
     * user pulls to refresh.
     */
    private void loadActivityList() {
        ApiRequests.queryGameActivities(new ProgressSubscriber<>(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<ArrayList<DisplayGameActListInfo>> apiResult = (ApiResult<ArrayList<DisplayGameActListInfo>>) response;
                if (apiResult != null && apiResult.body() != null && apiResult.body().size() != 0) {
                    displayGame_id = apiResult.body().get(0).getId();
                    displayGame_type2_id = apiResult.body().get(0).getActivityIdTwo();
                    //查询排行榜列表
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "getActListByDisplayGame");

    }

    /**
     * Shared by the camera request in onClick and both EasyPermissions callbacks, which ignore any
     * other request code.
     */
    private int cameraRequestCode = 10001;

    /**
     * 无权限时的回调
     *
     * @param requestCode 请求Code
     * @param perms       权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Removes the tip shown before the request and tells the user that camera permission is
        // missing.
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    /**
     * 获取权限时的回调
     *
     * @param requestCode 请求Code
     * @param perms       权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Removes the tip and opens the scan screen that onClick deferred while the permission was
        // pending.
        if (requestCode == cameraRequestCode) {
            removePermissionTips();
            go2ScanCodeActivity(context, null, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
