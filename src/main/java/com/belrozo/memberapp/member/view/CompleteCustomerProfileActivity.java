/*
 * Lets a user enter a phone number, look up the member record for it, then edit and save name,
 * gender, birth year and month, and a province, city and county address. An 11-character valid
 * phone number starts getMemInfo. Its result goes through initMemInfo, which fills and enables the
 * form and loads the area lists. Clearing the phone field empties and disables the form again. The
 * area pickers cascade: a province pick loads its cities, and a city pick loads its counties.
 * Chosen IDs are kept in the button tags, which saveBtnOnClick reads, checks with isVaild and
 * sends to the member service. MemberModel can supply a preloaded record, and the back key, the
 * home item and the success dialog's cancel button each reset it to null.
 */
package com.belrozo.memberapp.member.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomDateDialog;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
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
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.KeyboardHideUtils;
import com.belrozo.memberapp.common.utils.ObjectUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.model.MemberModel;
import com.belrozo.memberapp.member.service.MemberService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.member_act_complete_customerprofile)
public class CompleteCustomerProfileActivity extends BaseActivity {
	@InjectView(R.id.customerprofile_phone)
	private EditText phoneEditText;
	@InjectView(R.id.customerprofile_name)
	private EditText nameEditText;
	@InjectView(R.id.yearBtn)
	private Button yearBtn;
	@InjectView(R.id.monthBtn)
	private Button monthBtn;
	@InjectView(R.id.btnProvince)
	private Button btnProvince;
	@InjectView(R.id.btnCity)
	private Button btnCity;
	@InjectView(R.id.btnCounty)
	private Button btnCounty;

	@InjectView(R.id.customerprofile_addressDesc)
	private EditText addressDescText;

	@InjectView(R.id.customerprofile_Gender)
	private Button btnGender;

	@InjectView(R.id.customerprofile_SaveBtn)
	private Button saveBtn;

	@InjectView(R.id.customerprofile_buttonDelete)
	private ImageButton buttonDelete;

	@InjectResource(R.color.viewfinder_frame)
	private int blackText;

	@InjectResource(R.string.completeCustomerProfile_male)
	private String male;

	@InjectResource(R.string.completeCustomerProfile_female)
	private String female;

	@InjectResource(R.string.confirm)
	private String confirm;

	@InjectResource(R.string.completeCustomerProfile_complete)
	private String complete;

	@InjectResource(R.string.completeCustomerProfile_unvaildDob)
	private String unvaildDobMessage;

	@InjectResource(R.string.completeCustomerProfile_unvaildName)
	private String unvaildNameMessage;

	@InjectResource(R.string.completeCustomerProfile_unvaildGender)
	private String unvaildGenderMessage;

	@InjectResource(R.string.completeCustomerProfile_provinceUnvaild)
	private String unvaildProvinceMessage;

	@InjectResource(R.string.completeCustomerProfile_cityUnvaild)
	private String unvaildCityMessage;

	@InjectResource(R.string.completeCustomerProfile_countryUnvaild)
	private String unvaildCountryMessage;

	@InjectResource(R.string.completeCustomerProfile_addressDetail)
	private String unvaildAddressMessage;

	@InjectResource(R.string.completeCustomerProfile_succeedMessage)
	private String succeedMessage;

	@InjectResource(R.string.please_input_11_phone_number)
	private String unvaildPhoeneMessage;

	private CustomDialog messageDialog;

	private CustomAreaDialog<ProvinceInfo> provinceDialog;

	private CustomAreaDialog<CityInfo> cityDialog;

	private CustomAreaDialog<CountyInfo> countyDialog;

	private CustomAreaDialog<String> genderDialog;

	/**
	 * Three labels for the local adapter in initView. Its getCount override hides the last label
	 * from the list and shows it only as a hint.
	 */
	private static final String[] genders = { "男", "女", "请选择" };

