/*
 * Screen for entering a receiver name, region, detailed address and phone. It either creates or
 * edits a member's delivery address, or, when an order number arrives in the extras, changes the
 * receiver on an existing redeem order and resubmits it. initView reads the extras through
 * loadIntentData, prefills the form in edit mode and wires the clicks, and initData builds the
 * region picker, whose selection replaces regionIds and refreshes the shown names. The save button
 * runs validateForm and then sends one of three API requests. On success a dialog the user cannot
 * cancel confirms the change, posts a refresh event and closes the screen.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.model.OrderRefreshEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.RegionSelectDialog2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyOrNewReceiverInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Extras keys read by loadIntentData, which callers must use when starting this screen. The
     * value of fields_address is a string array of province, city and county ids in that order,
     * and the key string of fields_member_id differs from its constant's suffix.
     */
    public static final String fields_name = "name";
    public static final String fields_address = "address";
    public static final String fields_street = "street";
    public static final String fields_zipCode = "zipCode";
    public static final String fields_phone = "phone";
    public static final String fields_addrNo = "addrNo";
    public static final String fields_deliveryAddressId = "deliveryAddressId";
    public static final String fields_isDefault = "isDefault";
    public static final String fields_addressWhole = "addressWhole";
    public static final String fields_intent = "intent";
    public static final String fields_source = "source";
    public static final String fields_orderNo = "orderNo";
    public static final String fields_member_id = "fields_member_id";
    //全部来源
    public static final int SOURCE_STORE = 1;
    /**
     * On an address save, source decides the value computed as orgNo: SOURCE_STORE takes the
     * account's org number, SOURCE_STORE_CLERK takes the account's mobile phone, and any other
     * value takes memberPhone from the extra "member_phone_num".
     */
    public static final int SOURCE_STORE_CLERK = 2;
    public static final int SOURCE_STORE_MEMBER = 3;

    /**
     * intentType sets the title, whether the form is prefilled, which request a save sends and the
     * success text. Any value from the extras other than INTENT_MODIFY_ADDRESS shows the add
     * title, and it sends neither address request.
     */
    public static final int INTENT_ADD_ADDRESS = 0;
    public static final int INTENT_MODIFY_ADDRESS = 1;

    private Bundle intentExtras;
    private int intentType = INTENT_ADD_ADDRESS;

    private EditText receiverEdit;
    private EditText detailsEdit;
    private EditText phoneEdit;
    private TextView roughAddressView;
    private RelativeLayout roughAddressLayout;
    private RegionSelectDialog2 areaPicker;


    /**
     * When an extra is missing, loadIntentData resets receiverName, phone, addrNo, street, zipCode
     * and addressWhole to empty strings and isDefault to "0", so later concatenation and equals
     * calls on them do not meet null.
     */
    private String receiverName = "";
    private long memberId = -1;
    /**
     * Province, city and county ids in that order. getAreaNames and every request read indexes 0
     * to 2, so any array that replaces this one needs at least three entries.
     */
    private String[] regionIds = new String[] {"", "", ""};
    private String[] areaNames = new String[] {"", "", ""};
    private String phone = "";
    private String addrNo = "";
    /**
     * Default flag kept as a string. It is tested with contains("1") and sent as is with either
     * address request.
     */
    private String isDefault = "0";
    private String street = "";
    private String zipCode = "";
    private String deliveryAddressId = "";
    private String addressWhole = "";

    private String memberPhone;
    private int source = SOURCE_STORE;
    /**
     * Resolves region ids to display names. It is set at the start of initView, before the first
     * getAreaNames call.
     */
    private com.shizhefei.db.DBExecutor areaDataHelper;
    private AlertDialogFragment alertDialog;

    /**
     * Non-null only when the extras carry an order number. In that mode the screen edits the
     * order's receiver instead of an address book entry, hides the region row and leaves the
     * default toggle unwired.
     */
    private String orderNo;
    @Override
    public void initData() {
        // Skips building the picker once the activity is finishing, destroyed or can no longer
        // change state.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
        areaPicker = RegionSelectDialog2.create(context);

        areaPicker.setListener(new RegionSelectDialog2.OnRegionSelectListener(){

            @Override
            public void onRegionSelected(String[] regionIds) {
                // The picker's array replaces the field before getAreaNames runs, because that
                // method reads regionIds rather than taking it as an argument.
                ModifyOrNewReceiverInfoActivity.this.regionIds = regionIds;
                areaNames = getAreaNames();
                // The three names are joined with no separator, for example province, city and
                // county shown as one run of text.
                roughAddressView.setText(areaNames[0] + areaNames[1] + areaNames[2]);
            }
        });
    }

    /**
     * Copies the extras into fields. When the intent has no extras, every field keeps its initial
     * value, so the screen opens in add mode with an empty form.
     */
    private void loadIntentData() {
        // 获取intent中数据
        intentExtras = getIntent().getExtras();
        if (null != intentExtras) {
            orderNo = intentExtras.getString(fields_orderNo);
            source = intentExtras.getInt(fields_source, SOURCE_STORE);
            // 一般情况下为0，即传过来的值为新增收货地址，否则为编辑地址
            intentType = intentExtras.getInt(fields_intent, INTENT_ADD_ADDRESS);
            receiverName = intentExtras.getString(fields_name);
            // Bundle.getLong without a default returns 0 when the key is absent, so memberId
            // becomes 0 rather than keeping -1 whenever any extras exist.
            memberId = intentExtras.getLong(fields_member_id);
            deliveryAddressId = intentExtras.getString(fields_deliveryAddressId);
            if (null == receiverName)
                receiverName = "";

            // Keeps the three empty default ids when no address array was passed.
            regionIds = null != intentExtras.getStringArray(fields_address) ? intentExtras
                    .getStringArray(fields_address) : regionIds;

            phone = intentExtras.getString(fields_phone);
            if (null == phone)
                phone = "";
            addrNo = intentExtras.getString(fields_addrNo);
            if (null == addrNo)
                addrNo = "";
            isDefault = intentExtras.getString(fields_isDefault);
            if (null == isDefault)
                isDefault = "0";
            street = intentExtras.getString(fields_street);
            if (null == street)
                street = "";

            zipCode = intentExtras.getString(fields_zipCode);
            if (null == zipCode)
                zipCode = "";

            addressWhole = intentExtras.getString(fields_addressWhole);
            if (null == addressWhole)
                addressWhole = "";
            // The member phone is read only for the member source. An empty one only shows a toast
            // and does not stop the screen from opening.
            if(source == SOURCE_STORE_MEMBER){
                memberPhone = intentExtras.getString("member_phone_num");
                if (null == memberPhone)
                    memberPhone = "";
                if (memberPhone.equals("")) {
                    toastMsgShort("会员手机号为空！");
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_or_new_receiver_info;
    }

    /**
     * loadIntentData must run before the title, the region row visibility and the prefill are set,
     * because all three depend on intentType, orderNo and the loaded values.
     */
    @Override
    public void initView() {
        areaDataHelper = com.shizhefei.db.DBExecutor.getInstance(context);
        loadIntentData();
        if (intentType == INTENT_MODIFY_ADDRESS) {
            titleNameText.setText("编辑地址");
        } else {
            titleNameText.setText(R.string.add_new_address);
        }

        roughAddressLayout = findRootViewById(R.id.rl_address_rough);
        // In address mode the title-bar text becomes a set or cancel default toggle. Any stored
        // flag without a "1" in it is normalised to "0".
        if(orderNo == null) {
            if (isDefault != null && isDefault.contains("1")) {
                titleRightText.setText(R.string.address_cancel_default);
            } else {
                isDefault = "0";
                titleRightText.setText(R.string.address_set_default);
            }
            titleRightText.setOnClickListener(this);
        }else{
            // In order mode the region row is hidden, which validateForm and the prefill below
            // both check.
            roughAddressLayout.setVisibility(View.GONE);
        }
        receiverEdit = findRootViewById(R.id.et_receiver);
        roughAddressView = findRootViewById(R.id.tv_address_rough);
        roughAddressView.setOnClickListener(this);
        detailsEdit = findRootViewById(R.id.et_address_details);
        phoneEdit = findRootViewById(R.id.et_contact_number);
        findRootViewById(R.id.btn_save).setOnClickListener(this);

        if (intentType == INTENT_MODIFY_ADDRESS) {
            receiverEdit.setText(receiverName);
            areaNames = getAreaNames();
            roughAddressView.setText(areaNames[0] + areaNames[1] + areaNames[2]);
            // With the region row hidden, the detail field shows the whole address string.
            // Otherwise it shows only the street, because the region names appear separately above
            // it.
            if(roughAddressLayout.getVisibility() == View.GONE) {
                detailsEdit.setText(addressWhole);
            }else{
                detailsEdit.setText(street);
            }
            phoneEdit.setText(phone);
        }


        // 先禁止输入框获取触摸焦点，界面绘制后再恢复
        receiverEdit.setFocusableInTouchMode(false);
        detailsEdit.setFocusableInTouchMode(false);
        phoneEdit.setFocusableInTouchMode(false);
        // post queues the runnable on the view's message queue, so it runs only after initView has
        // returned.
        receiverEdit.post(new Runnable() {
            @Override
            public void run() {
                receiverEdit.setFocusableInTouchMode(true);
                detailsEdit.setFocusableInTouchMode(true);
                phoneEdit.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * Returns names in the same order as regionIds, looking up each id through the area database
     * helper.
     */
    private String[] getAreaNames() {
        String provinceName = Province.getProvinceNameById(areaDataHelper, regionIds[0]);
        String cityName = City.getCityNameById(areaDataHelper, regionIds[1]);
        String countyName = Country.getCountyNameById(areaDataHelper, regionIds[2]);
        String[] areaNames = {provinceName, cityName, countyName};
        return areaNames;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_rough:
                // Uses the same state guard as initData before showing the picker.
                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
                areaPicker.show();
                break;
            case R.id.btn_save:
                // validateForm returns true when a check fails, so true here means stop without
                // sending anything.
                if (validateForm()) {
                    return;
                }
                // Order mode skips the address book requests and resubmits the order instead.
                if(orderNo != null){
                    submitOrderAddress();
                }else{
                    String etReceiver = receiverEdit.getText().toString();
                    String etContactNumber = phoneEdit.getText().toString();
                    // Region text and detail text joined with nothing between them, for example
                    // the three names followed by the street line.
                    String etAddressRough = roughAddressView.getText().toString() + detailsEdit.getText().toString();

                    if (intentType == INTENT_ADD_ADDRESS) {
                        String orgNo = (source == SOURCE_STORE? account.getOrgNo() : (source == SOURCE_STORE_CLERK ? account.getMobilePhone() : memberPhone));
                        // This local string shadows the int field, so 2 becomes "2". The
                        // conditional on the line above still reads the int field.
                        String source = this.source+"";
                        addDeliveryAddress(orgNo, source, addrNo, etReceiver, isDefault, regionIds[0], regionIds[1],
                                regionIds[2], detailsEdit.getText().toString(), etAddressRough, etContactNumber, zipCode);
                    } else if (intentType == INTENT_MODIFY_ADDRESS) {
                        String orgNo = (source == SOURCE_STORE? account.getOrgNo() : (source == SOURCE_STORE_CLERK ? account.getMobilePhone() : memberPhone));
                        String source = this.source+"";
                        modifyDeliveryAddress(orgNo, source, addrNo, etReceiver, isDefault, regionIds[0], regionIds[1],
                                regionIds[2], detailsEdit.getText().toString(), etAddressRough, etContactNumber, zipCode);
                    }
                }
                break;
            // The toggle only flips the local flag and its label. It is wired only when orderNo is
            // null, so it never affects an order resubmission.
            case R.id.title_right_tv:
                if (isDefault != null && isDefault.contains("1")) {
                    isDefault = "0";
                    titleRightText.setText(R.string.address_set_default);
                } else {
                    isDefault = "1";
                    titleRightText.setText(R.string.address_cancel_default);
                }
                break;
        }
    }

    /**
     * Sends memberId, the three region codes, the detail text rather than the combined address,
     * the receiver, phone, zip code and default flag. On success it shows the confirmation dialog,
     * and on failure it toasts the server message and leaves the form open.
     */
    private void addDeliveryAddress(String orgNo, String source, String addrNo, String etReceiver, String isDefault,
                                    String codeProvince, String codeCity, String codeCounty, String detailedAddress,
                                    String etAddressRough, String etContactNumber, String zipCode) {
        //新增收货地址
        ApiRequests.addDeliveryAddress(memberId, codeProvince, codeCity, codeCounty, detailedAddress,
                etReceiver, etContactNumber, zipCode, isDefault, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                showDeliveryAddressSaved();
            }
            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
            }
        }, context), "updateDeliveryAddress");
    }

    /**
     * Sends the same fields as the add request, plus deliveryAddressId from the extras to name the
     * record being edited. It handles success and failure the same way.
     */
    private void modifyDeliveryAddress(String orgNo, String source, String addrNo, String etReceiver, String isDefault,
                                       String codeProvince, String codeCity, String codeCounty, String detailedAddress,
                                       String etAddressRough, String etContactNumber, String zipCode) {
        //修改收货地址
        ApiRequests.saveDeliveryAddress(memberId, deliveryAddressId, codeProvince, codeCity, codeCounty, detailedAddress,
                etReceiver, etContactNumber, zipCode, isDefault, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                showDeliveryAddressSaved();
            }
            @Override
            public void onFailure(BaseResponse response) {
                toastMsgShort(response.getMessage());
            }
        }, context), "updateDeliveryAddress");
    }

    /**
     * Dismisses any dialog still open before adding a new one, so repeated successes never stack
     * dialogs. Because the user cannot cancel it, the button is the only way out: it posts
     * AddressRefreshEvent(true) and then finishes the screen.
     */
    private void showDeliveryAddressSaved() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
        if(alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
        }
        alertDialog = new AlertDialogFragment();
        alertDialog.setIcon(R.drawable.dialog_ok_icon).setCancelableByUser(false)
                .setText(intentType == INTENT_ADD_ADDRESS ? "新增地址成功！" : "修改地址成功！")
                .setPositiveButtonListener("知道了", new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismissAllowingStateLoss();
                        alertDialog = null;
                        EventBus.getDefault().post(new AddressRefreshEvent(true));
                        finish();
                    }
                });
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but then the dialog may be missing if that state is restored.
        getSupportFragmentManager().beginTransaction().add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Checks the receiver, the region, the detailed address and the phone, in that order. It stops
     * at the first empty field with that field's toast.
     */
    private boolean validateForm() {

        if (receiverEdit.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_empty_receiver);
            return true;
        }

        // The region check fails when the region is empty outside order mode, or when it still
        // shows the picker's prompt text in either mode. An empty region passes in order mode.
        if((orderNo == null && roughAddressView.getText().toString().equals(""))
                || (!TextUtils.isEmpty(roughAddressView.getText().toString()) && roughAddressView.getText().toString().equalsIgnoreCase("选择省、市、区"))){
            toastMsgShort(R.string.tips_select_area);
            return true;
        }

        if (detailsEdit.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_empty_details_address);
            return true;
        }

        if (phoneEdit.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_empty_mobile);
            return true;
        }

        return false;
    }


    /**
     * Resubmits the redeem order with the edited receiver, the region ids from the intent, and
     * empty strings for the other fields (no member or gifts: the order keeps its own). It always
     * uses the store org number, whatever the source is.
     */
    private void submitOrderAddress() {
        String orgNo = account.getOrgNo();
        ApiRequests.submitRedeemOrder(orderNo,
                orgNo, "",
                "", "",
                "", regionIds[0], regionIds[1],
                regionIds[2], receiverEdit.getText().toString(),
                detailsEdit.getText().toString(), phoneEdit.getText().toString(),
                "", "", "", "", 0, null, new ProgressSubscriber(new ResultCallback(){

            @Override
            public void onSuccess(Object object) {
                showOrderAddressUpdated();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // A failure shows the server message as a long toast and keeps the screen open, so
                // the user can send it again.
                toastMsgLong(response.getMessage());
            }
        }, context), "updateOrderAddress");
    }

    /**
     * Uses the same replace-then-add dialog as showDeliveryAddressSaved. Its button closes open
     * order details screens through the application, posts OrderRefreshEvent and then finishes.
     */
    private void showOrderAddressUpdated() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
        if(alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
        }
        alertDialog = new AlertDialogFragment();
        alertDialog.setIcon(R.drawable.dialog_ok_icon).setCancelableByUser(false)
                .setText("收货人信息更新完成\n订单已重新提交")
                .setPositiveButtonListener("知道了", new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismissAllowingStateLoss();
                        alertDialog = null;
                        // Lists the activity classes whose open instances the application is asked
                        // to finish. Here the list holds only the order details screen.
                        List<Class<?>> close = new ArrayList<>();
                        close.add(StoreOrderDetailsActivity.class);
                        AppApplication.getInstance().finishActivities(close);
                        EventBus.getDefault().post(new OrderRefreshEvent());
                        finish();
                    }
                });
        getSupportFragmentManager().beginTransaction().add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
    }
}
