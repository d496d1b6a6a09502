/*
 * Shows one redemption order read from the shared QueryModel: gifts with totals, order number and
 * date, member, store and consignee contacts, and a status whose value picks the badge colour and
 * the extra actions shown. Two dialogs are built once at start-up. Confirming in the cancel dialog
 * sends a status change through OrderRedeemService, and the success dialog returns to the order
 * list with FLAG_ACTIVITY_CLEAR_TOP. Phone rows carry their number as a view tag for the dial
 * handler. Consignee fields are reloaded from the model on restart, and leaving by back or home
 * clears a result held in the model.
 */
package com.belrozo.memberapp.query.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.query.model.QueryModel;
import com.belrozo.memberapp.redeemwo.beans.QueryRedemptionDetailResult;
import com.belrozo.memberapp.redeemwo.beans.RedemptionGiftInfo;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.query_act_order_detail)
public class OrderDetailActivity extends BaseActivity {

	// Information
	@InjectView(R.id.order_detail_product_name)
	private TextView productName;
	@InjectView(R.id.order_detail_redeem_point)
	private TextView redeemPoint;
	@InjectView(R.id.order_detail_redeem_count)
	private TextView redeemCount;
	@InjectView(R.id.order_detail_order_no)
	private TextView orderNo;
	@InjectView(R.id.order_detail_order_time)
	private TextView orderTime;
	@InjectView(R.id.order_detail_order_member_name)
	private TextView memberName;
	@InjectView(R.id.order_detail_order_member_phone)
	private TextView memberPhone;
	@InjectView(R.id.member_phone_icon)
	private ImageView memberPhoneIcon;
	@InjectView(R.id.memberPhoneLinearLayout)
	private LinearLayout memberPhoneLinearLayout;
	@InjectView(R.id.order_detail_store_name)
	private TextView storeName;
	@InjectView(R.id.order_detail_store_phone)
	private TextView storePhone;
	@InjectView(R.id.store_phone_icon)
	private ImageView storePhoneIcon;
	@InjectView(R.id.storePhoneLinearLayout)
	private LinearLayout storePhoneLinearLayout;
	@InjectView(R.id.order_detail_order_status)
	private TextView status;
	@InjectView(R.id.order_detail_order_status_LinearLayout)
	private LinearLayout statusLinearLayout;

	// Consignee
	@InjectView(R.id.order_detail_consignee_name)
	private TextView consigneeName;
	@InjectView(R.id.order_detail_consignee_phone)
	private TextView consigneePhone;
	@InjectView(R.id.consignee_phone_icon)
	private ImageView consigneePhoneIcon;
	@InjectView(R.id.consigneePhoneLinearLayout)
	private LinearLayout consigneePhoneLinearLayout;
	@InjectView(R.id.order_detail_consignee_address)
	private TextView consigneeDddress;

	@InjectView(R.id.orderCancle)
	private TextView orderCancleTextView;
	@InjectView(R.id.recieverInfoModify)
	private TextView recieverInfoModifyTextView;
	@InjectView(R.id.order_detail_remark_linearLayout)
	private LinearLayout remarkLinearLayout;
	@InjectView(R.id.order_detail_remark)
	private TextView remark;

	@InjectView(R.id.order_detail_order_status_text)
	private TextView orderStatus;

	@InjectResource(R.string.order_list_order_status_0)
	private String status0;

	@InjectResource(R.string.order_list_order_status_1)
	private String status1;

	@InjectResource(R.string.order_list_order_status_2)
	private String status2;

	@InjectResource(R.string.order_list_order_status_3)
	private String status3;

	@InjectResource(R.string.order_list_order_status_4)
	private String status4;

	@InjectResource(R.string.order_list_order_status_5)
	private String status5;

	@InjectResource(R.string.back_with_space)
	private String back;
	@InjectResource(R.string.complete_with_space)
	private String complete;
	@InjectResource(R.string.confirm_with_space)
	private String confirm;

	// Cancle dialog
	@InjectResource(R.string.order_detail_cancle_order_confirm)
	private String cancleOrderCnfirm;
	@InjectResource(R.string.order_detail_cancle_order_succeed)
	private String cancleOrderSucceed;
	/**
	 * Built once in initDialog; cancleDialog asks for confirmation and cancleSucceedDialog reports
	 * success.
	 */
	private CustomDialog cancleDialog;
	private CustomDialog cancleSucceedDialog;
	/**
	 * Order being shown, read from QueryModel in initView and again in initConsigneeInfo; the
	 * cancel request uses its serial number.
	 */
	private QueryRedemptionDetailResult result;

