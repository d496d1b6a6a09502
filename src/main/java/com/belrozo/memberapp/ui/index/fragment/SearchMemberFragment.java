/*
 * Lets staff look up one member by exact phone number and act on the result. Typing in the phone
 * field enables the search button only for a valid number. The search call then either fills
 * memberList with one member, or switches to a not-found state whose tip text opens the add-member
 * screen. The adapter built in initData draws that list and wires each row's call, SMS, tag,
 * profile, transaction and level actions. The logged-in Account comes in through the host intent
 * and the saved-state bundle under KEYACCOUNT, and supplies the organisation and caller details
 * for both network calls.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.MemberSearchEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.index.activity.MemberClassDetailsActivity;
import com.belrozo.memberapp.ui.index.activity.MyMemberProfileMarketingModifyActivity;
import com.belrozo.memberapp.ui.index.activity.SelectSmsTemplateActivity;
import com.belrozo.memberapp.ui.index.activity.TransactionRecordActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.me.activity.MyMemberProfileModifyActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.SmsUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import com.shizhefei.db.DBExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：  精准定位搜索会员
 */
public class SearchMemberFragment extends BaseFragment {

    /**
     * Only used as a visual shell: initView sets its colour and turns pull-to-refresh off.
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoDataView viewHelper;
    private BaseRecyclerAdapter adapter;
    /**
     * Holds zero or one member. searchMember clears and refills it, and the adapter reads rows
     * straight from it by position, so this same instance must stay bound to the adapter.
     */
    private List<MyMemberInfo> memberList;

    private EditText mobileEditText;
    private TextView tipsTextView;
    private TextView searchResultTipsTextView;
    private Button searchButton;

    /**
     * Local database handle from which initData reads the display permissions.
     */
    private DBExecutor permissionManager;

    /**
     * The last phone submitted from the search button. The event handler compares incoming titles
     * against it, and it stays null until the first click.
     */
    private String searchKeyword;
    /**
     * Set by every search outcome except the 40001 failure. It decides whether a tap on the tip
     * text opens the add screen for a new member or the edit screen for the member found.
     */
    private boolean memberNotFound = false;

    /**
     * Kept so that a later successful call can dismiss the previous dialog before showing a new
     * one.
     */
    private AlertDialogBindStoreFragment cloudCallDialog;