	/**
	 * These three hold the area IDs, filled from the loaded record or from the button tags at save
	 * time. laodAllData reads curProvinceID and curCityID to fetch the matching city and county
	 * lists.
	 */
	private String curProvinceID = "";

	private String curCityID = "";

	private String curCountyID = "";

	@Inject
	private CommonService commonService;

	@Inject
	private MemberService menberService;

	public static final String NOT_AUTO_LOAD = "notAutoLoad";

	private CustomSpinnerAdapter<ProvinceInfo> provinceAdapter;
	private CustomSpinnerAdapter<CityInfo> cityAdapter;
	private CustomSpinnerAdapter<CountyInfo> countyAdapter;
	private CustomSpinnerAdapter<String> genderAdapter;
	private CustomDateDialog yearDialog;

	/**
	 * Passed to the BaseAsyncTask in laodAllData. Opening any area picker sets it to true, and a
	 * finished member lookup sets it to false, so the load chained after a lookup runs with false.
	 */
	private boolean isShowDialog = true;
	/**
	 * Seeds the year dialog when it is first built, and initMemInfo moves it to the first day of
	 * the stored birth month. It is read only when yearDialog is created, so later changes do not
	 * move a dialog that already exists.
	 */
	private final Calendar today = new GregorianCalendar();

	private List<ProvinceInfo> provinceInfoList;
	private List<CityInfo> cityInfoList;

	private List<CountyInfo> countyInfoList;

	@Inject
	private MemberService memberService;

	@Inject
	private MemberModel memberModel;