	@Inject
	private QueryModel queryModel;
	@Inject
	private OrderRedeemService orderRedeemService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
		// Dialogs are built after the views so they are ready when onOrderCancleClick runs.
		initDialog();
	}

	private void initDialog() {
		// Each dialog is shown and cancelled once before its texts and buttons are set; later
		// calls to show() reuse that instance.
		cancleSucceedDialog = new CustomDialog(this, R.style.MyDialog);
		cancleSucceedDialog.show();
		cancleSucceedDialog.cancel();
		cancleSucceedDialog.setMessage(cancleOrderSucceed);
		cancleSucceedDialog.setCancelText(complete, 0);
		cancleSucceedDialog.setConfirmVisabel(false);
		// Its only visible button, labelled complete, opens OrderQueryActivity with
		// FLAG_ACTIVITY_CLEAR_TOP, clears the gift detail result in QueryModel, and finishes this
		// screen with the finish animations.
		cancleSucceedDialog.getCancelButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancleSucceedDialog.dismiss();
						Intent intent = new Intent(OrderDetailActivity.this,
								OrderQueryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						queryModel.setRetrieveStoreGiftDetailResult(null);
						overridePendingTransition(R.anim.finish_push_out,
								R.anim.finish_push_in);
						finish();
					}
				});

		cancleDialog = new CustomDialog(this, R.style.MyDialog);
		cancleDialog.show();
		cancleDialog.cancel();
		cancleDialog.setMessage(cancleOrderCnfirm);
		// The confirm slot is labelled back and styled grey, and no listener is set for it here.
		// The cancel slot is labelled confirm and carries the action that cancels the order.
		cancleDialog.setConfirmText(back, R.color.grey_button_text);
		cancleDialog.setCancelText(confirm, 0);
		cancleDialog.setConfirmBackground(R.drawable.common_btn_grey_selector);
		cancleDialog.getCancelButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancleDialog.dismiss();
						BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(
								OrderDetailActivity.this) {

							@Override
							protected CommonResult doRequest() {
								// Sends the order's serial number with status1 as the new status;
								// the success dialog opens only when the task passes a result to
								// handleResult.
								return orderRedeemService
										.modifyRedemptionStatus(
												result.getSerialNumber(),
												status1);
							}

							@Override
							protected void handleResult(CommonResult result) {
								cancleSucceedDialog.show();
							}

						};
						task.execute();
					}
				});

	}

	private void initView() {
		// Nothing is filled when the model holds no order.
		result = queryModel.getQueryRedeemptionDetailResult();
		if (result != null) {
			// Information
			List<RedemptionGiftInfo> giftList = result.getRedemptionDetailList();
			// Totals are summed over all gift lines, e.g. lines with quantity 2 and 100 redeem
			// points and with quantity 1 and 50 redeem points show 3 and 150. Redeem points arrive
			// as text and must parse as integers.
			if (giftList != null && giftList.size() > 0) {

				int quantity = 0;
				int point = 0;
				for (RedemptionGiftInfo info : giftList) {
					quantity += info.getQuantity();
					point += Integer.parseInt(info.getRedeemPoints());
				}
				// Gift names are joined with "||", and each bar becomes a line break, so names A
				// and B appear as A, an empty line, then B.
				String giftName = getProductName(giftList).replace("|", "\n");
				productName.setText(giftName);
				redeemPoint.setText(MathUtils.getFormateNumber(MathUtils
						.getFormateNumber("" + point)));
				redeemCount.setText(MathUtils.getFormateNumber(MathUtils
						.getFormateNumber("" + quantity)));

			}
			orderNo.setText(result.getSerialNumber());
			// A longer exchange time is cut to its first 10 characters; shorter values are shown
			// unchanged.
			orderTime
					.setText(result.getExchangeDateTime().length() > 10 ? result
							.getExchangeDateTime().substring(0, 10) : result
							.getExchangeDateTime());
			memberName.setText(result.getMemberName());
			memberPhone.setText(result.getMebPhoneNumber());
			// A phone row is tagged with its number for onPhoneCallClick only when it has one;
			// otherwise its icon is hidden and the row is made non-clickable.
			if (StringUtils.hasText(result.getMebPhoneNumber())) {
				memberPhoneLinearLayout.setTag(result.getMebPhoneNumber());
			} else {
				memberPhoneIcon.setVisibility(View.GONE);
				memberPhoneLinearLayout.setClickable(false);
			}
			storeName.setText(result.getStoreName());
			storePhone.setText(result.getStorePhoneNumber());
			if (StringUtils.hasText(result.getStorePhoneNumber())) {
				storePhoneLinearLayout.setTag(result.getStorePhoneNumber());
			} else {
				storePhoneIcon.setVisibility(View.GONE);
				storePhoneLinearLayout.setClickable(false);
			}

			// The status text is compared with the six status strings in turn, and each match sets
			// a badge colour. status0 also shows the cancel action, and status3 also shows the
			// remark and the consignee edit action. Unmatched text keeps the layout defaults.
			if (StringUtils.hasText(result.getStatus())) {
				status.setText(result.getStatus());
				orderStatus.setText(result.getStatus());
				if (status0.equals(result.getStatus())) {
					orderCancleTextView.setVisibility(View.VISIBLE);
					statusLinearLayout
							.setBackgroundResource(R.drawable.order_status_bg_oval_red);
				} else if (status1.equals(result.getStatus())) {
					statusLinearLayout
							.setBackgroundResource(R.drawable.order_status_bg_oval_grey);
				} else if (status2.equals(result.getStatus())) {
					statusLinearLayout
							.setBackgroundResource(R.drawable.order_status_bg_oval_blue);
				} else if (status3.equals(result.getStatus())) {
					remarkLinearLayout.setVisibility(View.VISIBLE);
					recieverInfoModifyTextView.setVisibility(View.VISIBLE);
					remark.setText(result.getRemark());
					statusLinearLayout
							.setBackgroundResource(R.drawable.order_status_bg_oval_grey);
				} else if (status4.equals(result.getStatus())) {
					statusLinearLayout
							.setBackgroundResource(R.drawable.order_status_bg_oval_blue);
				} else if (status5.equals(result.getStatus())) {
					statusLinearLayout
							.setBackgroundResource(R.drawable.order_status_bg_oval_green);
				}
			}
			// Consignee
			initConsigneeInfo();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Consignee fields are re-read from the model each time the activity comes back to the
		// foreground, such as after the screen opened by onConsigneeInfoChangeClick.
		initConsigneeInfo();
	}

	private void initConsigneeInfo() {
		result = queryModel.getQueryRedeemptionDetailResult();
		if (result != null) {
			consigneeName.setText(result.getRecieverName());
			consigneePhone.setText(result.getRecieverPhoneNumber());
			if (StringUtils.hasText(result.getRecieverPhoneNumber())) {
				consigneePhoneLinearLayout.setTag(result
						.getRecieverPhoneNumber());
			} else {
				consigneePhoneIcon.setVisibility(View.GONE);
				consigneePhoneLinearLayout.setClickable(false);
			}
			consigneeDddress.setText(result.getRecieverAddress());
		}
	}

	/**
	 * Only opens the confirmation dialog; the cancel request runs from its confirm-labelled
	 * button.
	 */
	public void onOrderCancleClick(View view) {
		cancleDialog.show();
	}

	public void onConsigneeInfoChangeClick(View view) {
		startActivity(new Intent(this, ConsigneeInfoActivity.class));
	}

	public void onPhoneCallClick(View view) {
		// Expects the clicked row's tag to hold the number; ACTION_DIAL opens the dialer with it
		// and places no call.
		Uri uri = Uri.parse("tel:" + view.getTag().toString());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	/**
	 * Appends "||" after each gift name and drops the last two characters; initView calls it only
	 * with a non-empty list.
	 */
	private String getProductName(List<RedemptionGiftInfo> list) {
		String giftList = "";
		for (RedemptionGiftInfo redemptionGiftInfo : list) {
			giftList += redemptionGiftInfo.getGiftName() + "||";
		}
		return giftList.substring(0, giftList.length() - 2);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.order_query;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the order detail held in QueryModel before the default key handling
			// runs.
			queryModel.setQueryRedeemptionDetailResult(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home clears the gift detail result in QueryModel and finishes this activity before
			// the event reaches the superclass.
			queryModel.setRetrieveStoreGiftDetailResult(null);
			finish();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
