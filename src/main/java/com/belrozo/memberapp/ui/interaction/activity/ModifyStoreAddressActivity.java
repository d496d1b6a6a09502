/*
 * Edits a store's address: a three-level region (province, city, county), a detailed address, a
 * post code and a contact number, then sends them to the server. initView reads the StoreInfo
 * passed in the intent, looks up region names in the local database through dbManager and fills
 * the form. initData builds the region dialog, whose listener uses dbManager and tvAddressRough,
 * both of which are set in initView. Tapping save validates the form and calls saveAddress, which
 * on success posts StoreAddressUpdatedEvent and closes the screen. Latitude and longitude are only
 * copied from StoreInfo and sent back unchanged.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.StoreAddressUpdatedEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.RegionSelectDialog2;

import com.shizhefei.db.DBExecutor;

import org.greenrobot.eventbus.EventBus;

public class ModifyStoreAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the StoreInfo as a Serializable; without it
     * the form starts empty.
     */
    public final static String field_storeInfo_details = "field_storeInfo_details";
    private StoreInfo storeInfo;
    private String address;
    private String postCode;
    private String managerPhone;
    /**
     * Region ids are indexed 0 province, 1 city, 2 county; regionNames keeps the same order, and
     * its three entries are joined to form the tvAddressRough text.
     */
    private String[] regionIds = {"", "", ""};
    private String[] regionNames = {"", "", ""};
    // 地理范围
    private TextView tvAddressRough;
    // 具体地址
    private EditText etAddressDetails;
    // 邮政编码
    private EditText etPostCode;
    // 联系方式
    private EditText etContactNumber;
    // 经纬度
    private String latitude;
    private String longitude;
    //地区选择框
    private RegionSelectDialog2 regionDialog;

    private DBExecutor dbManager;

    /**
     * Looks up each id in regionIds in the local database, in province, city, county order, and
     * returns a new array; dbManager must already be set by initView.
     */
    private String[] getRegionNames() {
        return new String[]{
                Province.getProvinceNameById(dbManager, regionIds[0]),
                City.getCityNameById(dbManager, regionIds[1]),
                Country.getCountyNameById(dbManager, regionIds[2])
        };
    }

    /**
     * Returns true when the form is invalid. It checks the area, detailed address, post code and
     * contact number in that order and toasts only the first empty one. Each check compares with
     * the empty string exactly, so input of only spaces passes.
     */
    private boolean validateForm() {
        if (tvAddressRough.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_select_area);
            return true;
        }
        if (etAddressDetails.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_empty_details_address);
            return true;
        }

        if (etPostCode.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_empty_postcode);
            return true;
        }
        if (etContactNumber.getText().toString().equals("")) {
            toastMsgShort(R.string.tips_empty_mobile);
            return true;
        }


        return false;
    }

    @Override
    public void initData() {
        // The dialog is only created while the activity is alive and state updates are allowed.
        if (destroyed || isFinishing()) return;
        if (!isCanUpdateStateEnable()) return;
        regionDialog = RegionSelectDialog2.create(context);
        regionDialog.setListener(new RegionSelectDialog2.OnRegionSelectListener() {
            @Override
            public void onRegionSelected(String[] regionIds) {
                // Keeps the dialog's array itself rather than a copy, then rebuilds the names from
                // the new ids.
                ModifyStoreAddressActivity.this.regionIds = regionIds;
                ModifyStoreAddressActivity.this.regionNames = getRegionNames();
                //地理范围更新
                tvAddressRough.setText(regionNames[0] + regionNames[1] + regionNames[2]);
            }
        });
    }

    @Override
    public void initView() {
        // Extras may be absent; storeInfo then stays null and the prefill block below is skipped.
        if (getIntent().getExtras() != null) {
            storeInfo = (StoreInfo) getIntent().getExtras().getSerializable(field_storeInfo_details);
        }
        titleNameText.setText(R.string.modify_address);
        dbManager = DBExecutor.getInstance(context);
        //地理范围
        tvAddressRough = (TextView) findRootViewById(R.id.tv_address_rough);
        tvAddressRough.setOnClickListener(this);
        //具体地址
        etAddressDetails = (EditText) findRootViewById(R.id.et_address_details);
        //邮政编码
        etPostCode = (EditText) findRootViewById(R.id.et_post_code);
        //联系方式
        etContactNumber = (EditText) findRootViewById(R.id.et_contact_number);

        findRootViewById(R.id.btn_save).setOnClickListener(this);

        // Resolves names for the initial empty ids before any StoreInfo is applied.
        regionNames = getRegionNames();

        if (storeInfo != null) {
            address = storeInfo.getAddress();
            managerPhone = storeInfo.getManagerPhone();
            latitude = storeInfo.getLatitude();
            longitude = storeInfo.getLongitude();
            regionIds[0] = storeInfo.getProvinceId();
            regionIds[1] = storeInfo.getCityId();
            regionIds[2] = storeInfo.getCountyId();
            regionNames = getRegionNames();
            //地理范围更新
            tvAddressRough.setText(regionNames[0] + regionNames[1] + regionNames[2]);
            //具体地址更新
            etAddressDetails.setText(address);
            //邮政编码更新
            etPostCode.setText(postCode);
            //当前联系方式更新
            etContactNumber.setText(managerPhone);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_address;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address_rough:
                if (destroyed || isFinishing()) return;
                if (!isCanUpdateStateEnable()) return;
                regionDialog.show();
                break;
            case R.id.btn_save:
                // validateForm shows the reason itself, so a true result just stops the save.
                if (validateForm()) return;
                String contactNumber = etContactNumber.getText().toString();
                String postCodeStr = etPostCode.getText().toString();
                // Region ids come from the field, not from the text on screen, and latitude and
                // longitude are whatever StoreInfo held.
                saveAddress(contactNumber, regionIds[0], regionIds[1], regionIds[2], etAddressDetails.getText().toString(),
                        latitude, longitude, postCodeStr);
                break;
        }
    }

    private void saveAddress(String mobile, String province,
                             String city, String county, String detailedAddress, String latitude,
                             String longitude, String postCode) {
        // 经度在纬度之前传入
        ApiRequests.updateStoreLocation(account.getOrgId(), province, city, county, detailedAddress, longitude, latitude, mobile, postCode,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        //发通知
                        EventBus.getDefault().post(new StoreAddressUpdatedEvent());
                        // The event is posted before finishing; the success toast is still shown
                        // after finish is called.
                        finish();
                        toastMsgLong(R.string.update_success);
                    }

                    @Override
                    public void onFailure(BaseResponse r) {
                        // Shows the message from the failed response and leaves the screen open
                        // for another try.
                        toastMsgLong(r.getMessage());
                    }


                }, context), "updateOrganizationAddress");
    }
}
