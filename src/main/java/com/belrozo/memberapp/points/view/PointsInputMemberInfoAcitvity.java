/*
 * Collects a member's name, gender and birth year and month for the points flow, pre-filling them
 * from the member lookup result held in PointsModel, then saves them through PointsService and
 * opens the security-code scan screen. initView runs once from onCreate: it fills the phone field,
 * builds the two-entry gender picker and copies any saved profile into the inputs. The birthday
 * picker is built on first tap and starts at the date held in today. saveBtnOnClick reads the
 * gender from the gender button's tag (1 or 2), checks name, gender and birth date, then saves in
 * the background. On success it writes the member name into the model before this screen finishes.
 */
package com.belrozo.memberapp.points.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomDateDialog;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ClickUtil;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.points.model.PointsModel;
import com.belrozo.memberapp.points.service.PointsService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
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

/**
 * 会员信息完善页面
 * 
 */
@ContentView(R.layout.points_act_input_member_info)
public class PointsInputMemberInfoAcitvity extends BaseActivity {

	/**
	 * Source of the phone number and member lookup result; the saved member name is written back
	 * here for the scan screen, which reads it for its header.
	 */
	@Inject
	private PointsModel pointsModel;

	@Inject
	private PointsService pointsService;

	@InjectView(R.id.point_name)
	private BaseInputView nameInput;

	@InjectView(R.id.point_phone_number)
	private BaseInputView phoneInput;

	@InjectView(R.id.yearBtn)
	private Button yearBtn;

	@InjectView(R.id.monthBtn)
	private Button monthBtn;

	@InjectView(R.id.point_gender)
	private Button btnGender;

	/**
	 * Built on the first yearOnClick and reused afterwards, so the picker keeps its state between
	 * openings.
	 */
	private CustomDateDialog yearDialog;
	/**
	 * Starting date for the birthday picker: the current date, or the saved birth year and month
	 * (day 1) when a profile is loaded.
	 */
	private final Calendar today = new GregorianCalendar();

	private CustomSpinnerAdapter<String> genderAdapter;
	private CustomAreaDialog<String> genderDialog;

	@InjectResource(R.string.completeCustomerProfile_unvaildName)
	private String unvaildNameMessage;

	@InjectResource(R.string.completeCustomerProfile_unvaildGender)
	private String unvaildGenderMessage;

	@InjectResource(R.string.completeCustomerProfile_unvaildDob)
	private String unvaildDobMessage;

	@InjectResource(R.string.completeCustomerProfile_male)
	private String male;