	/**
	 * The record currently shown in the form. onCreate takes it from MemberModel, and each
	 * completed lookup replaces it.
	 */
	private RetrieveMemInfoResult retrieveMemInfoResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);

		// This must be read before initView, because initView uses it to choose between filling
		// the form and loading only the province list.
		retrieveMemInfoResult = memberModel.getRetrieveMemInfoResult();

		initView(this);
		// The area dialogs are created here, after initView. initView reaches them only through
		// tasks whose handleResult writes their lists, so any direct dialog call added to initView
		// would find them still null.
		initListeners();
	}

	private void initView(Context context) {
		// All inputs except the phone field start disabled and stay that way until a record has
		// been shown.
		enabelInput(false);

		ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// With three labels added, getCount returns 2, so position 2 is the hint row: its
				// text is blanked and getItem(2) becomes the hint.
				if (position == getCount()) {
					((TextView) v.findViewById(android.R.id.text1)).setText("");
					((TextView) v.findViewById(android.R.id.text1))
							.setHint(getItem(getCount())); // "Hint to be
															// displayed"
				}

				return v;
			}

			@Override
			public int getCount() {
				return super.getCount() - 1; // you don't display last item. It
												// is used as hint.
			}

		};

		for (String gender : genders) {
			genderAdapter.add(gender);
		}

		// Every edit of the phone field runs textWatcher, which clears the form or starts a
		// lookup.
		phoneEditText.addTextChangedListener(textWatcher);
		buttonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onImageButtonClick();
			}
		});

		// The dialog is shown and cancelled at once before its cancel button is fetched. It is
		// later reused as the success message.
		messageDialog = new CustomDialog(this, R.style.MyDialog);
		messageDialog.show();
		messageDialog.cancel();
		messageDialog.getCancelButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In the success dialog this is the only visible button, so it clears the
						// shared record and closes the screen with the exit animation.
						messageDialog.dismiss();
						memberModel.setRetrieveMemInfoResult(null);
						finish();
						overridePendingTransition(R.anim.finish_push_out,
								R.anim.finish_push_in);
					}

				});

		if (retrieveMemInfoResult != null) {
			// Setting this text runs textWatcher. If the number is 11 characters and valid, it
			// clears the form and starts a fresh lookup; initMemInfo then fills the form from the
			// preloaded record, and the lookup result later replaces it.
			phoneEditText.setText(retrieveMemInfoResult.getPhoneNumber());
			initMemInfo();
		} else {
			laodProvinceData();
		}

	}

	private void initListeners() {

		provinceAdapter = new CustomSpinnerAdapter<ProvinceInfo>(this, null,
				ProvinceInfo.class);
		provinceDialog = new CustomAreaDialog<ProvinceInfo>(this,
				provinceAdapter, btnProvince, ProvinceInfo.class);
		// Cities are reloaded on every pick. City and county are blanked only when the picked id
		// differs from the temp id saved on opening: with a stored tag "11", picking "11" keeps
		// them, while picking "12" clears both.
		provinceDialog
				.setCallback(new CustomAreaDialog.DialogItemClickListener() {

					@Override
					public void onClickItem(String id, String name) {

						laodCityData(id);
						if (!id.equals(provinceDialog.getTempId())) {
							emptyCity();
							emptyCounty();
						}

					}

				});
		cityAdapter = new CustomSpinnerAdapter<CityInfo>(this, null,
				CityInfo.class);
		cityDialog = new CustomAreaDialog<CityInfo>(this, cityAdapter, btnCity,
				CityInfo.class);
		// Works the same way one level down: counties are always reloaded, and the county is
		// cleared only when the city id changed.
		cityDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {

			@Override
			public void onClickItem(String id, String name) {

				laodCountyData(id);
				if (!id.equals(cityDialog.getTempId())) {
					emptyCounty();
				}
			}

		});
		countyAdapter = new CustomSpinnerAdapter<CountyInfo>(this, null,
				CountyInfo.class);
		countyDialog = new CustomAreaDialog<CountyInfo>(this, countyAdapter,
				btnCounty, CountyInfo.class);
		genderAdapter = new CustomSpinnerAdapter<String>(this, null,
				String.class);
		genderDialog = new CustomAreaDialog<String>(this, genderAdapter,
				btnGender, String.class);

		// The gender picker lists only the two resource labels. isVaild accepts only tags 1 or 2,
		// as initMemInfo sets them.
		List<String> genders = new ArrayList<String>();
		genders.add(male);
		genders.add(female);
		genderDialog.setList(genders);
	}

	/**
	 * Fetches provinces in doRequest, then handleResult stores the list and gives it to the
	 * province dialog.
	 */
	private void laodProvinceData() {
		BaseAsyncTask<QueryProvinceInfoResult> task = new BaseAsyncTask<QueryProvinceInfoResult>(
				this) {

			@Override
			public QueryProvinceInfoResult doRequest() {
				return commonService.QueryProvinceInfo();

			}

			@Override
			protected void handleResult(QueryProvinceInfoResult result) {
				provinceInfoList = result.getProvinceInfoList();

				provinceDialog.setList(provinceInfoList);

			}
		};
		task.execute();
	}

	/**
	 * Replaces cityInfoList and the city dialog's list with the cities of provinceID.
	 */
	private void laodCityData(final String provinceID) {
		BaseAsyncTask<QueryCityInfoResult> task = new BaseAsyncTask<QueryCityInfoResult>(
				this) {

			@Override
			public QueryCityInfoResult doRequest() {

				return commonService.QueryCityInfo(provinceID);
			}

			@Override
			protected void handleResult(QueryCityInfoResult result) {
				cityInfoList = result.getCityInfoList();

				cityDialog.setList(cityInfoList);

			}
		};
		task.execute();
	}

	/**
	 * Replaces countyInfoList and the county dialog's list with the counties of cityID.
	 */
	private void laodCountyData(final String cityID) {
		BaseAsyncTask<QueryCountyInfoResult> task = new BaseAsyncTask<QueryCountyInfoResult>(
				this) {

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

	@SuppressLint("NewApi")
	public void yearOnClick(View view) {
		// The dialog is built once, on first click. The listener writes the picked year and month
		// into yearBtn and monthBtn, and setYM puts both listener and dialog in year-month mode.
		if (yearDialog == null) {
			CustomOnDateSetListener myOnDateSetListener = new CustomOnDateSetListener(
					yearBtn, monthBtn, true);
			myOnDateSetListener.setYM(true);
			yearDialog = new CustomDateDialog(this, myOnDateSetListener,
					today.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DATE));

			yearDialog.setYM(true);
			yearDialog.show();
			try {
				// setMaxDate and setMinDate exist on DatePicker only from API 11, so older devices
				// get no range. The range runs from 1900-01-01 to now, and any failure setting it
				// is only logged.
				if (Build.VERSION.SDK_INT > 10) {

					yearDialog.getDatePicker().setMaxDate(
							new Date().getTime());
					yearDialog
							.getDatePicker()
							.setMinDate(
									DateUtils.StringToDate("1900-01-01")
											.getTime());

				}
			} catch (Exception e) {
				Log.i("yearOnClick", "" + e.getMessage());
			}
			yearDialog.setTitle("请选择您的出生年月");
		} else {
			yearDialog.show();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.completeCustomerProfile;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {

		case android.R.id.home:

			// Clears the shared record before navigating up, so the next opening starts without a
			// preloaded member. The item still goes on to super.
			memberModel.setRetrieveMemInfoResult(null);
			NavUtils.navigateUpFromSameTask(this);

			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	// 当手机自带的返回键按下时，接口置空
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			memberModel.setRetrieveMemInfoResult(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void saveBtnOnClick(View view) {
		// Gender comes from the button tag through objectToInt, so an unset tag gives 0. The area
		// IDs are copied from the tags into the cur fields, which doRequest then reads.
		final String phoneNo = phoneEditText.getText().toString();
		final String name = nameEditText.getText().toString();

		final String year = yearBtn.getText().toString();

		final String month = monthBtn.getText().toString();

		final int gender = objectToInt(btnGender.getTag());

		final String addressDesc = addressDescText.getText().toString().trim();

		curProvinceID = ObjectUtils.objectToString(btnProvince.getTag());
		curCityID = ObjectUtils.objectToString(btnCity.getTag());
		curCountyID = ObjectUtils.objectToString(btnCounty.getTag());

		// On failure nothing more happens here; isVaild has already shown a warning for each check
		// after phone and name.
		if (!isVaild(phoneNo, gender, name, year, month, curProvinceID,
				curCityID, curCountyID, addressDesc)) {

		} else {

			BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(
					this) {

				@Override
				protected CommonResult doRequest() {
					// Gender is sent as text, so tag 2 becomes "2".
					return menberService.saveMemberInfo(phoneNo, gender + "",
							name, year, month, curProvinceID, curCityID,
							curCountyID, addressDesc);
				}

				@Override
				protected void handleResult(CommonResult result) {

					// The success dialog shows only its cancel button, labelled complete; pressing
					// it leaves the screen.
					messageDialog.show();
					messageDialog.setCancelText(complete, 0);
					messageDialog.setMessage(succeedMessage);
					messageDialog.setConfirmVisabel(false);
				}

			};

			task.execute();
		}

	}

	/**
	 * The checks run in a fixed order: phone and name via ValidationUtils, then gender 1 or 2,
	 * year and month, province, city and address. The first failure toasts its own message and
	 * result stays false. For example, gender 0 shows unvaildGenderMessage. Phone and name
	 * failures toast nothing here.
	 */
	private boolean isVaild(String phoneNo, int gender, String name,
			String year, String month, String province, String city,
			String county, String addressDesc) {
		boolean result = false;
		if (ValidationUtils.isPhoneNumber(this, phoneNo)
				&& ValidationUtils.isChinaName(this, name)) {
			if (gender == 1 || gender == 2) {

				if (StringUtils.hasText(year) && StringUtils.hasText(month)) {

					if (!StringUtils.hasText(province)) {
						toastWarnMessage(unvaildProvinceMessage);
					} else {

						if (!StringUtils.hasText(city)) {
							toastWarnMessage(unvaildCityMessage);
						} else {

							if (!StringUtils.hasText(addressDesc)) {
								toastWarnMessage(unvaildAddressMessage);

							} else {
								result = true;
							}
						}
					}

				} else {
					toastWarnMessage(unvaildDobMessage);
				}

			} else {
				toastWarnMessage(unvaildGenderMessage);
			}

		}

		return result;
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 当输入长度小于1时，将删除按钮隐藏  
			if (s.length() < 1) {

				emptyMemInfo();
				buttonDelete.setVisibility(View.INVISIBLE);
			} else {
				// 显示删除按钮
				buttonDelete.setVisibility(View.VISIBLE);
				//如果输入字符长度为11 且 是有效手机号 则去后台获取会员信息
				if (s.length() == 11) {
					if (ValidationUtils.isPhoneNumber(
							CompleteCustomerProfileActivity.this, phoneEditText
									.getText().toString())) {

						emptyMemInfo();
						getMemInfo();
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	/**
	 * Emptying the field runs textWatcher, which clears the form and hides this button.
	 */
	protected void onImageButtonClick() {
		// 将手机号输入框的内容清空
		phoneEditText.setText("");
	}

	public void spinnerProvinceClick(View view) {
		isShowDialog = true;
		provinceDialog.show();
		// The current tag is saved as the temp id so the callback can tell whether the user picked
		// a different province.
		provinceDialog.setTempId(btnProvince.getTag());

	}

	public void spinnerCityClick(View view) {
		isShowDialog = true;

		cityDialog.show();
		// Saves the current city tag so the city callback can detect a changed pick.
		cityDialog.setTempId(btnCity.getTag());

	}

	private void emptyCounty() {
		// Blanking both text and tag makes the next save read no county ID. The dialog list stays
		// empty until the next county load fills it.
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
		isShowDialog = true;

		countyDialog.show();

	}

	public void genderBtnOnClick(View view) {
		genderDialog.show();

	}

	/**
	 * Runs three requests in a row inside one doRequest: all provinces, then the cities of
	 * curProvinceID, then the counties of curCityID. It stores the three lists in fields and
	 * returns only the province result. handleResult then gives each list to its dialog.
	 */
	private void laodAllData() {
		BaseAsyncTask<QueryProvinceInfoResult> task = new BaseAsyncTask<QueryProvinceInfoResult>(
				this, isShowDialog) {

			@Override
			public QueryProvinceInfoResult doRequest() {
				QueryProvinceInfoResult result = commonService
						.QueryProvinceInfo();
				provinceInfoList = result.getProvinceInfoList();

				QueryCityInfoResult result2 = commonService
						.QueryCityInfo(curProvinceID);

				cityInfoList = result2.getCityInfoList();

				QueryCountyInfoResult result3 = commonService
						.QueryCountyInfo(curCityID);
				countyInfoList = result3.getCountyInfoList();

				return result;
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

	private void getMemInfo() {

		// The phone is read from the field when doRequest runs. handleResult then replaces the
		// shown record and sets isShowDialog to false before initMemInfo chains laodAllData.
		BaseAsyncTask<RetrieveMemInfoResult> task = new BaseAsyncTask<RetrieveMemInfoResult>(
				this) {
			@Override
			protected RetrieveMemInfoResult doRequest() {

				return memberService.retrieveMemInfo(phoneEditText.getText()
						.toString());
			}

			@Override
			protected void handleResult(RetrieveMemInfoResult memInfoResult) {
				retrieveMemInfoResult = memInfoResult;
				isShowDialog = false;
				initMemInfo();
			}
		};
		task.execute();
	}

	/**
	 * 是否允许输入框
	 * 
	 * @param enable
	 */
	private void enabelInput(boolean enable) {

		nameEditText.setEnabled(enable);

		addressDescText.setEnabled(enable);

		btnGender.setEnabled(enable);

		btnGender.setEnabled(enable);

		yearBtn.setEnabled(enable);

		monthBtn.setEnabled(enable);

		btnProvince.setEnabled(enable);

		btnCity.setEnabled(enable);

		btnCounty.setEnabled(enable);

	}

	/**
	 * Blanks the visible fields and the gender tag, then disables input until the next lookup
	 * fills the form.
	 */
	private void emptyMemInfo() {

		nameEditText.setText("");

		addressDescText.setText("");

		btnGender.setText("");
		btnGender.setTag(null);

		yearBtn.setText("");

		monthBtn.setText("");

		btnProvince.setText("");

		btnCity.setText("");

		btnCounty.setText("");
		enabelInput(false);

	}

	/**
	 * Fills the form from retrieveMemInfoResult, which must not be null. A gender other than 1 or
	 * 2 leaves the button unchanged.
	 */
	private void initMemInfo() {
		enabelInput(true);
		buttonDelete.setVisibility(View.VISIBLE);
		nameEditText.setText(StringUtils.hasText(retrieveMemInfoResult
				.getMemberName()) ? retrieveMemInfoResult.getMemberName() : "");
		addressDescText.setText(StringUtils.hasText(retrieveMemInfoResult
				.getStreet()) ? retrieveMemInfoResult.getStreet() : "");

		if (1 == retrieveMemInfoResult.getGender()) {
			btnGender.setText(male);
			btnGender.setTag(1);
		} else if (2 == retrieveMemInfoResult.getGender()) {
			btnGender.setText(female);
			btnGender.setTag(2);
		}

		String dob = retrieveMemInfoResult.getBirthday();

		if (StringUtils.hasText(dob)) {

			// A birthday "1985-07-15" splits into "1985" and "07", and today becomes 1 July 1985.
			// A year of "0001" is treated as no birthday.
			String[] dobs = dob.split("-");
			if (!"0001".equals(dobs[0])) {
				yearBtn.setText(dobs[0]);

				monthBtn.setText(dobs[1]);

				// Calendar months count from zero, so month "07" becomes index 6.
				today.set(Integer.valueOf(dobs[0]), Integer.valueOf(dobs[1]) - 1, 1);
			}
		}

		// The IDs go into both the cur fields and the tags: laodAllData reads the fields, and a
		// save reads the tags.
		curProvinceID = retrieveMemInfoResult.getProvinceID();
		curCityID = retrieveMemInfoResult.getCityID();
		curCountyID = retrieveMemInfoResult.getCountyID();

		btnProvince.setTag(curProvinceID);
		btnProvince.setText(retrieveMemInfoResult.getProvinceName());

		btnCity.setTag(curCityID);
		btnCity.setText(retrieveMemInfoResult.getCityName());

		btnCounty.setTag(curCountyID);
		btnCounty.setText(retrieveMemInfoResult.getCountyName());

		// With a province ID, all three lists load at once, so the city and county pickers work
		// without a new pick. Without one, only provinces load.
		if (StringUtils.hasText(curProvinceID)) {
			laodAllData();
		} else {
			laodProvinceData();
		}

		KeyboardHideUtils.hideKeyboaad(this, nameEditText);

	}

	/**
	 * A null or blank object gives 0, and otherwise the text is parsed, so tag 2 becomes 2.
	 * Non-numeric text throws NumberFormatException.
	 */
	private int objectToInt(Object o) {
		int result = 0;

		if (o != null && StringUtils.hasText(o.toString())) {
			result = Integer.valueOf(o.toString());
		}
		return result;
	}

	/**
	 * A depth-first search in child order that returns the first DatePicker found. It returns null
	 * when group is null or holds no DatePicker.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}

		return null;

	}

}