    public static SearchMemberFragment newInstance() {
        return new SearchMemberFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Takes the Account from the host activity's intent extra KEYACCOUNT. It may still be null
        // here, which initView checks.
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent() != null) {
            account = (Account) getActivity().getIntent().getSerializableExtra("KEYACCOUNT");
        }
    }

    @Override
    protected void initView(View view) {

        viewHelper = new NoDataView(view);
        viewHelper.hide();
        refreshLayout = view.findViewById(R.id.srl_learning_circles);
        recyclerView = view.findViewById(R.id.rv_learning_circles);
        refreshLayout.setColorSchemeResources(R.color.orange);
        //禁止刷新，仅仅是模拟刷新View
        refreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置item动画
        //界面销毁重建的时候需要重新登录
        if(this.account == null){
            // Without an account neither the search nor the calls can be built. So the session is
            // cleared, the login screen opens with an expiry message and every other activity is
            // closed. The early return skips wiring the search views and initData.
            SessionUtil.logout();
            LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishAllExcept(LoginActivity.class);
            return;
        }
        mobileEditText = (EditText) view.findViewById(R.id.my_member_mobile_et);
        tipsTextView = (TextView) view.findViewById(R.id.my_member_search_tips_tv);
        searchResultTipsTextView = (TextView) view.findViewById(R.id.my_member_search_result_tips_tv);
        tipsTextView.setOnClickListener(clickListener);

        searchButton = (Button) view.findViewById(R.id.my_member_search_btn);
        searchButton.setOnClickListener(clickListener);
        // Starts disabled and is enabled only by the watcher below, once the field holds a valid
        // phone.
        searchButton.setEnabled(false);

        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked again on every edit, so deleting one digit from a valid number disables
                // the button again. Empty input is caught by isEmpty before the phone check runs.
                if (!TextUtils.isEmpty(s) && PhoneUtils.isValidPhone(s.toString())) {
                    searchButton.setEnabled(true);
                } else {
                    searchButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        initData();
    }


    /**
     * Shared by the search button and the tip text, and picks its action by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.my_member_search_btn:
                    //查找会员
                    searchKeyword = mobileEditText.getText().toString();
                    // The keyword is stored before searching so that later MemberSearchEvents can
                    // be matched against it.
                    searchMember(searchKeyword);
                    break;
                case R.id.my_member_search_tips_tv:
                    //转到添加界面
                    if (memberNotFound) {
                        // Uses the field's current text rather than searchKeyword, so a number
                        // edited after the search is what gets passed to the add screen.
                        MyMemberProfileMarketingModifyActivity.actionIntent(hostContext, -1L, mobileEditText.getText().toString(), "", 2);
                    } else {
                        // memberList.get(0) needs the single entry that only a successful search
                        // adds; every other search outcome clears the list.
                        MyMemberProfileMarketingModifyActivity.actionIntent(hostContext, memberList.get(0), 1);
                    }
                    break;
            }
        }
    };


    /**
     * Nothing is loaded lazily; data only arrives from explicit searches.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Puts back the Account that onSaveInstanceState stored under the same key when the
        // fragment is recreated.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && getActivity().getIntent() != null) {
            this.account = (Account) savedInstanceState.getSerializable("KEYACCOUNT");
        }
    }

    /**
     * Called at the end of initView, and only once an account is known.
     */
    @Override
    protected void initData() {
        permissionManager = DBExecutor.getInstance(hostContext);
        //会员头像权限
        UserPermission.getUserPermission(permissionManager, "app_member_head_pic");
        UserPermission.getUserPermission(permissionManager, "app_member_head_pic");
        // Read once each time the adapter is built. A permission value of 0 hides every row's tag
        // area and any other value shows it, so a changed permission only takes effect when
        // initData runs again.
        boolean hideTag = UserPermission.getUserPermission(permissionManager, "app_member_lm2") == 0;
        // 初始化adapter
        memberList = new ArrayList<MyMemberInfo>();
        // Rows are bound from memberList by position, not from the item argument.
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.my_member_item, memberList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, final int position) {
                final MyMemberInfo memberInfo = memberList.get(position);

                TextView memberNameTv = holder.getView(R.id.my_member_item_name_tv);
                ImageView memberSex = holder.getView(R.id.my_member_item_gender_iv);
                TextView memberMobilePhoneTv = holder.getView(R.id.my_member_item_phone_number_tv);
                ImageView memberLevelImageView = holder.getView(R.id.my_member_item_class_iv);
                ImageView memberPhotoImageView = holder.getView(R.id.my_member_item_avator_iv);

                //用户昵称
                String nickName = "新会员";
                // Falls back to the fixed new-member label when the name is null or empty.
                if (!TextUtils.isEmpty(memberInfo.getMemberName())) {
                    nickName = memberInfo.getMemberName();
                }
                memberNameTv.setText(nickName);
                holder.setVisibility(R.id.lyt_my_member_item, View.VISIBLE);
                //会员手机号
                memberMobilePhoneTv.setText("" + TextFormatUtils.formatPhone(memberInfo.getMobilePhone()));

                //会员剩余会员卡积分
                String availPointsValue = "0";
                // An empty points value shows 0; any other value is formatted with zero fractional
                // digits.
                if (!TextUtils.isEmpty(memberInfo.getPoiAvailableValue())) {
                    availPointsValue = TextFormatUtils.formatNumberDigits(memberInfo.getPoiAvailableValue(), 0);
                }
                holder.setText(R.id.my_member_item_credit_tv, availPointsValue);
                //会员头像
                ImageLoader.loadImageFitted(hostContext, memberInfo.getHeadimg(), R.mipmap.pic_member_class_avator, memberPhotoImageView);

                // Only level ids 1 to 4 get an icon. An empty id or any other value, such as 5,
                // hides the icon with GONE so it takes no space.
                if (!TextUtils.isEmpty(memberInfo.getMemberLevelId())) {
                    memberLevelImageView.setVisibility(View.VISIBLE);
                    if ("1".equals(memberInfo.getMemberLevelId())) {
                        memberLevelImageView.setImageResource(R.mipmap.icon_class_member_putong);
                    } else if ("2".equals(memberInfo.getMemberLevelId())) {
                        memberLevelImageView.setImageResource(R.mipmap.icon_class_member_baiyin);
                    } else if ("3".equals(memberInfo.getMemberLevelId())) {
                        memberLevelImageView.setImageResource(R.mipmap.icon_class_member_huangjin);
                    } else if ("4".equals(memberInfo.getMemberLevelId())) {
                        memberLevelImageView.setImageResource(R.mipmap.icon_class_member_bojin);
                    } else {
                        memberLevelImageView.setVisibility(View.GONE);
                    }
                } else {
                    memberLevelImageView.setVisibility(View.GONE);
                }
                //性别
                if (!TextUtils.isEmpty(memberInfo.getGender()) && memberInfo.getGender().equals("1")) {
                    memberSex.setVisibility(View.VISIBLE);
                    memberSex.setImageResource(R.mipmap.icon_male);
                } else if (!TextUtils.isEmpty(memberInfo.getGender()) && memberInfo.getGender().equals("2")) {
                    memberSex.setVisibility(View.VISIBLE);
                    memberSex.setImageResource(R.mipmap.icon_female);
                } else {
                    memberSex.setVisibility(View.INVISIBLE);
                }

                //服务次数
                if (!TextUtils.isEmpty(memberInfo.getServiceTime())) {
                    holder.setText(R.id.my_member_item_service_count_tv, memberInfo.getServiceTime() + "");
                } else {
                    holder.setText(R.id.my_member_item_service_count_tv, "0");
                }
                //最近一次积分记录
                if (!TextUtils.isEmpty(memberInfo.getLastPointRecord())) {
                    holder.setText(R.id.my_member_item_last_credit_tv, memberInfo.getLastPointRecord());
                } else {
                    holder.setText(R.id.my_member_item_last_credit_tv, "无");
                }

                // Service-related views are hidden on this screen whatever the data holds.
                holder.setVisible(R.id.my_member_item_last_service_tv, false);
                holder.setVisible(R.id.my_member_item_service_count_lyt, false);
                holder.setVisible(R.id.my_member_item_last_service_tv, false);

                // Places a cloud call with type 2 and inner type 1. Type 2 makes startCloudCall
                // show the loading dialog, the result dialog and error toasts. The member id is
                // turned into a string by concatenation.
                holder.getView(R.id.my_member_item_call_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //调用云呼叫接口
                        startCloudCall(memberInfo.getMobilePhone(), 2, 1, (memberInfo.getMemberId() + ""));
                    }
                });
                holder.getView(R.id.my_member_item_sms_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the SMS template picker, filled in with this member's phone, name
                        // and id.
                        SelectSmsTemplateActivity.actionIntent(hostContext, memberInfo.getMobilePhone(), memberInfo.getMemberName(), memberInfo.getMemberId());
                    }
                });
                holder.getView(R.id.my_member_item_weixin_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Made visible first, then shown or hidden by hideTag. Because row views are
                // recycled, each bind sets this state explicitly.
                holder.getView(R.id.my_member_item_tag_lyt).setVisibility(View.VISIBLE);
                if (hideTag) {
                    holder.setVisible(R.id.my_member_item_tag_lyt, false);
                } else {
                    holder.setVisible(R.id.my_member_item_tag_lyt, true);
                }
                //标签
                holder.getView(R.id.my_member_item_tag_lyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyMemberProfileMarketingModifyActivity.actionIntent(hostContext, memberInfo.getMemberId(), memberInfo.getMobilePhone(), memberInfo.getMemberName(), 0);
                    }
                });
                //进入会员档案页面
                holder.setOnClickListener(R.id.my_member_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyMemberProfileModifyActivity.actionIntent(getActivity(), memberInfo);
                    }
                });
                //交易记录
                holder.getView(R.id.my_member_item_see_transaction_records_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the logged-in account on together with the member.
                        TransactionRecordActivity.actionIntent(hostContext, memberInfo, account);
                    }
                });
                holder.setOnClickListener(R.id.my_member_item_class_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the level icon opens the level detail screen, with the member's
                        // yearly points data.
                        MemberClassDetailsActivity.actionIntent(hostContext, memberInfo.getMemberId(), memberInfo.getHeadimg(), memberInfo.getMemberLevelId(), memberInfo.getYearPoints(), memberInfo.getYearPointDays());
                    }
                });


            }
        };
        // Bound at once; until a search succeeds the list is empty and no row is drawn.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the account so that onViewStateRestored can read it back after recreation. Nothing
        // is written when no account is held.
        if (outState != null && account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
    }


    /**
     * Runs on the main thread, so it can touch the views directly. Only a non-empty title equal to
     * the last searched phone starts a new search, which refreshes the shown row for that same
     * number; any other title is ignored. Before the first search searchKeyword is null, so
     * nothing matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberSearchEvent event) {
        if (event == null || TextUtils.isEmpty(event.title)) {
            return;
        }
        if (event.title.equals(searchKeyword)) {
            searchMember(searchKeyword);
        }
    }

    /**
     * Both tips are hidden before the check, so an invalid keyword leaves neither tip visible and
     * sends no request. The request sends the keyword, three true flags and the account's org id
     * under the tag findConsumerMemberByPhone. Both callbacks end with notifyDataSetChanged.
     */
    private void searchMember(String searchKeyword) {
        tipsTextView.setVisibility(View.GONE);
        searchResultTipsTextView.setVisibility(View.GONE);
        if (!PhoneUtils.isValidPhone(searchKeyword)) {
            return;
        }
        ApiRequests.searchMemberInfo(searchKeyword, "true", "true", "true", account.getOrgId(), new ProgressSubscriber<>(new ResultCallback<ApiResult<MyMemberInfo>>() {
            @Override
            public void onSuccess(ApiResult<MyMemberInfo> data) {
                // A non-null body means the phone is registered: the list is replaced by that
                // single member and the result tip is shown. A null body empties the list and
                // shows the clickable add-member tip instead.
                if (data.getData() != null) {
                    //手机号曾经登记过 列表单数，不用多选
                    memberList.clear();
                    memberList.add(data.getData());
                    tipsTextView.setVisibility(View.GONE);
                    searchResultTipsTextView.setVisibility(View.VISIBLE);
                    memberNotFound = false;
                } else {
                    memberList.clear();
                    searchResultTipsTextView.setVisibility(View.GONE);
                    tipsTextView.setVisibility(View.VISIBLE);
                    tipsTextView.setText(Html.fromHtml("该会员不存在，<font color=#FFA500><u>点击此处</u></font>添加会员"));
                    memberNotFound = true;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // A failure always empties the list. Code 40001 only shows the server message as a
                // toast, leaving both tips hidden and memberNotFound unchanged. Every other
                // failure is shown the same way as not found, so the tip then opens the add
                // screen.
                memberList.clear();
                if (!TextUtils.isEmpty(baseResponse.getCode()) && "40001".equals(baseResponse.getCode())) {
                    showLongToast(baseResponse.getMessage());
                } else {
                    searchResultTipsTextView.setVisibility(View.GONE);
                    tipsTextView.setVisibility(View.VISIBLE);
                    tipsTextView.setText(Html.fromHtml("该会员不存在，<font color=#FFA500><u>点击此处</u></font>添加会员"));
                    memberNotFound = true;
                }
                adapter.notifyDataSetChanged();
            }
        }, hostContext), "findConsumerMemberByPhone");
    }


    /**
     * 展示云呼叫成功信息弹框
     */
    private void showCloudCallDialog(String phoneNumber) {
        // Shows nothing when the fragment is detached or its activity is finishing, since the
        // transaction below needs a live activity.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Dismisses any earlier dialog so that at most one is on screen.
        if (cloudCallDialog != null) {
            cloudCallDialog.dismissAllowingStateLoss();
            cloudCallDialog = null;
        }
        cloudCallDialog = new AlertDialogBindStoreFragment(false);
        // Not cancelable, so the user can leave it only through the positive button.
        cloudCallDialog.setCancelable(false);
        cloudCallDialog.setTitleText("温馨提示");
        // Each dash in the displayed number is padded with spaces before it goes into the success
        // text; for example, 400-123 becomes 400 - 123.
        cloudCallDialog.setText(getString(R.string.tips_cloud_call_success, phoneNumber.replaceAll("-", " - ")));
        cloudCallDialog.setmContentTextColor(R.color.black);
        //有几秒倒计时
        cloudCallDialog.setBtnPositiveCountDown(true);
        cloudCallDialog.setBtnPositiveCountDownDuration(20);
        cloudCallDialog.setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50);
        cloudCallDialog.setPositiveButtonListener("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cloudCallDialog.dismissAllowingStateLoss();
            }
        });
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(cloudCallDialog, cloudCallDialog.getTag());
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw; such a dialog is then not restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 发起云呼叫
     */
    private void startCloudCall(String distancePhone, int cloudCallType, int innerCallType, String memberId) {
        // Only type 2 shows the loading dialog, the result dialogs and the server's error
        // messages. Any other type still gets the generic failure toast on a success response.
        if (cloudCallType == 2) {
            showLoadingDialog2();
        }
        // Sends the member id and target phone, plus the logged-in account's org number, member id
        // and mobile as the calling side.
        ApiRequests.cloudCall(memberId, distancePhone, account.getOrgNo(), "" + account.getMemberId(), account.getMobilePhone(), cloudCallType, innerCallType, new ProgressSubscriber<>(new ResultCallback<ApiResult<CloudCall>>() {
            @Override
            public void onSuccess(ApiResult<CloudCall> data) {
                dismissLoadingDialog2();
                // The call counts as placed only when the data, its body and an outer status of 0
                // are all present. Then body status 1 shows the call dialog with the display
                // phone, 0 opens the SMS app for the target phone, and 3 shows the server's error
                // text. Every other case, including any type other than 2, shows the generic
                // failure toast.
                if (data.getData() != null) {
                    if (data.getData().getBody() != null && data.getData().getStatus().equalsIgnoreCase("0")) {
                        if (data.getData().getBody().getStatus().equalsIgnoreCase("1") && cloudCallType == 2) {
                            showCloudCallDialog("" + data.getData().getBody().getDisplayPhone());
                        } else if (data.getData().getBody().getStatus().equalsIgnoreCase("0") && cloudCallType == 2) {
                            SmsUtils.openSms(hostContext, distancePhone);
                        } else if (data.getData().getBody().getStatus().equalsIgnoreCase("3") && cloudCallType == 2) {
                            showLongToast("" + data.getData().getBody().getErrorMsg());
                        } else {
                            showLongToast("云呼叫失败");
                        }
                    } else {
                        showLongToast("云呼叫失败");
                    }
                } else {
                    showLongToast("云呼叫失败");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // The loading dialog is dismissed for every type; the error message is shown only
                // for type 2.
                dismissLoadingDialog2();
                if (cloudCallType == 2) {
                    showLongToast(baseResponse.getMessage());
                }
            }
        }), "rongLianCloudCall");
    }
}
