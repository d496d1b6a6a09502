/*
 * Shows the confirmation screen of an order redemption, reading from the shared OrderRedeemModel:
 * the gift list in a fragment, a coloured summary of gift count and points, and the consignee
 * fields from the model's trade-password validation result. Submitting validates the consignee,
 * then chains two background tasks: the first asks for a serial number of the REDEEM type, and the
 * second, started from the first one's handleResult, places the redemption with that number. The
 * isHangding flag stops a second submit while that chain runs. The success dialog's button resets
 * the model and returns to HomeActivity.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.redeemwo.beans.RedeemGiftWithOrderResult;
import com.belrozo.memberapp.redeemwo.beans.ValidateTradePasswordWithOrderResult;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.belrozo.memberapp.redeemwo.view.fragments.RedeemListFragmentRedeemSucceed;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_act_order_redeem_detail)
public class OrderRedeemDetailActivity extends BaseFragmentActivity {
	
	@InjectView(R.id.textViewConsigneeName)
	private TextView textViewConsigneeName;
	
	@InjectView(R.id.textViewConsigneePhone)
	private TextView textViewConsigneePhone;
	
	@InjectView(R.id.textViewConsigneeAddress)
	private TextView textViewConsigneeAddress;
	
	/**
	 * Toast text used when the stored consignee address has no non-whitespace text.
	 */
	@InjectResource(R.string.please_input_your_address)
	private String addressUnvalid;
	
	@InjectResource(R.string.order_succeed_message)
	private String orderSucceedMessage;
	
	@InjectResource(R.string.order_finish)
	private String orderFinish;
	
	
	@InjectView(R.id.textViewThisTime)
	private TextView textViewThisTime;
	
	@InjectView(R.id.listViewFragmentRedeemSucceed)
	private FrameLayout listViewFragmentRedeemSucceed;
	/**
	 * Created in initData and filled with the model's gift list before it replaces the contents of
	 * the FrameLayout.
	 */
	private RedeemListFragmentRedeemSucceed fragment;
	
	@InjectView(R.id.textViewModify)
	private TextView textViewModify;
	
	@InjectView(R.id.buttonSubmit)
	private Button buttonSubmit;
	
	@Inject
	private OrderRedeemService orderRedeemService;
	
	@Inject
	private OrderRedeemModel orderRedeemModel;
	
	private CustomDialog messageDialog;
	
	@Inject
	private CommonService commonService;
	
	/**
	 * True from a submit until validation fails, the serial-number reply is not "00", the serial
	 * request throws, or the redemption task's onFinally runs.
	 */
	private boolean isHangding = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
		initData();
	}
	
	private void initView() {
		// Showing and then cancelling leaves the dialog hidden; the success path later reopens
		// this same instance with show() and fills it in.
		messageDialog = new CustomDialog(this, R.style.MyDialog);
		messageDialog.show();
		messageDialog.cancel();
		// The cancel button, relabelled with orderFinish on success, ends the flow:
		// FLAG_ACTIVITY_CLEAR_TOP drops the activities above HomeActivity, and resetAll clears the
		// model so the next redemption starts empty.
		messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				orderRedeemModel.resetAll();
				overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
				OrderRedeemDetailActivity.this.finish();
			}
		});
	}
	
	/**
	 * Refreshes the consignee fields after the activity was stopped, so changes made to the
	 * model's validation result meanwhile, for example through the modify link, show on return.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		initConsigneeInfo();
	}
	
	private void initConsigneeInfo() {
		// With no validation result the three fields keep whatever text they already had.
		if (orderRedeemModel.getValidateTradePasswordWithOrderResult() != null) {
			textViewConsigneeName.setText(orderRedeemModel.getValidateTradePasswordWithOrderResult().getRecieverName());
			textViewConsigneePhone.setText(orderRedeemModel.getValidateTradePasswordWithOrderResult().getRecieverPhoneNumber());
			textViewConsigneeAddress.setText(orderRedeemModel.getValidateTradePasswordWithOrderResult().getRecieverAddress());
		}
	}

	private void initData() {
		fragment = new RedeemListFragmentRedeemSucceed();
		fragment.setRedeemGifts(orderRedeemModel.getRedeemGiftsList());
		getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentRedeemSucceed, fragment).commit();
		// Builds one spanned line: the "this time" text, the gift count in blue, the points label,
		// then getRedeemPoints and getSelectedGiftsNeedPoints joined by + and turned into a
		// string, formatted by MathUtils and shown in red.
		textViewThisTime.setText(
				HtmlUtil.setResourcesContext(getApplicationContext())
				.add(R.string.this_time, R.color.content_text)
				.add(orderRedeemModel.getRedeemGiftsList().size() + "", R.color.blue_number)
				.add(R.string.gifts_need_poins, R.color.content_text)
				.add(MathUtils.getFormateNumber(orderRedeemModel.getRedeemPoints() + orderRedeemModel.getSelectedGiftsNeedPoints() + ""), R.color.red_number)
				.getSpanned());
		initConsigneeInfo();
	}
	
	/**
	 * Opens ConsigneeInfoActivity; onRestart shows its effect on the model when this screen comes
	 * back.
	 */
	public void onTextViewModifyClick(View view) {
		startActivity(new Intent(this, ConsigneeInfoActivity.class));
	}
	
	public void onButtonSubmitClick(View view) {
		if (!isHangding) {
			isHangding = true;
			// Final so both nested tasks can read the receiver fields and member phone from it.
			final ValidateTradePasswordWithOrderResult result = orderRedeemModel.getValidateTradePasswordWithOrderResult();
			// The name and phone are checked by ValidationUtils with this activity as context,
			// while the address only needs some text; each failing branch clears the guard so the
			// user can submit again.
			if (ValidationUtils.isChinaName(this, result.getRecieverName()) && ValidationUtils.isPhoneNumber(this, result.getRecieverPhoneNumber())) {
				if (!StringUtils.hasText(result.getRecieverAddress())) {
					toastWarnMessage(addressUnvalid);
					isHangding = false;
				} else {
					BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = new BaseAsyncTask<QuerySerialNumberResult>(this) {
						@Override
						protected QuerySerialNumberResult doRequest() {
							// The REDEEM type value is sent as its decimal string.
							return commonService.querySerialNumber(SerialType.REDEEM.getType() + "");
						}
						
						@Override
						protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
							// The redemption request is built only once a serial number result
							// reaches handleResult, because it sends that number.
							BaseAsyncTask<RedeemGiftWithOrderResult> task = new BaseAsyncTask<RedeemGiftWithOrderResult>(OrderRedeemDetailActivity.this) {
								@Override
								protected RedeemGiftWithOrderResult doRequest() {
									RedeemGiftWithOrderResult redeemGiftWithOrderResult = orderRedeemService.redeemGiftWithOrder(result.getPhoneNumber(), querySerialNumberResult.getSerialNumber(), result.getRecieverName(), result.getRecieverPhoneNumber(), result.getRecieverAddress(), orderRedeemModel.getSelectedGiftsString());
									// The consignee is saved back to the member only on code "00";
									// the result is returned whatever its code.
									if (redeemGiftWithOrderResult != null && "00".equals(redeemGiftWithOrderResult.getCode())) {
										orderRedeemService.modifyMemberConsignee(result.getPhoneNumber(), result.getRecieverName(), result.getRecieverPhoneNumber(), result.getRecieverAddress());
									}
									
									return redeemGiftWithOrderResult;
								}
								@Override
								protected void handleResult(RedeemGiftWithOrderResult result) {
									// Reuses the hidden dialog: the title is the success message,
									// the body shows the order number in blue, the cancel button
									// gets the orderFinish label and the confirm button is hidden.
									messageDialog.show();
									messageDialog.setTitle(orderSucceedMessage);
									messageDialog.getMessageTextView().setText(
											HtmlUtil.setResourcesContext(OrderRedeemDetailActivity.this.getApplicationContext())
											.add(R.string.order_number, R.color.content_text)
											.add(result.getSerialNumber(), R.color.blue_number)
											.getSpanned());
									messageDialog.setCancelText(orderFinish, 0);
									messageDialog.setConfirmVisabel(false);
								}
								@Override
								protected void onFinally() throws RuntimeException {
									// Releases the submit guard from this task's onFinally hook.
									isHangding = false;
									super.onFinally();
								}
							};
							task.execute();
						}
						
						@Override
						protected void onSuccess(QuerySerialNumberResult serialNumberResult) throws Exception {
							// Both branches pass the result on to super; only the non-"00" one
							// clears the guard here, because on "00" the chained redemption task's
							// onFinally does it.
							if (serialNumberResult != null && "00".equals(serialNumberResult.getCode())) {
								super.onSuccess(serialNumberResult);
							} else {
								isHangding = false;
								super.onSuccess(serialNumberResult);
							}
						}
						@Override
						protected void onException(Exception e) throws RuntimeException {
							isHangding = false;
							super.onException(e);
						}
					};
					asyncTaskSerialNumber.execute();
				}
			} else {
				isHangding = false;
			}
		}
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_redeem;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// The action-bar home item navigates up to the parent activity.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