	@InjectResource(R.string.completeCustomerProfile_female)
	private String female;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		initView();
	}

	private void initView() {
		// Concatenating with an empty string turns the stored phone number into text whatever its
		// type.
		phoneInput.setText(pointsModel.getPhoneNumber() + "");

		genderAdapter = new CustomSpinnerAdapter<String>(this, null,
				String.class);
		genderDialog = new CustomAreaDialog<String>(this, genderAdapter,
				btnGender, String.class);
		// Male is listed first and female second; saving later requires the gender button's tag to
		// be 1 or 2.
		List<String> genders = new ArrayList<String>();
		genders.add(male);
		genders.add(female);
		genderDialog.setList(genders);

		// With no member info result there is no saved profile to show, so the fields stay empty.
		if (pointsModel.getMemInfoResult() == null) {
			return;
		}
		String memberName = pointsModel.getMemInfoResult().getMemberName();
		// A blank name, or the name "新会员" that the phone screen assigns when the lookup returns
		// code 110, means there is no profile to pre-fill, so name, gender and birthday stay
		// empty.
		if (!StringUtils.hasText(memberName) || "新会员".equals(memberName)) {
			return;
		}

		if (pointsModel.getMemInfoResult() != null) {
			nameInput.setText(memberName);
			// Gender 1 maps to male and 2 to female, and the tag keeps the number so
			// saveBtnOnClick can read it back; any other value leaves the button untagged, which
			// fails the gender check on save.
			if (1 == pointsModel.getMemInfoResult().getGender()) {
				btnGender.setText(male);
				btnGender.setTag(1);
			} else if (2 == pointsModel.getMemInfoResult().getGender()) {
				btnGender.setText(female);
				btnGender.setTag(2);
			}
			String dob = pointsModel.getMemInfoResult().getBirthday();
			if (StringUtils.hasText(dob)) {
				// The birthday is split on '-' as year-month-day, e.g. "1985-07-12" shows 1985 and
				// 07 and moves the picker to month index 6 (July), since Calendar months start at
				// 0; a year of "0001" is skipped so the buttons stay blank.
				String[] dobs = dob.split("-");
				if (!"0001".equals(dobs[0])){
					yearBtn.setText(dobs[0]);
					monthBtn.setText(dobs[1]);
					today.set(Integer.valueOf(dobs[0]), Integer.valueOf(dobs[1])
							- 1, 1);
				}
			}
		}

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.accrue_points_for_member;
	}

	/**
	 * The first call builds the picker in year-month mode with a listener that writes into both
	 * date buttons, starting at today; later calls only reopen it. setMaxDate and setMinDate exist
	 * from API 11, hence the SDK check, and limit choices to 1900-01-01 through now; any failure
	 * there is only logged.
	 */
	@SuppressLint("NewApi")
	public void yearOnClick(View view) {

		if (yearDialog == null) {
			CustomOnDateSetListener listener = new CustomOnDateSetListener(
					yearBtn, monthBtn, true);
			listener.setYM(true);
			yearDialog = new CustomDateDialog(this, listener,
					today.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH));
			yearDialog.setYM(true);
			yearDialog.show();
			try {
				if (Build.VERSION.SDK_INT > 10) {
					yearDialog.getDatePicker().setMaxDate(
							new Date().getTime());
					yearDialog.getDatePicker().setMinDate(
							DateUtils.StringToDate("1900-01-01").getTime());
				}
			} catch (Exception e) {
				Log.i("yearOnClick", "" + e.getMessage());
			}
			yearDialog.setTitle("请选择您的出生年月");
		} else {
			yearDialog.show();
		}
	}

	public void genderBtnOnClick(View view) {
		genderDialog.show();
	}

	/**
	 * Checks run in order and each one can stop the save: the double-tap guard, the name check,
	 * gender 1 or 2, then a non-empty year and month. Example: a valid name, tag 2, year "1990"
	 * and month "03" post gender "2".
	 */
	public void saveBtnOnClick(View view) {

		// 防重复点击
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		final String name = nameInput.getText().toString();
		String year = yearBtn.getText().toString();
		String month = monthBtn.getText().toString();
		// A missing or blank tag yields 0, which falls to the gender warning below.
		final int gender = objectToInt(btnGender.getTag());
		// 验证姓名
		final boolean isValidName = ValidationUtils.isChinaName(this, name);
		if (!isValidName)
			return;

		// 验证性别
		if (gender == 1 || gender == 2) {
			// 验证生日
			if (!StringUtils.hasText(year) || !StringUtils.hasText(month)) {
				toastWarnMessage(unvaildDobMessage);
				return;
			}
			// handleResult stores the name in the model, opens the scan screen and finishes this
			// one, so back navigation does not return here.
			BaseAsyncTask<CommonResult> asyncTask = new BaseAsyncTask<CommonResult>(
					this) {
				@Override
				protected CommonResult doRequest() {
					return pointsService.saveMemberInfoWithPoint(
							pointsModel.getPhoneNumber(), gender + "", name,
							year, month);
				}

				@Override
				protected void handleResult(CommonResult data) {
					pointsModel.setMemberName(name);
					Intent intent = new Intent(getApplicationContext(),
							PointsSecurityCodeScanActivity.class);
					startActivity(intent);
					PointsInputMemberInfoAcitvity.this.finish();
				}

			};
			asyncTask.execute();

		} else {
			toastWarnMessage(unvaildGenderMessage);
		}
	}

	/**
	 * Null or blank gives 0; non-numeric text makes Integer.valueOf throw NumberFormatException.
	 */
	private int objectToInt(Object obj) {
		if (obj != null && StringUtils.hasText(obj.toString())) {
			return Integer.valueOf(obj.toString());
		}
		return 0;
	}

	/**
	 * The home item navigates up to this screen's declared parent; the event is still passed to
	 * super afterwards.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(PointsInputMemberInfoAcitvity.this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
