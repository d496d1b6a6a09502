/*
 * Lets the user edit the receiver name, phone and address of a clerk redemption order and sends
 * them to the server. On creation it reads the order detail from AccountModel, fills the inputs
 * and prepares a success dialog. onButtonSaveClick checks name, phone and address in that order
 * before saveConsigneeMessage copies the inputs into the detail and calls
 * modifyClerkRedemptionConsignee. Dismissing the success dialog returns result code 1 with
 * saveConsigneeInfo true and finishes. Province, city and county pickers are chained: picking a
 * province loads its cities, picking a city loads its counties, and a changed choice clears the
 * levels below it.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionDetailResult;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CityInfo;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.beans.CountyInfo;
import com.belrozo.memberapp.common.beans.ProvinceInfo;
import com.belrozo.memberapp.common.beans.QueryCityInfoResult;
import com.belrozo.memberapp.common.beans.QueryCountyInfoResult;
import com.belrozo.memberapp.common.beans.QueryProvinceInfoResult;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 终端积分兑换-设置收货地址
 */
@ContentView(R.layout.account_act_clerk_order_consignee_info)
public class ClerkOrderConsigneeInfoActivity extends BaseActivity {

	@InjectView(R.id.buttonSave)
	private Button buttonSave;
	@InjectView(R.id.inputViewName)
	private BaseInputView inputViewName;
	@InjectView(R.id.order_no)
	private BaseInputView inputViewOrderNo;
	@InjectView(R.id.inputViewPhone)
	private BaseInputView inputViewPhone;
	@InjectView(R.id.btnProvince)
	private Button btnProvince;
	@InjectView(R.id.btnCity)
	private Button btnCity;
	@InjectView(R.id.btnCounty)
	private Button btnCounty;

	@InjectView(R.id.editTextAddress)
	private EditText editTextAddress;

	/**
	 * Each dialog is bound to its button; the button's tag is read as the current id when the
	 * dialog opens, and text and tag are cleared when a higher level changes.
	 */
	private CustomAreaDialog<ProvinceInfo> provinceDialog;
	private CustomAreaDialog<CityInfo> cityDialog;
	private CustomAreaDialog<CountyInfo> countyDialog;

	private CustomSpinnerAdapter<ProvinceInfo> provinceAdapter;
	private CustomSpinnerAdapter<CityInfo> cityAdapter;
	private CustomSpinnerAdapter<CountyInfo> countyAdapter;

	/**
	 * Latest lists fetched for each level; every load replaces the previous list and hands it to
	 * the matching dialog.
	 */
	private List<ProvinceInfo> provinceInfoList;
	private List<CityInfo> cityInfoList;
	private List<CountyInfo> countyInfoList;

	

	@InjectResource(R.string.order_detail_update_order_succeed_title)
	private String succeedTitle;
	@InjectResource(R.string.order_detail_update_order_succeed_message)
	private String succeedMessage;

	@InjectResource(R.string.completeCustomerProfile_provinceUnvaild)
	private String unvaildProvinceMessage;

	@InjectResource(R.string.completeCustomerProfile_cityUnvaild)
	private String unvaildCityMessage;

	@InjectResource(R.string.completeCustomerProfile_countryUnvaild)
	private String unvaildCountryMessage;

	@InjectResource(R.string.please_input_your_address)
	private String addressUnvalid;


