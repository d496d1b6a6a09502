/*
 * Asks for the member's phone number, validates it, stores it in PointsModel and looks the member
 * up in the background before opening the security-code scan screen. The lookup result is saved to
 * the model for later screens. Code 110 is turned into a result named "新会员" and handled as a
 * success; other results go through the base task's own success handling.
 */
package com.belrozo.memberapp.points.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.member.beans.RetrieveMemInfoResult;
import com.belrozo.memberapp.member.service.MemberService;
import com.belrozo.memberapp.points.model.PointsModel;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 录入电话号码页面
 * 
 */

@ContentView(R.layout.points_act_input_phone)
public class PointsInputPhoneActivity extends
		BaseActivity {

	@Inject
	private PointsModel pointsModel;

	@Inject
	private MemberService memberService;

	@InjectView(R.id.inputViewPointsPhone)
	private BaseInputView inputViewPointsPhone;

	@InjectView(R.id.buttonPointsNextStep)
	private Button buttonPointsNextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
	}

	public void onPointsNextStepButtonClick(View view) {
		// 电话号码验证
		boolean b = ValidationUtils.isPhoneNumber(getApplicationContext(),
				inputViewPointsPhone.getText());
		if (b) {
			// The number is stored before the lookup starts, so it is already in the model if the
			// lookup fails.
			pointsModel.setPhoneNumber(inputViewPointsPhone.getText());
			BaseAsyncTask<RetrieveMemInfoResult> asyncTask = new BaseAsyncTask<RetrieveMemInfoResult>(
					this) {
				@Override
				protected RetrieveMemInfoResult doRequest() {
					return memberService.retrieveMemInfo(inputViewPointsPhone
							.getText());
				}

				@Override
				protected void handleResult(RetrieveMemInfoResult data) {
					// Stored so the member info screen can pre-fill from it.
					pointsModel.setMemInfoResult(data);
					// 跳转
					Intent intent = new Intent(getApplicationContext(),
							PointsSecurityCodeScanActivity.class);
					startActivity(intent);
				}

				// Only code 110 is routed straight to handleResult, after renaming the member so
				// the info screen treats it as having no saved profile; any other result, null
				// included, is left to BaseAsyncTask's success handling.
				@Override
				protected void onSuccess(RetrieveMemInfoResult data) throws Exception {
					if (data != null && "110".equals(data.getCode())) {
						data.setMemberName("新会员");
						pointsModel.setMemInfoResult(data);
						handleResult(data);
					} else {
						super.onSuccess(data);
					}
				}

			};
			asyncTask.execute();
		}
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.accrue_points_for_member;
	}

	/**
	 * The home item navigates up to this screen's declared parent; the event is still passed to
	 * super afterwards.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(PointsInputPhoneActivity.this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
