/*
 * Shows a paged leaderboard for one open-talk activity, whose id arrives through the intent built
 * by actionIntent, plus a separate panel with the current user's own rank. initData builds the
 * list adapter and starts an automatic refresh. Both refresh and load-more go through
 * loadRankList, which uses pageNum to decide whether to replace memberList and the self-rank panel
 * (page 1) or append rows. After each response getLoadingDialog switches between the list and the
 * empty-state view depending on whether memberList has entries. Tapping a score, in a row or in
 * the self panel, opens a rule dialog with that score and its update time, and only one such
 * dialog is tracked at a time.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.OpenTalkMemberInfo;
import com.belrozo.memberapp.net.domian.OpenTalkRankInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogServiceStarCalculationRuleFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class OpenTalkRankActivity extends BaseActivity {

    /**
     * Intent extra key under which actionIntent stores the activity id and initData reads it back,
     * so both sides must use this constant.
     */
    private static final String ACTIVITY_ID_KEY = "KEYACTIVITYID";
    @BindView(R.id.rl_open_talk_rank_title)
    protected RelativeLayout rl_title;
    @BindView(R.id.iv_open_talk_rank_back)
    protected ImageView iv_back;
    @BindView(R.id.tv_open_talk_rank_title)
    protected TextView tv_title;
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;
    /**
     * Container for the current user's rank row. showSelfRank fades it in when a personal rank
     * arrives and hides it when there is none.
     */
    @BindView(R.id.item_open_talk_rank_self_rank_details_lyt)
    protected View self_rank_details_lyt;
    @BindView(R.id.tv_item_open_talk_rank_self_rank)
    protected TextView tv_item_open_talk_rank_self_rank;
    @BindView(R.id.tv_item_open_talk_rank_rank_icon)
    protected ImageView tv_item_open_talk_rank_rank_icon;
    @BindView(R.id.tv_item_open_talk_rank_clerk_name)
    protected TextView tv_item_open_talk_rank_clerk_name;
    @BindView(R.id.tv_item_open_talk_rank_clerk_score)
    protected TextView tv_item_open_talk_rank_clerk_score;
    @BindView(R.id.tv_item_open_talk_rank_store)
    protected TextView tv_item_open_talk_rank_store;
    /**
     * Empty-state view shown in place of the refresh layout whenever memberList is empty after a
     * load.
     */
    private NoDataView emptyStateHelper;
    private BaseRecyclerAdapter rankAdapter;
    private String activityId;
    /**
     * convert reads rows straight from this list by position, so loadRankList changes it in place
     * and then notifies the adapter instead of replacing the list.
     */
    private List<OpenTalkMemberInfo> memberList = new ArrayList<>();
    /**
     * Rule dialog currently tracked, or null. showRuleDialog dismisses any existing one before
     * creating another, and the dialog's own button clears it.
     */
    private AlertDialogServiceStarCalculationRuleFragment ruleDialog = null;
    /**
     * 1-based page sent to the server. It is reset to 1 on refresh and incremented on load-more,
     * and page 1 also means the list and self panel are replaced rather than appended to.
     */
    private int pageNum = 1;
    /**
     * Requested page size. A page returning fewer rows than this is taken as the last one, so 13
     * rows with size 20 ends load-more.
     */
    private int pageSize = 20;

    /**
     * Starts this screen for the given activity id, and the account is also put on the intent
     * under its own key.
     */
    public static void actionIntent(Context context, String activityId, Account account) {
        Intent actionIntent = new Intent(context, OpenTalkRankActivity.class);
        actionIntent.putExtra(ACTIVITY_ID_KEY, activityId);
        actionIntent.putExtra("KEYACCOUNT", account);
        context.startActivity(actionIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_talk_rank;
    }

    @Override
    public void initData() {
        // If there is no intent, activityId stays null and is passed as is to the rank query.
        if (getIntent()!=null) {

            activityId = getIntent().getStringExtra(ACTIVITY_ID_KEY);
        }

        // Each row binds the entry at its position in memberList rather than the item argument.
        rankAdapter = new BaseRecyclerAdapter(context, R.layout.repurchase_list_layout_item, memberList) {
            @Override
            protected void convert(RecyclerViewHolder holder, final Object item, int position) {
                TextView rank = (TextView) holder.getView(R.id.tv_item_repurchase_list_rank);
                ImageView rankIcon = (ImageView) holder.getView(R.id.iv_item_repurchase_list_rank_icon);
                TextView clerkName = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_name);
                TextView clerkScore = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_score);
                TextView clerkStore = (TextView) holder.getView(R.id.tv_item_repurchase_list_clerk_store);
                holder.getView(R.id.divider_line).setVisibility(View.VISIBLE);
                final OpenTalkMemberInfo member = memberList.get(position);
                if (member != null) {
                    // Missing rank or name become blank text, so a reused row view does not keep
                    // the previous member's values.
                    rank.setText(!TextUtils.isEmpty(member.getRank()) ? member.getRank() : "");
                    clerkName.setText(!TextUtils.isEmpty(member.getMember_name()) ? member.getMember_name() : "");

                    if (!TextUtils.isEmpty(member.getRank())) {
                        // Ranks "1" to "3" get medal backgrounds and their own text colours. Every
                        // other rank string clears the background and uses white text, which
                        // resets reused row views.
                        switch (member.getRank()) {
                            case "1":
                                rank.setBackgroundResource(R.mipmap.icon_repurchase_list_gald_medal);
                                rank.setTextColor(Color.parseColor("#FBB200"));
                                break;
                            case "2":
                                rank.setBackgroundResource(R.mipmap.icon_repurchase_list_silver_medal);
                                rank.setTextColor(Color.parseColor("#8A8A8A"));
                                break;
                            case "3":
                                rank.setBackgroundResource(R.mipmap.icon_repurchase_list_bronze_medal);
                                rank.setTextColor(Color.parseColor("#FBB50F"));
                                break;
                            default:
                                rank.setBackgroundResource(0);
                                rank.setTextColor(Color.WHITE);
                                break;
                        }
                        rank.setText(member.getRank());
                    }

                    ImageLoader.loadImageFitted(mContext, member.getHeadimg(), R.mipmap.pic_member_class_avator, rankIcon);
                    clerkScore.setTextColor(getResources().getColor(R.color.red_yellow));
                    clerkStore.setTextColor(getResources().getColor(R.color.white));
                    // The score gets the 分 suffix and falls back to 0分 when empty, so "85" becomes
                    // 85分.
                    clerkScore.setText(!TextUtils.isEmpty(member.getScore()) ? member.getScore() + "分" : "0分");
                    // The store label prefers p2name, then org_name, and is otherwise blank.
                    if (!TextUtils.isEmpty(member.getP2name())) {
                        clerkStore.setText(member.getP2name());
                    } else if (!TextUtils.isEmpty(member.getOrg_name())) {
                        clerkStore.setText(member.getOrg_name());
                    } else {
                        clerkStore.setText("");
                    }

                    // The listener captures this row's member, so the dialog shows that member's
                    // score (or "0") and update time.
                    clerkScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRuleDialog(!TextUtils.isEmpty(member.getScore()) ? member.getScore() : "0", member.getUpdate_time());
                        }
                    });
                }
            }
        };

        recyclerView.setAdapter(rankAdapter);
        // Schedules a refresh after 200 ms. It reaches the listener set just below, so the first
        // page loads without user action.
        smartRefreshLayout.autoRefresh(200);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which makes loadRankList clear the list and
                // reload the self-rank panel.
                pageNum = 1;
                loadRankList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is incremented before the request, so the next page is the one
                // requested.
                pageNum++;
                loadRankList();
            }
        });
    }

    @Override
    public void initView() {

        // Hides the inherited title bar, because this layout supplies its own title row rl_title.
        titleLayout.setVisibility(View.GONE);
        // 修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Pushes the custom title row down by the status bar height with a top margin. The new
            // LinearLayout params replace the old ones, so rl_title's parent has to accept
            // LinearLayout params.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = statusBarHeight;
            rl_title.setLayoutParams(layoutParams);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Empty-state view with the no-one-on-the-list icon and a transparent background, which
        // getLoadingDialog shows or hides.
        emptyStateHelper = new NoDataView(this);
        emptyStateHelper.setIconResource(R.mipmap.icon_no_one_on_the_list);
        emptyStateHelper.setIconVisible(true);
        emptyStateHelper.setBackgroundColorRes(R.color.transparent);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        setStatusBarDefault();
        /**
         * 修改状态栏
         * 状态栏字体颜色
         */
        View decorView = getWindow().getDecorView();
        // Setting the flags to 0 clears every system UI flag, including light-status-bar mode,
        // each time the screen starts.
        int uiOptions = 0;
        decorView.setSystemUiVisibility(uiOptions);
    }

    // 加载排名榜
    private void loadRankList() {

        // Requests page pageNum of pageSize rows for activityId, and the callback below handles
        // the result on success or failure.
        ApiRequests.querySayRank(pageNum, pageSize, activityId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // After any successful response, pull-to-refresh is disabled and its indicator
                // stopped, so later pages come only through load-more.
                smartRefreshLayout.setEnableRefresh(false);
                smartRefreshLayout.finishRefresh();
                ApiResult result = (ApiResult) o;
                // The body is cast to BaseResponseWithObject<OpenTalkRankInfo>. A null result,
                // body or payload takes the else branch, which ends load-more and hides the self
                // panel.
                if (result != null && result.body() != null && ((BaseResponseWithObject<OpenTalkRankInfo>) result.body()).getBody() != null) {

                    // Only page 1 clears memberList and reloads the self-rank panel, so later
                    // pages append below the earlier rows.
                    if (pageNum == 1) {
                        memberList.clear();
                        OpenTalkMemberInfo user = ((BaseResponseWithObject<OpenTalkRankInfo>) result.body()).getBody().getPersonalRank();
                        showSelfRank(user);
                    }

                    if (((BaseResponseWithObject<OpenTalkRankInfo>) result.body()).getBody().getRankList() != null && ((BaseResponseWithObject<OpenTalkRankInfo>) result.body()).getBody().getRankList().size() > 0) {

                        memberList.addAll(((BaseResponseWithObject<OpenTalkRankInfo>) result.body()).getBody().getRankList());
                        // A short page ends load-more. With pageSize 20, a page of 20 rows keeps
                        // it open, while 19 or fewer closes it, and an empty or missing list
                        // closes it too.
                        if (pageSize > ((BaseResponseWithObject<OpenTalkRankInfo>) result.body()).getBody().getRankList().size()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // 通知刷新
                    rankAdapter.notifyDataSetChanged();

                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    showSelfRank((OpenTalkMemberInfo) null);
                }
                // Chooses between the list and the empty state from the updated memberList size.
                getLoadingDialog();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // On failure the server message is shown as a toast, both indicators stop and
                // load-more is marked finished. memberList is left unchanged, so the empty state
                // depends on rows already loaded.
                toastMsgLong(baseResponse.getMessage());
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                smartRefreshLayout.finishRefresh();
                getLoadingDialog();

            }
        }), "getSayRank");
    }

    /**
     * Shows no dialog. It shows the refresh layout when memberList has rows, and otherwise hides
     * it and shows emptyStateHelper.
     */
    private void getLoadingDialog() {
        if (memberList != null && memberList.size() > 0) {
            emptyStateHelper.hide();
            smartRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // 列表为空时显示空状态
            emptyStateHelper.show();
            smartRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示自己的排名
     *
     * @param user 自己的排名
     */
    private void showSelfRank(final OpenTalkMemberInfo user) {

        // Skips all view updates once the activity is destroyed or finishing, or when the base
        // class reports that updates are not allowed, because the network callback can arrive
        // after the screen is gone.
        if (OpenTalkRankActivity.this.destroyed ||
                OpenTalkRankActivity.this.isFinishing() ||
                !OpenTalkRankActivity.this.isCanUpdateStateEnable()
        ) {
            return;
        }

        if (user != null) {

            self_rank_details_lyt.setVisibility(View.VISIBLE);

            // Fades the panel from transparent to opaque over 500 ms each time it is filled.
            ObjectAnimator animator = ObjectAnimator.ofFloat(self_rank_details_lyt, "alpha", 0f, 1f);
            animator.setDuration(500)
                    .start();

            if (!TextUtils.isEmpty(user.getRank())) {
                // Uses the same medal mapping as the list rows for ranks "1" to "3", and also sets
                // the text size in each case.
                switch (user.getRank()) {
                    case "1":
                        tv_item_open_talk_rank_self_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_gald_medal);
                        tv_item_open_talk_rank_self_rank.setTextColor(Color.parseColor("#FBB200"));
                        // The text size is given in raw pixels, so the dimension value is
                        // used as is. Medal ranks use sp_14 and other ranks sp_16.
                        tv_item_open_talk_rank_self_rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                        break;
                    case "2":
                        tv_item_open_talk_rank_self_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_silver_medal);
                        tv_item_open_talk_rank_self_rank.setTextColor(Color.parseColor("#8A8A8A"));
                        tv_item_open_talk_rank_self_rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                        break;
                    case "3":
                        tv_item_open_talk_rank_self_rank.setBackgroundResource(R.mipmap.icon_repurchase_list_bronze_medal);
                        tv_item_open_talk_rank_self_rank.setTextColor(Color.parseColor("#FBB50F"));
                        tv_item_open_talk_rank_self_rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                        break;
                    default:
                        tv_item_open_talk_rank_self_rank.setBackgroundResource(0);
                        tv_item_open_talk_rank_self_rank.setTextColor(Color.WHITE);
                        tv_item_open_talk_rank_self_rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
                        break;
                }
                tv_item_open_talk_rank_self_rank.setText(user.getRank());
            } else {
                // An empty rank shows blank text, while the background, colour and size stay as
                // last set.
                tv_item_open_talk_rank_self_rank.setText("");
            }
            ImageLoader.loadImageFitted(context, user.getHeadimg(), R.mipmap.pic_member_class_avator, tv_item_open_talk_rank_rank_icon);
            tv_item_open_talk_rank_clerk_name.setText(!TextUtils.isEmpty(user.getMember_name()) ? user.getMember_name() : "");
            tv_item_open_talk_rank_clerk_score.setText(!TextUtils.isEmpty(user.getScore()) ? user.getScore() + "分" : "0分");
            // The store label prefers p2name, then org_name. If both are empty, the previous text
            // is kept.
            if (!TextUtils.isEmpty(user.getP2name())) {
                tv_item_open_talk_rank_store.setText(user.getP2name());
            } else if (!TextUtils.isEmpty(user.getOrg_name())) {
                tv_item_open_talk_rank_store.setText(user.getOrg_name());
            }

            tv_item_open_talk_rank_clerk_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRuleDialog(!TextUtils.isEmpty(user.getScore()) ? user.getScore() : "0", user.getUpdate_time());
                }
            });

        } else {
            // A null user, from page 1 without a personal rank or from a missing payload, hides
            // the panel.
            self_rank_details_lyt.setVisibility(View.GONE);
        }
    }

    /**
     * 展示排名规则
     */
    private void showRuleDialog(String score, String times) {

        // Same guard as showSelfRank, so no fragment transaction starts on a finishing or
        // destroyed activity.
        if (OpenTalkRankActivity.this.destroyed ||
                OpenTalkRankActivity.this.isFinishing() ||
                !OpenTalkRankActivity.this.isCanUpdateStateEnable()
        ) {
            return;
        }

        // Dismisses any previous dialog first, so at most one rule dialog is tracked.
        if (ruleDialog != null) {
            ruleDialog.dismiss();
            ruleDialog = null;
        }
        ruleDialog = new AlertDialogServiceStarCalculationRuleFragment(context, false);

        ruleDialog.setTitle("排名规则");
        ruleDialog.setRuleContentText("以累计得分进行排名，得分越高排名越前；若得分相同，按最后一次参与时间进行排名，时间越早排名越前。");
        // Shows the passed score and last participation time on two lines.
        ruleDialog.setRuleRankTextText("累计得分：" + score + "\n最后一次参与时间：" + times);
        ruleDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field after dismissal leaves nothing for the next showRuleDialog
                // call to dismiss.
                ruleDialog.dismiss();
                ruleDialog = null;

            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds the dialog as a fragment. commitAllowingStateLoss lets the commit go ahead even
        // after the activity state has been saved, where a plain commit would throw.
        transaction.add(ruleDialog, ruleDialog.getTag())
                .commitAllowingStateLoss();

    }
}
