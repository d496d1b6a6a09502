/*
 * Provides an edit form for the consignee's name, phone, province, city, county and detailed
 * address, backed by the consignee result in AccountModel. onCreate pre-fills name, phone and
 * address from the model, builds the three area pickers and loads the province list. Picking a
 * province loads its cities, and picking a city loads its counties; when the pick differs from the
 * one held before, the levels below are cleared. Saving validates the form and writes the fields
 * back to the model. It then finishes with result code 1 and the extra saveConsigneeInfo=true,
 * which the cart summary uses to re-render.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.RetrieveClerkConsigneeInfoResult;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CityInfo;
import com.belrozo.memberapp.common.beans.CountyInfo;
import com.belrozo.memberapp.common.beans.ProvinceInfo;
import com.belrozo.memberapp.common.beans.QueryCityInfoResult;
import com.belrozo.memberapp.common.beans.QueryCountyInfoResult;
import com.belrozo.memberapp.common.beans.QueryProvinceInfoResult;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_consignee_info)
public class ConsigneeInfoActivity extends BaseActivity {

	@Inject
	private AccountModel accountModel;

	@Inject
	private CommonService commonService;

	@InjectResource(R.string.please_input_your_address)
	private String addressUnvalid;

	@InjectView(R.id.inputViewName)
	private BaseInputView inputViewName;

	@InjectView(R.id.inputViewPhone)
	private BaseInputView inputVievPhone;

	@InjectView(R.id.btnProvince)
	private Button btnProvince;

	@InjectView(R.id.btnCity)
	private Button btnCity;

	@InjectView(R.id.btnCounty)
	private Button btnCounty;

	@InjectView(R.id.editTextAddress)
	private EditText editTextAddress;

	@InjectView(R.id.buttonSave)
	private Button buttonSave;

	/**
	 * Each area level pairs a dialog, its adapter and the last list loaded for it; the dialogs
	 * receive the lists through setList.
	 */
	private CustomAreaDialog<ProvinceInfo> provinceDialog;
	private CustomSpinnerAdapter<ProvinceInfo> provinceAdapter;
	private List<ProvinceInfo> provinceInfoList;
	private CustomAreaDialog<CityInfo> cityDialog;
	private CustomSpinnerAdapter<CityInfo> cityAdapter;
	private List<CityInfo> cityInfoList;
	private CustomAreaDialog<CountyInfo> countyDialog;
	private CustomSpinnerAdapter<CountyInfo> countyAdapter;
	private List<CountyInfo> countyInfoList;

	/**
	 * Read only by laodAllData as the ids to query cities and counties for; they start empty.
	 */
	private String curProvinceID = "";
	private String curCityID = "";
	private String curCountyID = "";

	/**
	 * Taken from the model in initData and reused by saveConsigneeMessage, which creates one only
	 * if this is still null.
	 */
	private RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfoResult;

	@InjectResource(R.string.completeCustomerProfile_cityUnvaild)
	private String unvaildCityMessage;

	@InjectResource(R.string.completeCustomerProfile_countryUnvaild)
	private String unvaildCountryMessage;

	@InjectResource(R.string.completeCustomerProfile_provinceUnvaild)
	private String unvaildProvinceMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initData();
		// initListeners must run before laodProvinceData, because the province task hands its list
		// to provinceDialog.
		initListeners();
		laodProvinceData();
	}

	/**
	 * Builds the three area pickers; each adapter starts with no list.
	 */
	private void initListeners() {
		provinceAdapter = new CustomSpinnerAdapter<ProvinceInfo>(this, null, ProvinceInfo.class);
		provinceDialog = new CustomAreaDialog<ProvinceInfo>(this, provinceAdapter, btnProvince, ProvinceInfo.class);
		provinceDialog
				.setCallback(new com.belrozo.memberapp.account.component.CustomAreaDialog.DialogItemClickListener() {
					@Override
					public void onClickItem(String id, String name) {
						// Cities are reloaded on every province pick, even when the same province
						// is picked again.
						laodCityData(id);
						// tempId holds the province button's tag from when the dialog was opened.
						// A different id means the province changed, so the city and county chosen
						// for the old one are cleared.
						if (!id.equals(provinceDialog.getTempId())) {
							emptyCity();
							emptyCounty();
						}
					}
				});
		cityAdapter = new CustomSpinnerAdapter<CityInfo>(this, null, CityInfo.class);
		cityDialog = new CustomAreaDialog<CityInfo>(this, cityAdapter, btnCity, CityInfo.class);
		cityDialog
				.setCallback(new com.belrozo.memberapp.account.component.CustomAreaDialog.DialogItemClickListener() {

					@Override
					public void onClickItem(String id, String name) {
						laodCountyData(id);
						// The same change check one level down: a new city clears only the county.
						if (!id.equals(cityDialog.getTempId())) {
							emptyCounty();
						}
					}
				});
		countyAdapter = new CustomSpinnerAdapter<CountyInfo>(this, null, CountyInfo.class);
		// The county dialog has no callback, because no level below it needs loading.
		countyDialog = new CustomAreaDialog<CountyInfo>(this, countyAdapter, btnCounty, CountyInfo.class);

	}

	public void spinnerProvinceClick(View v) {
		provinceDialog.show();
		// Records the current tag so the pick callback can tell whether the selection changed.
		provinceDialog.setTempId(btnProvince.getTag());
	}

	public void spinnerCityClick(View v) {
		cityDialog.show();
		cityDialog.setTempId(btnCity.getTag());
	}

	/**
	 * Clearing the tag matters because save checks tags, not text. The list is emptied so counties
	 * of the old city cannot be picked until laodCountyData refills it.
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

	public void spinnerCountyClick(View v) {
		// No tempId is set, since nothing depends on a change of county.
		countyDialog.show();
	}

	private void laodProvinceData() {
		BaseAsyncTask<QueryProvinceInfoResult> task = new BaseAsyncTask<QueryProvinceInfoResult>(this) {
			@Override
			public QueryProvinceInfoResult doRequest() {
				return commonService.QueryProvinceInfo();
			}

			@Override
			protected void handleResult(QueryProvinceInfoResult result) {
				// Keeps the list and hands it to the dialog once the request completes.
				provinceInfoList = result.getProvinceInfoList();
				provinceDialog.setList(provinceInfoList);
			}
		};
		task.execute();
	}

	private void laodCityData(final String provinceID) {
		BaseAsyncTask<QueryCityInfoResult> task = new BaseAsyncTask<QueryCityInfoResult>(this) {

			@Override
			public QueryCityInfoResult doRequest() {
				return commonService.QueryCityInfo(provinceID);
			}

			@Override
			protected void handleResult(QueryCityInfoResult result) {
				// Replaces the city list with the one for the picked province.
				cityInfoList = result.getCityInfoList();
				cityDialog.setList(cityInfoList);
			}
		};
		task.execute();
	}

	private void laodCountyData(final String cityID) {
		BaseAsyncTask<QueryCountyInfoResult> task = new BaseAsyncTask<QueryCountyInfoResult>(this) {

			@Override
			public QueryCountyInfoResult doRequest() {
				return commonService.QueryCountyInfo(cityID);
			}

			@Override
			protected void handleResult(QueryCountyInfoResult result) {
				countyInfoList = result.getCountyInfoList();
				countyDialog.setList(countyInfoList);

			}
		};
		task.execute();
	}

	public void onButtonSaveClick(View view) {

		// The name, phone and address checks are the cart summary's next step's, so info saved
		// here passes there unless it is changed elsewhere.
		if (ValidationUtils.isChinaName(this, inputViewName.getText())
				&& ValidationUtils.isPhoneNumber(this, inputVievPhone.getText())) {
			// A picked province needs its city and county too; with none picked the area held
			// is kept.
			if (btnProvince.getTag() != null && btnCity.getTag() == null) {
				toastWarnMessage(unvaildCityMessage);
			} else if (btnProvince.getTag() != null && btnCounty.getTag() == null) {
				toastWarnMessage(unvaildCountryMessage);
			} else if (!StringUtils.hasText(editTextAddress.getText())) {
				toastWarnMessage(addressUnvalid);
			} else {
				// The model is written before setResult and finish, so the cart summary reads the
				// new details when it handles the result.
				saveConsigneeMessage();
				Intent mIntent = new Intent();
				mIntent.putExtra("saveConsigneeInfo", true);
				// Result code 1 together with this extra is what the cart summary checks for
				// before re-rendering.
				setResult(1, mIntent);
				finish();
				overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			}
		}
	}

	private void initData() {
		// Only name, phone and address are pre-filled. The area buttons start empty, so the saved
		// area changes only when a province is picked here.
		retrieveClerkConsigneeInfoResult = accountModel.getRetrieveClerkConsigneeInfoResult();
		if (retrieveClerkConsigneeInfoResult != null) {
			// 收货人
			inputViewName.setText(retrieveClerkConsigneeInfoResult.getConsigneeName());
			// 手机
			inputVievPhone.setText(retrieveClerkConsigneeInfoResult.getConsigneePhoneNumber());
			// 地址
			editTextAddress.setText(retrieveClerkConsigneeInfoResult.getConsigneeAddress());
		}
	}

	/**
	 * Fetches provinces, cities of curProvinceID and counties of curCityID in one background
	 * request, then sets all three dialog lists together.
	 */
	private void laodAllData() {
		BaseAsyncTask<QueryProvinceInfoResult> task = new BaseAsyncTask<QueryProvinceInfoResult>(this) {

			@Override
			public QueryProvinceInfoResult doRequest() {
				QueryProvinceInfoResult queryProvinceInfoResult = commonService.QueryProvinceInfo();
				provinceInfoList = queryProvinceInfoResult.getProvinceInfoList();
				QueryCityInfoResult queryCityInfoResult = commonService.QueryCityInfo(curProvinceID);
				cityInfoList = queryCityInfoResult.getCityInfoList();
				QueryCountyInfoResult queryCountyInfoResult = commonService.QueryCountyInfo(curCityID);
				countyInfoList = queryCountyInfoResult.getCountyInfoList();
				return queryProvinceInfoResult;
			}

			@Override
			protected void handleResult(QueryProvinceInfoResult result) {
				provinceDialog.setList(provinceInfoList);
				cityDialog.setList(cityInfoList);
				countyDialog.setList(countyInfoList);
			}
		};
		task.execute();
	}

	/**
	 * Uses retrieveClerkConsigneeInfoResult from initData, creating one if the model had none.
	 * Province, city and county are written only when picked here.
	 */
	private void saveConsigneeMessage() {
		if (retrieveClerkConsigneeInfoResult == null) {
			retrieveClerkConsigneeInfoResult = new RetrieveClerkConsigneeInfoResult();
		}

		// 收货人
		retrieveClerkConsigneeInfoResult.setConsigneeName(inputViewName.getText());
		// 手机号
		retrieveClerkConsigneeInfoResult.setConsigneePhoneNumber(inputVievPhone.getText());

		// 省市县
		if (btnProvince.getTag() != null) {
			// Names come from the button labels. The save checks have already required a city and
			// county tag once a province is picked.
			retrieveClerkConsigneeInfoResult.setProvinceName(btnProvince.getText().toString());
			retrieveClerkConsigneeInfoResult.setCityName(btnCity.getText().toString());
			retrieveClerkConsigneeInfoResult.setCountyName(btnCounty.getText().toString());
		}

		// 详细地址
		retrieveClerkConsigneeInfoResult.setConsigneeAddress(editTextAddress.getText().toString());
		// Writing back also publishes a newly created object, so the cart summary sees details
		// even if the model had none.
		accountModel.setRetrieveClerkConsigneeInfoResult(retrieveClerkConsigneeInfoResult);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.consignee_info;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Finishing without setResult returns a cancelled result, so the cart summary keeps
			// its current details.
			finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