	/**
	 * Start empty and are read only by laodAllData, as the parent ids for the city and county
	 * queries.
	 */
	private String curProvinceID = "";
	private String curCityID = "";
	@SuppressWarnings("unused")
	private String curCountyID = "";
	private CustomDialog updateSucceedDialog; 
	@InjectResource(R.string.determine)
	private String complete;
	@Inject
	private AccountService accountService;
	@Inject
	private AccountModel accountModel;
	@Inject
	private CommonService commonService;
	private QueryClerkRedemptionDetailResult result;
	@InjectResource(R.string.order_list_order_status_0)
	@SuppressWarnings("unused")
	private String status0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		initListeners();
		initData();
	}

	/**
	 * Builds the three adapter and dialog pairs; adapters start with a null list and receive data
	 * later through setList on their dialog.
	 */
	private void initListeners() {
		this.provinceAdapter = new CustomSpinnerAdapter<ProvinceInfo>(this,
				null, ProvinceInfo.class);

		this.provinceDialog = new CustomAreaDialog<ProvinceInfo>(this,
				provinceAdapter, btnProvince, ProvinceInfo.class);

		this.provinceDialog
				.setCallback(new CustomAreaDialog.DialogItemClickListener() {
					public void onClickItem(String id, String name) {
						// Cities are requested for the picked id every time, even when the same
						// province is picked again.
						laodCityData(id);

						// getTempId holds the button's tag from when the dialog opened; if the
						// previous tag was "A" and "B" is picked, city and county are cleared,
						// while picking "A" again keeps them, and a null previous tag always
						// clears.
						if (!id.equals(provinceDialog.getTempId())) {
							emptyCity();
							emptyCounty();
						}
					}

				});

		this.cityAdapter = new CustomSpinnerAdapter<CityInfo>(this, null,
				CityInfo.class);

		this.cityDialog = new CustomAreaDialog<CityInfo>(this, cityAdapter,
				btnCity, CityInfo.class);

		this.cityDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {
			public void onClickItem(String id, String name) {
				laodCountyData(id);

				// Same comparison one level down: a different city clears only the county.
				if (!id.equals(cityDialog.getTempId())) {
					emptyCounty();
				}
			}

		});

		this.countyAdapter = new CustomSpinnerAdapter<CountyInfo>(this, null,
				CountyInfo.class);

		this.countyDialog = new CustomAreaDialog<CountyInfo>(this,
				countyAdapter, btnCounty, CountyInfo.class);
	}

	public void spinnerProvinceClick(View view) {
		this.provinceDialog.show();
		// Records the current selection so the item callback can tell whether the choice changed.
		this.provinceDialog.setTempId(btnProvince.getTag());
	}

	public void spinnerCityClick(View view) {
		this.cityDialog.show();
		this.cityDialog.setTempId(btnCity.getTag());
	}

	/**
	 * Clears the county button's text and tag and empties the county picker's list.
	 */
	private void emptyCounty() {
		btnCounty.setText(null);
		btnCounty.setTag(null);

		countyDialog.setList(null);
	}

	private void emptyCity() {
		btnCity.setText(null);
		btnCity.setTag(null);

		cityDialog.setList(null);
	}

	public void spinnerCountyClick(View view) {
		this.countyDialog.show();
	}

	private void laodProvinceData() {
		BaseAsyncTask<QueryProvinceInfoResult> task = new BaseAsyncTask<QueryProvinceInfoResult>(
				this) {
			@Override
			public QueryProvinceInfoResult doRequest() {
				return commonService.QueryProvinceInfo();
			}

			protected void handleResult(QueryProvinceInfoResult result) {

				provinceInfoList = result.getProvinceInfoList();

				provinceDialog.setList(provinceInfoList);
			};
		};

		task.execute();

	}

	private void laodCityData(final String provinceID) {
		BaseAsyncTask<QueryCityInfoResult> task = new BaseAsyncTask<QueryCityInfoResult>(
				this) {
			@Override
			public QueryCityInfoResult doRequest() {
				return commonService.QueryCityInfo(provinceID);
			}

			protected void handleResult(QueryCityInfoResult result) {

				cityInfoList = result.getCityInfoList();

				cityDialog.setList(cityInfoList);
			};
		};

		task.execute();

	}

	private void laodCountyData(final String cityID) {
		BaseAsyncTask<QueryCountyInfoResult> task = new BaseAsyncTask<QueryCountyInfoResult>(
				this) {
			@Override
			public QueryCountyInfoResult doRequest() {
				return commonService.QueryCountyInfo(cityID);
			}

			protected void handleResult(QueryCountyInfoResult result) {

				countyInfoList = result.getCountyInfoList();

				countyDialog.setList(countyInfoList);

			};

		};

		task.execute();

	}

	/**
	 * Fetches all three levels in one background request, using curProvinceID and curCityID as
	 * parents, and gives the lists to the dialogs together once it completes.
	 */
	private void laodAllData() {
		BaseAsyncTask<QueryProvinceInfoResult> task = new BaseAsyncTask<QueryProvinceInfoResult>(
				this) {
			@Override
			public QueryProvinceInfoResult doRequest() {
				QueryProvinceInfoResult _provinceResult = commonService
						.QueryProvinceInfo();
				// The city and county lists are passed to handleResult through fields; only the
				// province result is returned.
				provinceInfoList = _provinceResult.getProvinceInfoList();

				QueryCityInfoResult _cityResult = commonService
						.QueryCityInfo(curProvinceID);

				cityInfoList = _cityResult.getCityInfoList();

				QueryCountyInfoResult _countyResult = commonService
						.QueryCountyInfo(curCityID);

				countyInfoList = _countyResult.getCountyInfoList();

				return _provinceResult;
			}

			protected void handleResult(QueryProvinceInfoResult result) {

				provinceDialog.setList(provinceInfoList);

				cityDialog.setList(cityInfoList);

				countyDialog.setList(countyInfoList);

			};

		};

		task.execute();

	}

	/**
	 * First failure stops the chain: name through isChinaName, then phone, then address; an
	 * address that is null, empty or only whitespace fails StringUtils.hasText and shows
	 * addressUnvalid.
	 */
	public void onButtonSaveClick(View view) {
		if (ValidationUtils.isChinaName(this, inputViewName.getText())) {
			if (ValidationUtils.isPhoneNumber(this, inputViewPhone.getText())) {

				if (!StringUtils.hasText(editTextAddress.getText())) {
					toastWarnMessage(addressUnvalid);
				} else {
					saveConsigneeMessage();
				}

			}
		}

	}
	private void initData() {
		// A null detail leaves the inputs blank and turns saving into a no-op.
		result = accountModel.getQueryClerkRedemptionDetailResult();
		if(result != null){
			inputViewName.setText(result.getRecieverName());
			inputViewPhone.setText(result.getRecieverPhoneNumber());
			editTextAddress.setText(result.getRecieverAddress());
			inputViewOrderNo.setText(result.getOrderNo());
		}

		// Built once here and shown again by each successful save; only its cancel button is left
		// visible.
		updateSucceedDialog = new CustomDialog(ClerkOrderConsigneeInfoActivity.this, R.style.MyDialog);
		updateSucceedDialog.show();
		updateSucceedDialog.cancel();
		updateSucceedDialog.setTitle(succeedTitle);
		updateSucceedDialog.setMessage(succeedMessage);
		updateSucceedDialog.setCancelText(complete,0);
		updateSucceedDialog.setConfirmVisabel(false);
		// Closing the dialog returns result code 1 with saveConsigneeInfo true to the caller, then
		// finishes with a custom exit animation.
		updateSucceedDialog.getCancelButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						updateSucceedDialog.dismiss();
						//返回给上一个Activite更新该Activity数据
						Intent mIntent = new Intent();
						mIntent.putExtra("saveConsigneeInfo", true);
						setResult(1, mIntent);
						finish();
						overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
					}
				});
	}
	/**
	 * Nothing is sent when no detail was loaded.
	 */
	private void saveConsigneeMessage() {
		if(result==null){
			return;
		}
		// The inputs are written into result first and the request reads them back from it, so
		// result holds the edited values whether or not the request succeeds.
		result.setRecieverName(inputViewName.getText());
		result.setRecieverPhoneNumber(inputViewPhone.getText());
		result.setRecieverAddress(editTextAddress.getText().toString());
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(
				this) {
			@Override
			protected CommonResult doRequest() {
				// The order number comes from the loaded detail; the last three arguments are
				// always "-", so the picker choices are not part of the request.
				return accountService
						.modifyClerkRedemptionConsignee(
								result.getOrderNo(),
								result.getRecieverName(),
								result.getRecieverPhoneNumber(),
								result.getRecieverAddress(),
								"-",
								"-",
								"-");
			}

			@Override
			protected void handleResult(CommonResult commonResult) {
				// The prepared success dialog is shown only when the request produces a result.
				updateSucceedDialog.show();
			}
		};
		task.execute();

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.account_order_detail;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			MenuItem item) {
		int itemId_ = item.getItemId();
		switch (itemId_) {
		// The home arrow navigates up to the parent declared for this activity; every item,
		// including this one, still goes on to the superclass handler.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
