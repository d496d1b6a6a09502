/*
 * Lets the user pick one member activity from a server-loaded list and carry it on to the SMS step
 * in RebuyRemind3Activity. actionIntent packs the account, member phone and member ids into the
 * intent. initView reads the phone and ids back and installs the adapter, and initData starts
 * loadMemberActivities. The activities list and selectedPosition are shared state: the adapter
 * draws the selection from them, row taps change them, a successful reload resets them, and the
 * finish button reads them to choose what to forward.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.MemberActivity;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.ViewUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选活动列表
 */
public class RebuyRemind2Activity extends BaseActivity {
    /**
     * Intent extra keys written by actionIntent and read back in initView, so both sides must use
     * these same constants.
     */
    private final static String MEMBER_IDS_EXTRA = "member_ids";
    private final static String MEMBER_PHONE_EXTRA = "member_phone";

    @BindView(R.id.rv_recycleview) protected RecyclerView recyclerView;
    @BindView(R.id.btn_finish) protected View btn_finish;

    private String memberPhone;
    private String memberIds;

    /**
     * Backing list for the rows. convert reads from this field by position, so the list is cleared
     * and refilled in place rather than replaced.
     */
    private List<MemberActivity> activities = new ArrayList<>();
    /**
     * Index into activities of the chosen row, or -1 when no row is chosen. The finish button
     * refuses to continue while this is negative.
     */
    private int selectedPosition = -1;

    public static void actionIntent(Context context, Account account, String memberPhone, String memberIds) {
        Intent intent = new Intent(context, RebuyRemind2Activity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(MEMBER_PHONE_EXTRA, memberPhone);
        intent.putExtra(MEMBER_IDS_EXTRA, memberIds);
        context.startActivity(intent);
    }

    /**
     * Builds the row adapter. Each bind shows the item's banner and marks its status icon as
     * selected when its position equals selectedPosition. Tapping a row stores that position and
     * refreshes every row, so only the tapped row shows as selected. For example, with row 0
     * selected, tapping row 2 sets selectedPosition to 2, and the rebind clears row 0's icon.
     */
    private BaseRecyclerAdapter createActivityAdapter() {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(context, R.layout.rebuy_remind_select_act_item_layout, activities) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                MemberActivity activity = activities.get(position);
                ImageView img = (ImageView) holder.getView(R.id.iv_img);
                ImageView iv_status = (ImageView) holder.getView(R.id.iv_status);
                iv_status.setSelected(position == selectedPosition);
                ViewUtils.setViewHeightByRatio(img, 653.0F, 180.0F);
                ImageLoader.loadImage(RebuyRemind2Activity.this, activity.getActClerkBanner(), R.color.bg_gray_img_default, R.color.bg_gray_img_default, img,false);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        };
        return adapter;
    }

    /**
     * Fetches the activity list. When no account is held, it first reloads the saved one. If that
     * is also missing, it logs out, opens the login screen, finishes every other activity and
     * returns without sending a request.
     */
    private void loadMemberActivities() {
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());//从新加载一次账户信息
            if (account == null) {
                SessionUtil.logout();
                LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
                AppApplication.getActivityStack().finishAllExcept(LoginActivity.class);
                return;
            }
        }
        // The request is tagged "getMemberActivity" so that onDestroy can cancel it by the same
        // tag. The callback uses the RecyclerView's adapter, which initView must already have
        // installed.
        ApiRequests.getMemberActivities(account.getOrgNo(),account.getMobilePhone(), null, 100, "1", "internal",0, true, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The list and selection are reset before refilling, so a stale index cannot point
                // into the new, possibly shorter list.
                activities.clear();
                selectedPosition = -1;
                ApiResult<BaseResponseWithList<MemberActivity>> responseWithList = (ApiResult<BaseResponseWithList<MemberActivity>>) data;
                // Null data or an empty body leaves the list empty, and the refresh below then
                // removes any old rows.
                if (responseWithList.getData() != null && responseWithList.getData().getBody().size() > 0) {
                    activities.addAll(responseWithList.getData().getBody());
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                toastMsgLong(baseResponse.getMessage());
            }
        }, context), "getMemberActivity");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebuy_remind2;
    }

    @Override
    public void initData() {
        loadMemberActivities();
    }

    @Override
    public void initView() {
        titleNameText.setText("回购提醒");
        if(getIntent() != null){
            // When the extras are absent, the phone falls back to null and the member ids fall
            // back to an empty string.
            memberPhone = getIntent().getExtras().getString(MEMBER_PHONE_EXTRA, null);
            memberIds = getIntent().getExtras().getString(MEMBER_IDS_EXTRA , "");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(createActivityAdapter());

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition >= 0) {
                    EventTracker.trackEvent(context, "tcbj_073");
                    // Forwards the account, the chosen activity, and the phone and ids that came
                    // in through actionIntent.
                    RebuyRemind3Activity.actionIntent(context,account,activities.get(selectedPosition),memberPhone,memberIds);
                } else {
                    toastMsgLong("请选择活动");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        SubscriptionRegistry.getInstance().unsubscribe("getMemberActivity");
        super.onDestroy();
    }
}
