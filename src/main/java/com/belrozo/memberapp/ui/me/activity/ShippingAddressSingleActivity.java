/*
 * Lets the user pick one delivery address and submit it. initView reads the launch extras through
 * parseIntent and binds the adapter to the shared addressList, and initData loads the member's
 * addresses into that list. On submit, the selected address is sent for a gift, sent for a ranking
 * record, or made the default address, and each success finishes the screen. Changes come back
 * through EventBus: a successful delete posts a flagged AddressRefreshEvent that triggers a
 * reload, and loaded or chosen addresses are posted as AddressListEvent. onDestroy releases every
 * request tag the screen registers.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.AddressListEvent;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.adapter.MemberAddressAdapter;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.utils.ActivityNavigator;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择收货地址的页面，仅可以选择一个收货地址
 */
public class ShippingAddressSingleActivity extends BaseActivity implements OnClickListener {
    /**
     * SOURCE_USER or SOURCE_MEMBER; parseIntent turns a missing or 0 value into SOURCE_USER, and
     * the value picks the adapter mode and what the add-address screen receives.
     */
    private int addressSource;
    /**
     * Member whose addresses are listed and updated; stays 0 until parseIntent falls back to the
     * account's id for SOURCE_USER.
     */
    private long memberId;
    private String memberPhoneNum;
    private Button submitButton;
    private LinearLayoutListView addressListView;
    private TextView addNewAddressView;
    private MemberAddressAdapter addressAdapter;
    /**
     * The same list instance the adapter shows, so loadAddressList clears and fills it in place
     * and then refreshes the view instead of replacing the list.
     */
    private List<MemberAddress> addressList = new ArrayList<>();
    /**
     * At most one confirmation dialog exists: showDel dismisses an earlier one before creating
     * another, and both buttons set the field back to null.
     */
    private AlertDialogFragment deleteDialog;
    /**
     * When set, submit sends the chosen address for this gift instead of making it the default.
     */
    private String giftId;
    /**
     * Extra keys and source codes for callers of this screen; field_source and
     * field_member_phone_num are also put into the add-address bundle.
     */
    public static final String field_member_id = "member_id";
    public static final String field_gift_id = "gift_id";
    public static final int SOURCE_USER = 2;
    public static final int SOURCE_MEMBER = 3;
    public static final String field_source = "source";
    public static final String field_member_phone_num = "member_phone_num";
    /**
     * Read from the web view's JSON parameter; used for submit only when no gift id is given.
     */
    private String rankRecordId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_address_single;
    }

    /**
     * Without extras every field keeps its default, so the fallbacks after the block yield
     * SOURCE_USER and the account's member id.
     */
    private void parseIntent() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            addressSource = extras.getInt(field_source, SOURCE_USER);

            memberId = extras.getLong(field_member_id);

            giftId = extras.getString(field_gift_id, null);

            // A missing rankRecordId key makes get throw JSONException, as does malformed JSON;
            // both are caught and leave rankRecordId null.
            String sValue = getIntent().getStringExtra("webview_intent_parameter_key");
            if (!TextUtils.isEmpty(sValue)) {
                try {
                    JSONObject res = new JSONObject(sValue);
                    //排名记录Id
                    rankRecordId = res.get("rankRecordId").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Only member source needs the phone; null becomes an empty string so later code never
            // sees null there, and the user is warned.
            if (addressSource == SOURCE_MEMBER) {

                memberPhoneNum = extras.getString(field_member_phone_num);

                if (memberPhoneNum == null) memberPhoneNum = "";

                if (memberPhoneNum.equals("")) {
                    toastMsgShort("会员手机号为空！");
                }
            }

        }

        // Covers both a missing bundle and an explicit 0 stored in the source extra.
        if (addressSource == 0) addressSource = SOURCE_USER;

        if (addressSource == SOURCE_USER) {

            // A non-zero member id from the extras wins; 0 means none was given.
            if (memberId == 0) memberId = this.account.getMemberId();
        }
    }

    /**
     * Clears and redraws the list before the request so old entries vanish, and asks the adapter
     * to pick a default again. A non-empty result is posted as AddressListEvent, appended to
     * addressList, then posted as AddressRefreshEvent carrying the list; a null or empty body only
     * shows a toast. Needs addressListView and memberId, both set by initView.
     */
    private void loadAddressList() {

        addressList.clear();

        addressListView.refresh();

        if (addressAdapter != null) {

            addressAdapter.setNeedsDefaultSelect(true);
        }

        ApiRequests.fetchMemberAddresses(memberId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResult result = (ApiResult) data;
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    EventBus.getDefault().post(new AddressListEvent((ArrayList) result.body()));
                    addressList.addAll((Collection) result.body());
                    EventBus.getDefault().post(new AddressRefreshEvent(addressList));
                    addressListView.refresh();
                } else {
                    ShippingAddressSingleActivity.this.toastMsgShort("没有收货地址数据");
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                ShippingAddressSingleActivity.this.toastMsgLong(baseResponse.getMessage());
            }
        }, this.context), "findDeliveryAddressListByMemberId");
    }

    /**
     * 重载Finish()方法
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initData() {
        loadAddressList();
    }

    @Override
    public void initView() {
        // parseIntent has to come first: addressSource decides the adapter mode below and memberId
        // must be known before any load.
        parseIntent();

        titleNameText.setText(R.string.shipping_address);

        submitButton = (Button) findRootViewById(R.id.btn_submit);

        addressListView = (LinearLayoutListView) findRootViewById(R.id.ll_listview);

        // Mode 2 for user source and 3 otherwise, the same numbers as SOURCE_USER and
        // SOURCE_MEMBER.
        addressAdapter = new MemberAddressAdapter(this.context, this.addressList, addressSource == SOURCE_USER ? 2 : 3, true);

        addressListView.setAdapter(addressAdapter);

        addNewAddressView = (TextView) findRootViewById(R.id.tv_add_new_address);

        addNewAddressView.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Bundle bundle;

        switch (v.getId()) {
            case R.id.btn_submit:
                if (addressAdapter != null) {
                    if (addressList != null && addressList.size() > 0) {

                        // The position indexes addressList directly, since the adapter shares that
                        // list.
                        int selectedPosition = addressAdapter.getSelectedPosition();

                        if (addressAdapter.hasSelected()) {
                            // A gift id wins over a rank record id; with neither, the chosen
                            // address becomes the default one.
                            if (!TextUtils.isEmpty(giftId))
                                submitGiftAddress(this.addressList.get(selectedPosition));
                            else if (!TextUtils.isEmpty(rankRecordId))
                                submitRankingAddress(this.addressList.get(selectedPosition));
                            else
                                setDefaultAddress(selectedPosition);

                        } else {

                            toastMsgLong(R.string.tips_please_select_shipping_address);
                        }
                    } else {

                        toastMsgLong(R.string.tips_please_add_address);
                    }
                }

                break;
            case R.id.tv_add_new_address:
                // The add-address screen gets the same source, plus the phone for member source,
                // with memberId under fields_member_id and intent set to 0.
                bundle = new Bundle();
                if (addressSource == SOURCE_USER) {
                    bundle.putInt(field_source, SOURCE_USER);
                } else {
                    bundle.putInt(field_source, SOURCE_MEMBER);
                    bundle.putString(field_member_phone_num, memberPhoneNum);
                }
                bundle.putInt("intent", 0);
                bundle.putLong("fields_member_id", memberId);

                ActivityNavigator.startActivity(context, ModifyOrNewReceiverInfoActivity.class, bundle, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tag matches one request this screen starts, so these five lines cover every request
        // it can make.
        SubscriptionRegistry.getInstance().unsubscribe("findDeliveryAddressListByMemberId");
        SubscriptionRegistry.getInstance().unsubscribe("deleteDeliveryAddressById");
        SubscriptionRegistry.getInstance().unsubscribe("setDefaultDeliveryAddressById");
        SubscriptionRegistry.getInstance().unsubscribe("giftAddAddr");
        SubscriptionRegistry.getInstance().unsubscribe("rankingAddAddr");
    }

    /**
     * Delivered on the main thread; only a flagged event reloads, which is what deleteAddress
     * posts after a successful delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressRefreshEvent event) {
        if (event.getFlag()) {
            loadAddressList();
        }
    }

    /**
     * Asks before deleting addressId. Returns at once if the activity can no longer change its
     * fragments, and replaces any dialog still open.
     */
    public void showDel(final String addressId) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if (deleteDialog != null) {
            deleteDialog.dismissAllowingStateLoss();
            deleteDialog = null;
        }
        deleteDialog = new AlertDialogFragment();
        deleteDialog.setText("确定删除该地址？");
        deleteDialog.setPositiveButtonListener(R.string.confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again because the button fires later, when the activity may already be
                // gone.
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                // The delete is sent first; then the dialog is dismissed and the field cleared so
                // the next showDel starts fresh.
                deleteAddress(addressId);
                deleteDialog.dismissAllowingStateLoss();
                deleteDialog = null;
            }
        }).setNegativeButtonListener(R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                    return;
                }
                deleteDialog.dismissAllowingStateLoss();
                deleteDialog = null;
            }
        });
        // Committing while allowing state loss means showing the dialog after state is saved does
        // not throw.
        getSupportFragmentManager().beginTransaction().add(deleteDialog, deleteDialog.getTag()).commitAllowingStateLoss();

    }

    /**
     * Sends the address fields for rankRecordId. On success a CommonWebViewActivity still in the
     * app's activity stack and not finishing is told to reload its page, then this screen closes.
     */
    private void submitRankingAddress(MemberAddress address) {
        ApiRequests.editDeliveryAddress(rankRecordId, address.getProvinceId(),
                address.getCityId(), address.getCountyId(), address.getStreet(), address.getConsignee(), address.getPhone(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ShippingAddressSingleActivity.this.toastMsgShort("提交成功！");
                        Activity activity = AppApplication.getActivityStack().findActivity(CommonWebViewActivity.class);
                        if (activity != null && !activity.isFinishing()) {
                            ((CommonWebViewActivity) activity).reloadH5();
                        }
                        ShippingAddressSingleActivity.this.finish();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        ShippingAddressSingleActivity.this.toastMsgLong(baseResponse.getMessage());
                    }
                }, this.context), "rankingAddAddr");
    }


    /**
     * A successful delete posts AddressRefreshEvent(true), which onEventMainThread turns into a
     * full reload.
     */
    private void deleteAddress(String addressId) {
        ApiRequests.deleteDeliveryAddress(addressId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                ShippingAddressSingleActivity.this.toastMsgShort("删除成功");
                EventBus.getDefault().post(new AddressRefreshEvent(true));
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                ShippingAddressSingleActivity.this.toastMsgLong(baseResponse.getMessage());
            }
        }, this.context), "deleteDeliveryAddressById");
    }

    /**
     * position indexes addressList and is read again in the callback, where the chosen address is
     * posted alone in an AddressListEvent before the screen finishes.
     */
    private void setDefaultAddress(final int position) {
        ApiRequests.setDefaultDeliveryAddress(memberId, addressList.get(position).getDeliveryAddressId(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ShippingAddressSingleActivity.this.toastMsgShort("提交成功！");

                        ArrayList<MemberAddress> datas = new ArrayList<MemberAddress>();
                        datas.add(addressList.get(position));
                        EventBus.getDefault().post(new AddressListEvent(datas));

                        ShippingAddressSingleActivity.this.finish();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {

                        ShippingAddressSingleActivity.this.toastMsgLong(baseResponse.getMessage());
                    }
                }, this.context), "setDefaultDeliveryAddressById");
    }

    /**
     * Sends the address fields for giftId and closes the screen on success; unlike
     * setDefaultAddress it posts no event.
     */
    private void submitGiftAddress(MemberAddress address) {
        ApiRequests.submitAwardAddress(giftId, address.getProvinceId(),
                address.getCityId(), address.getCountyId(), address.getStreet(), address.getConsignee(), address.getPhone(),
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ShippingAddressSingleActivity.this.toastMsgShort("提交成功！");
                        ShippingAddressSingleActivity.this.finish();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        ShippingAddressSingleActivity.this.toastMsgLong(baseResponse.getMessage());
                    }
                }, this.context), "giftAddAddr");
    }
}
