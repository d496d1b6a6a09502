/*
 * Lets the user edit a store's address by picking a province, city and county from cascading
 * dialogs and typing a detail line, then saves it through the account service. On each start it
 * reads the store record and any in-progress draft (an UnSavedStoreInfo) from the security model,
 * seeds the current IDs, button tags and texts, and fetches area lists in background tasks. Every
 * pick and keystroke writes into that shared draft, so an unfinished edit is picked up again on
 * the next start. Saving sends the IDs held in the button tags, then updates the local store
 * record and clears the draft.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.UnSavedStoreInfo;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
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
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_edit_address)
public class EditAddressActivity extends BaseActivity {
	@InjectResource(R.string.complete)
	private String complete;

	@InjectResource(R.string.adress_cannot_benone)
	private String addressTip;

	@InjectResource(R.string.save_store_address_success)
	private String success;

	@InjectResource(R.string.please_chose_county)
	private String pleaseChoseCounty;
	@InjectResource(R.string.please_chose_city)
	private String pleaseChoseCity;
	@InjectResource(R.string.please_chose_province)
	private String pleaseChoseProvince;
	@InjectResource(R.string.positioned)
	private String positioned;
	@InjectResource(R.string.unlocated)
	private String unlocated;

	@Inject
	private AccountService accountService;
	@Inject
	private CommonService commonService;
	@Inject
	private SecurityModel securityModel;

	@InjectView(R.id.labelLocateStatue)
	private TextView labelLocateStatue;
	@InjectView(R.id.spinnerProvince)
	private Button spinnerProvince;
	@InjectView(R.id.spinnerCity)
	private Button spinnerCity;
	@InjectView(R.id.spinnerCounty)
	private Button spinnerCounty;
	@InjectView(R.id.addressDetail)
	private EditText addressDetail;

	private CustomAreaDialog<ProvinceInfo> provinceDialog;
	private CustomAreaDialog<CityInfo> cityDialog;
	private CustomAreaDialog<CountyInfo> countyDialog;

	private CustomSpinnerAdapter<ProvinceInfo> provinceAdapter;
	private CustomSpinnerAdapter<CityInfo> cityAdapter;
	private CustomSpinnerAdapter<CountyInfo> countyAdapter;

	private List<ProvinceInfo> provinceInfoList;
	private List<CityInfo> cityInfoList;
	private List<CountyInfo> countyInfoList;
	/**
	 * Set from the store record's parsed longitude and latitude; they stay 0 when the record lacks
	 * usable coordinates or parsing fails.
	 */
	double mLon1 = 0;
	double mLat1 = 0;
	private RetrieveStoreInfoResult storeInfo;
	/**
	 * Set false only when either coordinate fails hasLngLat; a parse failure leaves the previous
	 * value, so the label can still read as positioned.
	 */
	private boolean isLocated = true;
	/**
	 * Working selection, filled from the draft or the store record in initStoreInfoData and
	 * updated by the dialog callbacks; saving overwrites these from the button tags before
	 * sending.
	 */
	private String curProvinceID;
	private String curCityID;
	private String curCountyID;
	private String curAddress;
	/**
	 * Lets the anonymous listeners and tasks pass or call the activity without writing
	 * EditAddressActivity.this.
	 */
	private EditAddressActivity me = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Runs after super.onCreate, because the dialogs and the text watcher are bound to the
		// injected buttons and text field.
		initListeners();
	}

	public void spinnerProvinceClick(View v) {
		provinceDialog.show();
		// Records the current province ID before any pick, so the callback can tell whether the
		// choice changed and whether the lower levels must be cleared.
		provinceDialog.setTempId(spinnerProvince.getTag());
	}

	public void spinnerCityClick(View v) {
		cityDialog.show();
		cityDialog.setTempId(spinnerCity.getTag());
	}

	public void spinnerCountyClick(View v) {
		// County is the lowest level, so no earlier ID is recorded: nothing below it depends on
		// whether it changed.
		countyDialog.show();
	}

	/**
	 * Clears the county text, the tag that save reads and the draft's county fields, so a county
	 * from a former city is never sent.
	 */
	private void emptyCounty() {
		spinnerCounty.setText(null);
		spinnerCounty.setTag(null);
		countyDialog.setList(null);
		securityModel.getUnSavedStoreInfo().setCurCountyID(null);
		securityModel.getUnSavedStoreInfo().setCurCountyName(null);
	}

	private void emptyCity() {
		spinnerCity.setText(null);
		spinnerCity.setTag(null);
		cityDialog.setList(null);
		securityModel.getUnSavedStoreInfo().setCurCityID(null);
		securityModel.getUnSavedStoreInfo().setCurCityName(null);
	}

	/**
	 * Each adapter and dialog starts with a null list; the load tasks fill the lists later through
	 * setList.
	 */
	private void initListeners() {
		provinceAdapter = new CustomSpinnerAdapter<ProvinceInfo>(me, null,
				ProvinceInfo.class);
		provinceDialog = new CustomAreaDialog<ProvinceInfo>(me,
				provinceAdapter, spinnerProvince, ProvinceInfo.class);
		provinceDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {
			@Override
			public void onClickItem(String id, String name) {
				curProvinceID = id;
				// The draft may be absent, so it is created before any setter is called on it.
				checkUnSavedStoreInfo();
				securityModel.getUnSavedStoreInfo().setCurProvinceID(id);
				securityModel.getUnSavedStoreInfo().setCurProvinceName(name);
				laodCityData(id);
				// Example: with tag "11", picking "11" again keeps city and county; picking "12"
				// clears both, while the city list for "12" is still fetched either way.
				if (!id.equals(provinceDialog.getTempId())) {
					emptyCity();
					emptyCounty();
				}
			}
		});
		cityAdapter = new CustomSpinnerAdapter<CityInfo>(me, null,
				CityInfo.class);
		cityDialog = new CustomAreaDialog<CityInfo>(me, cityAdapter,
				spinnerCity, CityInfo.class);
		cityDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {
			@Override
			public void onClickItem(String id, String name) {
				curCityID = id;
				checkUnSavedStoreInfo();
				securityModel.getUnSavedStoreInfo().setCurCityID(id);
				securityModel.getUnSavedStoreInfo().setCurCityName(name);
				laodCountyData(id);
				// Same rule one level down: only a different city clears the county.
				if (!id.equals(cityDialog.getTempId())) {
					emptyCounty();
				}
			}
		});
		countyAdapter = new CustomSpinnerAdapter<CountyInfo>(me, null,
				CountyInfo.class);
		countyDialog = new CustomAreaDialog<CountyInfo>(me, countyAdapter,
				spinnerCounty, CountyInfo.class);
		countyDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {
			@Override
			public void onClickItem(String id, String name) {
				checkUnSavedStoreInfo();
				securityModel.getUnSavedStoreInfo().setCurCountyID(id);
				securityModel.getUnSavedStoreInfo().setCurCountyName(name);
				curCountyID = id;
			}
		});
		addressDetail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Only this callback does work; setText in initStoreInfoData also fires it, so
			// restored text is written back into the draft.
			@Override
			public void afterTextChanged(Editable s) {
				curAddress = s.toString();
				checkUnSavedStoreInfo();
				securityModel.getUnSavedStoreInfo().setAddress(curAddress);
			}
		});
	}

	/**
	 * check if store info is exist
	 */
	protected void checkUnSavedStoreInfo() {
		// Creates an empty draft on demand; each writer above calls this first because the draft
		// is null until a start or an edit creates one.
		if (securityModel.getUnSavedStoreInfo() == null) {
			securityModel.setUnSavedStoreInfo(new UnSavedStoreInfo());
		}
	}

	private void laodAllData() {
		// One background task fetches provinces, cities for curProvinceID and counties for
		// curCityID in turn, keeping the lists in fields; handleResult then hands all three lists
		// to their dialogs.
		new BaseAsyncTask<QueryProvinceInfoResult>(this) {

			@Override
			protected void handleResult(QueryProvinceInfoResult result) {
				provinceDialog.setList(provinceInfoList);
				cityDialog.setList(cityInfoList);
				countyDialog.setList(countyInfoList);
			}

			@Override
			public QueryProvinceInfoResult doRequest() {
				QueryProvinceInfoResult provinceResult = commonService
						.QueryProvinceInfo();
				provinceInfoList = provinceResult.getProvinceInfoList();
				QueryCityInfoResult cityResult = commonService
						.QueryCityInfo(curProvinceID);
				cityInfoList = cityResult.getCityInfoList();
				QueryCountyInfoResult countyResult = commonService
						.QueryCountyInfo(curCityID);
				countyInfoList = countyResult.getCountyInfoList();
				return provinceResult;
			}
		}.execute();
		// Runs right after the task starts, without waiting for it. Names from the draft win; only
		// with no draft are the store record's names shown, with null names shown as empty text.
		if (!loadUnsaveMessageName() && storeInfo != null) {
			spinnerProvince.setText(storeInfo.getProvinceName() == null ? ""
					: storeInfo.getProvinceName());
			spinnerCity
					.setText(storeInfo.getCityName() == null ? ""
							: storeInfo.getCityName());
			spinnerCounty.setText(storeInfo.getCountyName() == null ? ""
					: storeInfo.getCountyName());
		}
	}

	/**
	 * Used when no province is chosen yet, so only the top-level list can be fetched.
	 */
	private void laodProvinceData() {
		new BaseAsyncTask<QueryProvinceInfoResult>(this) {

			@Override
			public QueryProvinceInfoResult doRequest() {
				return commonService.QueryProvinceInfo();
			}

			@Override
			protected void handleResult(QueryProvinceInfoResult result) {
				provinceInfoList = result.getProvinceInfoList();
				provinceDialog.setList(provinceInfoList);
			}
		}.execute();
	}

	/**
	 * Called from the province callback; the fetched list replaces both the field and the city
	 * dialog's list.
	 */
	private void laodCityData(final String provinceID) {
		new BaseAsyncTask<QueryCityInfoResult>(this) {

			@Override
			public QueryCityInfoResult doRequest() {
				return commonService.QueryCityInfo(provinceID);
			}

			@Override
			protected void handleResult(QueryCityInfoResult result) {
				cityInfoList = result.getCityInfoList();
				cityDialog.setList(cityInfoList);
			}
		}.execute();
	}

	/**
	 * Same as laodCityData one level down, called from the city callback.
	 */
	private void laodCountyData(final String cityID) {
		new BaseAsyncTask<QueryCountyInfoResult>(this) {

			@Override
			public QueryCountyInfoResult doRequest() {
				return commonService.QueryCountyInfo(cityID);
			}

			@Override
			protected void handleResult(QueryCountyInfoResult result) {
				countyInfoList = result.getCountyInfoList();
				countyDialog.setList(countyInfoList);
			}
		}.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from the map screen reloads the store record and the
		// draft.
		initStoreInfoData();
	}

	private void initStoreInfoData() {
		storeInfo = securityModel.getStoreInfo();
		// With no store record nothing is set up: the buttons stay untagged and the dialogs empty.
		if (storeInfo != null) {
			if (ValidationUtils.hasLngLat(storeInfo.getLongitude())
					&& ValidationUtils.hasLngLat(storeInfo.getLatitude())) {
				try {
					mLon1 = Double.parseDouble(storeInfo.getLongitude());
					mLat1 = Double.parseDouble(storeInfo.getLatitude());
					isLocated = true;
				} catch (NumberFormatException e) {
					Log.e("parse lnglat error: " + e.getMessage(), this
							.getClass().getSimpleName());
				}
			} else {
				isLocated = false;
			}

			// A draft wins outright. Without one, IDs already held in the fields from an earlier
			// start are kept, the rest come from the store record, and a new draft is built with
			// the record's names.
			if (!loadUnSaveMessage()) {// failed to load unsaved store message
				if (curProvinceID == null) {
					curProvinceID = storeInfo.getProvinceID();
				}
				if (curCityID == null) {
					curCityID = storeInfo.getCityID();
				}
				if (curCountyID == null) {
					curCountyID = storeInfo.getCountyID();
				}
				if (curAddress == null) {
					curAddress = storeInfo.getAddress();
				}
				securityModel.setUnSavedStoreInfo(new UnSavedStoreInfo(
						curProvinceID, curCityID, curCountyID, storeInfo
								.getProvinceName(), storeInfo.getCityName(),
						storeInfo.getCountyName(), curAddress));
			}
			// These tags are what the dialogs compare picks against and what save sends, so they
			// must match the chosen IDs.
			spinnerProvince.setTag(curProvinceID);
			spinnerCity.setTag(curCityID);
			spinnerCounty.setTag(curCountyID);
			// show locate status
			if (isLocated) {
				labelLocateStatue.setText(positioned);
			} else {
				labelLocateStatue.setText(unlocated);
			}
			addressDetail.setText(curAddress);
			// A known province allows cities and counties to be fetched too; otherwise only
			// provinces are loaded.
			if (curProvinceID != null) {
				laodAllData();
			} else {
				laodProvinceData();
			}
		}
	}

	/**
	 * load unsaved message,returns true if successed
	 * 
	 * @return
	 */
	private boolean loadUnSaveMessage() {
		// Copies all four values as they are, nulls included, so a level the draft never set stays
		// null and is not filled from the store record.
		UnSavedStoreInfo unSavedMessage = securityModel.getUnSavedStoreInfo();
		if (unSavedMessage == null) {
			return false;
		} else {
			curProvinceID = unSavedMessage.getCurProvinceID();
			curCityID = unSavedMessage.getCurCityID();
			curCountyID = unSavedMessage.getCurCountyID();
			curAddress = unSavedMessage.getAddress();
			return true;
		}
	}

	/**
	 * load unsaved message of name,returns true if successed
	 * 
	 * @return
	 */
	private boolean loadUnsaveMessageName() {
		// Names may be null; TextView shows a null text as empty.
		UnSavedStoreInfo unSavedMessage = securityModel.getUnSavedStoreInfo();
		if (unSavedMessage == null) {
			return false;
		} else {
			spinnerProvince.setText(unSavedMessage.getCurProvinceName());
			spinnerCity.setText(unSavedMessage.getCurCityName());
			spinnerCounty.setText(unSavedMessage.getCurCountyName());
			return true;
		}
	}

	/**
	 * Called when a button is clicked
	 * 
	 * @param v
	 */
	public void gotoLocateAddr(View v) {
		// Opens the map screen; onStart runs again when the user comes back here.
		Intent intent = new Intent(this, LocationMapActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_address;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The home button navigates up, and the event is still passed to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * save store's location info.
	 * 
	 * @param v
	 */
	public void saveStroreInfo(View v) {
		// Trimmed before the check, so an address of only spaces such as "   " counts as empty and
		// triggers the warning.
		final String address = addressDetail.getText().toString().trim();
		if (address.length() == 0) {
			toastWarnMessage(addressTip);
		} else if (spinnerProvince.getTag() == null) {
			toastWarnMessage(pleaseChoseProvince);
		} else {
			// IDs are taken from the tags rather than the callback fields, so levels cleared by
			// emptyCity or emptyCounty are sent as null.
			curProvinceID = (String) spinnerProvince.getTag();
			curCityID = (String) spinnerCity.getTag();
			curCountyID = (String) spinnerCounty.getTag();
			// Names are captured now, on the UI thread, so the task uses the values shown when
			// save was pressed.
			final CharSequence provinceName = spinnerProvince.getText();
			final CharSequence cityName = spinnerCity.getText();
			final CharSequence countyName = spinnerCounty.getText();
			new BaseAsyncTask<CommonResult>(this) {

				@Override
				public CommonResult doRequest() {
					// Reads the fields when the task runs, so they hold the tag values assigned
					// just above.
					CommonResult resultSaveStoreAddress = accountService
							.saveStoreAddress(curProvinceID, curCityID,
									curCountyID, address);
					return resultSaveStoreAddress;
				}

				@Override
				protected void handleResult(CommonResult result) {
					// updates local storeInfo
					storeInfo.setProvinceID(curProvinceID);
					storeInfo
							.setProvinceName(provinceName == null ? null
									: (String) provinceName);
					storeInfo.setCityID(curCityID);
					storeInfo.setCityName(cityName == null ? null
							: (String) cityName);
					storeInfo.setCountyID(curCountyID);
					storeInfo
							.setCountyName(countyName == null ? null
									: (String) countyName);
					storeInfo.setAddress(address);
					// clear unsaved data
					securityModel.clearUnSavedStoreInfo();
					me.toastWarnMessage(success);
				}
			}.execute();
		}

	}

}
