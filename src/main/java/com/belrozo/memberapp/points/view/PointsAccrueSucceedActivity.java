/*
 * Screen shown after a successful accrual, letting the user keep accruing for the same member.
 * Each scanned or typed code goes through a two-step chain that first fetches a serial number and
 * then accrues points. Every successful result is appended to a history list, which is shown in a
 * fragment with a running total. A "120" reply switches input to product barcodes. With the raffle
 * permission, the screen also asks for lottery chances and offers a dialog that leads to the
 * lottery screen.
 */
package com.belrozo.memberapp.points.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.RoleType;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.lotterywp.beans.QueryPointLotteryInfoResult;
import com.belrozo.memberapp.lotterywp.service.LotterywpService;
import com.belrozo.memberapp.lotterywp.view.LotterywpActivity;
import com.belrozo.memberapp.points.beans.AccruePointsResult;
import com.belrozo.memberapp.points.model.PointsModel;
import com.belrozo.memberapp.points.service.PointsService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.ZxingBarcodeButton;
import com.belrozo.memberapp.points.view.fragments.PointListFragment;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.points_fgm_accrue_succeed)
public class PointsAccrueSucceedActivity extends BaseFragmentActivity implements ZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.textViewAccrueSucceedMessage)
	private TextView textViewAccrueSucceedMessage;
	
	@InjectView(R.id.textViewThisTime)
	private TextView textViewThisTime;
	
	@InjectView(R.id.BaseInputViewSecCodeAccSucceed)
	private BaseInputView inputViewCodeScan;
	
	@InjectView(R.id.ZxingBarcodeButton)
	private ZxingBarcodeButton zxingBarcodeButton;
	
	@InjectView(R.id.buttonAccrueComplete)
	private Button buttonAccrueComplete;
	
	@InjectView(R.id.textViewWarningMessage)
	private TextView textViewWarningMessage;
	
	@Inject
	private PointsService pointsService;	
	
	@Inject
	private PointsModel pointsModel;

	@Inject
	private CommonService commonService;
	
	private PointListFragment fragment;
	
	@Inject
	private SecurityModel securityModel;
	
	@Inject
	private LotterywpService lotterywpService;
	
	/**
	 * Every result shown since this screen opened, starting with the one read from the model;
	 * getSumPoints and the list fragment both read it.
	 */
	private List<AccruePointsResult> historyAccruePointsResults = new ArrayList<AccruePointsResult>();
	
	private CustomDialog toLotteryDialog;
	@InjectResource(R.string.confirm)
	private String confirm;
	@InjectResource(R.string.lotterywp_after)
	private String after;
	@InjectResource(R.string.lotterywp_point_congratulation)
	private String congratulation;
	@InjectResource(R.string.lotterywp_point_succeed)
	private String pointSucceed;
	@InjectResource(R.string.lotterywp_point_1_succeed)
	private String point1Succeed;
	
	/**
	 * Kept across submissions so that, in barcode mode, the earlier rejected security code is sent
	 * again with the new barcode.
	 */
	private String secCode = "";
	private String barcode = "";
	private String code;
	/**
	 * True after a "120" reply, so the next input is sent as a barcode instead of a security code;
	 * a "00" reply sets it back to false.
	 */
	private boolean isSecCodeFail = false;
	
	/**
	 * Blocks a second submission while the serial-number and accrual requests run; it is cleared
	 * in the accrual task's onFinally and on the serial-number task's failure paths.
	 */
	private boolean isHangding = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Ties the scan button to the input's text field and starts in two-dimension-code mode for
		// security codes.
		this.zxingBarcodeButton.relativeToEditText(this.inputViewCodeScan.getEditText());
		this.zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
		fragment = new PointListFragment();
		// The fragment field is assigned here, before onAttachedToWindow uses it in refreshData.
		getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragment, fragment).commit();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.accrue_points_for_member;
	}

	public void onAccrueCompleteButtonClick(View view) {
		
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		// Clears the activities above an existing HomeActivity, so going back does not return to
		// this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		// Clears the member session in the shared model as the flow leaves for home.
		pointsModel.resetMember();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onAttachedToWindow() {
		// Shows the accrual result held in the shared model as the first history entry.
		refreshData(pointsModel.getAccruePointsResult());
		super.onAttachedToWindow();
	}

	@SuppressWarnings("deprecation")
	private void refreshData(AccruePointsResult accruePointsResult) {
		
		// Appending first means the total below already includes this result.
		historyAccruePointsResults.add(accruePointsResult);
		
		// Shows the member's available points after this accrual, formatted and coloured blue.
		textViewAccrueSucceedMessage.setText(HtmlUtil.setResourcesContext(this.getApplicationContext())
				.add(R.string.accrue_succeed, R.color.content_text).add(MathUtils.getFormateNumber(accruePointsResult.getAvailablePoints()+""), R.color.blue_number)
				.add(R.string.accrue_succeed_can_to_lottey, R.color.content_text).getSpanned()
				);
		

		// Shows the sum of points across the whole history; for example, 10 and 5.5 give 15.5.
		textViewThisTime.setText(HtmlUtil.setResourcesContext(this.getApplicationContext())
				.add(R.string.accrued_points_for_this_time_with_colon, R.color.content_text)
				.add(MathUtils.getFormateNumber(getSumPoints()+""), R.color.red_number).getSpanned());
		
		fragment.refreshData(historyAccruePointsResults);
		
		// The lottery lookup runs only for users who hold this permission.
		if(securityModel.hasPermission("APP_ACCRUERAFFLE")){
			BaseAsyncTask<QueryPointLotteryInfoResult> task = new BaseAsyncTask<QueryPointLotteryInfoResult>(this) {
	
				@Override
				protected QueryPointLotteryInfoResult doRequest() {
					return lotterywpService.queryPointLotteryInfo();
				}
	
				@Override
				protected void handleResult(QueryPointLotteryInfoResult result) {
					// A blank or non-positive lotteryTime shows nothing; hasText keeps parseInt
					// from receiving an empty value.
					if(StringUtils.hasText(result.getLotteryTime()) && Integer.parseInt(result.getLotteryTime()) > 0){
						// The dialog is built once and reused; later calls only show it again and
						// update its message.
						if(toLotteryDialog == null){
							toLotteryDialog = new CustomDialog(PointsAccrueSucceedActivity.this, R.style.MyDialog);
							toLotteryDialog.show();
							toLotteryDialog.setConfirmText(confirm, 0);
							toLotteryDialog.setCancelText(after, 0);
							toLotteryDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toLotteryDialog.dismiss();
									// Confirm opens the lottery screen and finishes this one.
									Intent intent = new Intent(PointsAccrueSucceedActivity.this, LotterywpActivity.class);
									startActivity(intent);
									finish();
								}
							});
						}else {
							toLotteryDialog.show();
						}
						
						// One chance uses the singular text; otherwise ":times" in the plural text
						// is replaced by the count, such as "3".
						if("1".equals(result.getLotteryTime())){
							toLotteryDialog.setMessage(congratulation + securityModel.getUserProfile().getFullName() + 
									RoleType.getRoleName(securityModel.getUserProfile().getRoleType()) + point1Succeed);
						}else{
							toLotteryDialog.setMessage(congratulation + securityModel.getUserProfile().getFullName() + 
									RoleType.getRoleName(securityModel.getUserProfile().getRoleType()) + pointSucceed.replace(":times", result.getLotteryTime()));
						}
					}
				}
			};
			task.execute();
		}
	}

	/**
	 * 计算积分总和
	 */
	private float getSumPoints() {
		
		// Adds up the points of each history entry, parsing the string form; for example, "10" and
		// "2.5" give 12.5.
		float sum = 0;
		for (AccruePointsResult accruePointsResult : historyAccruePointsResults) {
			sum += Float.parseFloat(accruePointsResult.getPoints());
		}
		return sum;
	}		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		
		// A submission happens only when an Intent is returned.
		if(data != null){
			String s = data.getStringExtra("codeResult");
			// Keeps the text after the first '?', so "abc?123" gives "123"; with no '?', indexOf
			// gives -1 and the whole string is kept.
			this.inputViewCodeScan.getEditText().setText(s.substring(s.indexOf("?") + 1));
			handOnBarcode();
		}
	}
	
	@Override
	public void handOnBarcode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard before the guard, so this happens even while a submission is
		// already running.
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);//切换软键盘
		if(!isHangding){
			isHangding = true;
			// Captured now, so edits made while the requests run do not change what is sent.
			code = this.inputViewCodeScan.getText();
			
			// First step: fetch a serial number of the points type, which the accrual request
			// needs.
			BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = new BaseAsyncTask<QuerySerialNumberResult>(this) {
	
				@Override
				protected QuerySerialNumberResult doRequest() {
					return PointsAccrueSucceedActivity.this.commonService.querySerialNumber(SerialType.POINTS.getType()+"");
				}
				@Override
				protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
					
					// Second step, started only from this task's handleResult so that it can use
					// the fetched serial number.
					BaseAsyncTask<AccruePointsResult> asyncTaskAccruePoints = new BaseAsyncTask<AccruePointsResult>(PointsAccrueSucceedActivity.this) {
						
						@Override
						protected AccruePointsResult doRequest() {
							// In barcode mode, secCode keeps the last rejected security code and
							// the new input is sent as the barcode; otherwise the input is the
							// security code and the barcode is sent empty.
							if(isSecCodeFail){
								barcode = code;
								
							}else{
								secCode = code;
								barcode = "";
							}
							return pointsService.accruePoints(pointsModel.getPhoneNumber(),
									secCode, querySerialNumberResult.getSerialNumber(), String.valueOf(PointsModel.CHANNEL_TYPE_APP), barcode);
						}
						
						@Override
						protected void handleResult(AccruePointsResult result) {
							// Stores the result in the shared model, which also updates its
							// available points, before showing it here.
							pointsModel.setAccruePointsResult(result);
							refreshData(result);
						}
						
						@Override
						protected void onSuccess(AccruePointsResult accruePointsResult)
								throws Exception {
							
							// The input is cleared for every reply, failures included.
							inputViewCodeScan.setText("");
							
							if(accruePointsResult == null){
								
								toastWarnMessage("连接超时！");
								
							}else if("00".equals(accruePointsResult.getCode())){
								
								// "00" means success: the result is shown and input returns to
								// security-code mode.
								handleResult(accruePointsResult);
								inputViewCodeScan.setHint(R.string.please_input_or_scan_securitycode);
								textViewWarningMessage.setVisibility(View.GONE);
								zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_TWO_DIMENSION_CODE);
								isSecCodeFail = false;
								
							}else if("120".equals(accruePointsResult.getCode())){
								
								// "120" keeps the rejected security code in secCode, asks for the
								// product barcode and shows the server's message.
								String message = accruePointsResult.getMessage();
								
								textViewWarningMessage.setText(message);
								textViewWarningMessage.setVisibility(View.VISIBLE);
								
								zxingBarcodeButton.setScanMode(ZxingBarcodeButton.SCAN_MODE_BARCODE);
								inputViewCodeScan.setHint(R.string.please_input_or_scan_barcode);
								
								isSecCodeFail = true;
								
							}else{
								
								// Any other code is shown as a toast with its message.
								toastWarnMessage(accruePointsResult.getMessage());
								
							}
						}
						
						@Override
						protected void onFinally() throws RuntimeException {
							super.onFinally();
							// Clearing the flag here allows the next handOnBarcode once the
							// accrual task ends.
							isHangding = false;
						}
						
					};
					asyncTaskAccruePoints.execute();
				}
				
				@Override
				protected void onSuccess(QuerySerialNumberResult serialNumberResult) throws Exception {
					// Only a non-null "00" reply carries on without clearing isHangding; in that
					// case the accrual task's onFinally clears it later.
					if(serialNumberResult!=null&&"00".equals(serialNumberResult.getCode())){
						super.onSuccess(serialNumberResult);
					}else{
						//必须重置isHangding，否者出现异常handOnBarcode()无法执行
						isHangding = false; 
						super.onSuccess(serialNumberResult);
					}
				}
				
				@Override
				protected void onException(Exception e) throws RuntimeException {
					//必须重置isHangding，否者出现异常handOnBarcode()无法执行
					isHangding = false;
					super.onException(e);
				}
			};
			asyncTaskSerialNumber.execute();
		}
	}
	
}
