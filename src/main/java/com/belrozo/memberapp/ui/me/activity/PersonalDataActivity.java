/*
 * Shows a member's profile and every saved delivery address, read-only. initData fills the fixed
 * rows from the account held by the base activity, then fetches the addresses and inflates one
 * item view per address into the address container. The fetch is tagged so that onDestroy can
 * cancel it, and the account is saved with the instance state under the same key actionIntent
 * uses.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Date;

/**
 * 个人资料界面
 */

public class PersonalDataActivity extends BaseActivity {
    private TextView storeText;
    private TextView phoneText;
    private TextView nameText;
    private TextView birthText;
    private TextView sexText;
    private ImageView headImage;
    private LinearLayout addressContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initData() {
        showProfile();
        loadAddressList();
    }

    @Override
    public void initView() {
        titleNameText.setText("个人信息");
        storeText = (TextView) findRootViewById(R.id.tv_store);
        phoneText = (TextView) findRootViewById(R.id.tv_phone_num);
        nameText = (TextView) findRootViewById(R.id.tv_member_name);
        birthText = (TextView) findRootViewById(R.id.tv_birth_date);
        headImage = (ImageView) findRootViewById(R.id.iv_head);
        sexText = (TextView) findRootViewById(R.id.tv_sex);
        addressContainer = (LinearLayout) findRootViewById(R.id.ll_addr);
    }

    /**
     * Starts the screen with the account under "KEYACCOUNT".
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    /**
     * Each address is appended rather than replacing earlier rows; this runs once from initData,
     * so the list appears once. An empty list or a failure leaves the container empty and shows no
     * message.
     */
    private void loadAddressList() {
        ProgressSubscriber<ApiResult<ArrayList<MemberAddress>>> resultSubscriber = new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<MemberAddress>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<MemberAddress>> responseInfo) {
                if (responseInfo.body() != null && responseInfo.body().size() > 0) {
                    ArrayList<MemberAddress> addresses = responseInfo.body();
                    for (MemberAddress tmp : addresses) {
                        View view = View.inflate(context, R.layout.personal_addr_item, null);
                        TextView name = view.findViewById(R.id.tv_name);
                        TextView phone = view.findViewById(R.id.tv_phone);
                        TextView addr = view.findViewById(R.id.tv_addr);
                        // Consignee, phone and full address fill the item's three text views in
                        // that order.
                        name.setText(tmp.getConsignee());
                        phone.setText(tmp.getPhone());
                        addr.setText(tmp.getFullAddress());
                        addressContainer.addView(view);
                    }

                }
            }

            @Override
            public void onFailure(BaseResponse errResponse) {
            }
        }, context);
        ApiRequests.fetchMemberAddresses(account.getMemberId(), resultSubscriber, "findDeliveryAddressListByMemberId");
    }

    private void showMemberName() {
        if (account != null && !TextUtils.isEmpty(account.getMemberName())) {
            nameText.setText(account.getMemberName());
        }
    }

    /**
     * Reads account fields directly, so account must be set before initData; a birthday that fails
     * to parse leaves the row blank.
     */
    private void showProfile() {
        showMemberName();
        storeText.setText(Account.getOrgName(account, storeInfo));
        phoneText.setText("" + account.getMobilePhone());
        if (!TextUtils.isEmpty(account.getBirthday())) {
            Date date = DateUtils.parseDate(account.getBirthday());
            if (date != null) {
                birthText.setText("" + DateUtils.formatChineseDate(date.getTime()));
            }
        }
        ImageLoader.loadImageFitted(context, account.getHeadimg(), R.mipmap.pic_member_class_avator, headImage);
        // A gender containing "2" shows the female label, any other non-null value the male label,
        // and null leaves the row unset.
        if (account.getGender() != null) {
            if (account.getGender().contains("2")) {
                sexText.setText("女");
            } else {
                sexText.setText("男");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the address request by the tag passed in loadAddressList.
        SubscriptionRegistry.getInstance().unsubscribe("findDeliveryAddressListByMemberId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null account is not written, so the saved state then holds no "KEYACCOUNT" entry.
        if (account != null) {
            outState.putSerializable("KEYACCOUNT", account);
        }
    }
}
