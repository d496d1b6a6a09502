/*
 * Shows one clerk redemption order held in the shared AccountModel, lets the user cancel it or
 * confirm its receipt, and reports back to the caller so its list can refresh. onCreate fills the
 * views from the model's cached detail and then builds four dialogs. Each confirmation dialog
 * sends a status change through AccountService in a BaseAsyncTask and then shows a success dialog.
 * Closing that success dialog, saving edited consignee info, or pressing home clears the cached
 * detail before the page finishes. The first two paths also return result code 1 with a
 * "saveOrder" extra.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkRedemptionDetailGift;
import com.belrozo.memberapp.account.beans.QueryClerkRedemptionDetailResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.google.inject.Inject;

import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 导购订单详情页
 */
@ContentView(R.layout.account_act_clerk_order_detail)
public class ClerkOrderDetailActivity extends BaseActivity {
	
	/**
	 * Order detail read from the model in initView and again in initConsigneeInfo; the
	 * status-change tasks take its order number.
	 */
	private QueryClerkRedemptionDetailResult result;
	
	/**
	 * Shared holder whose cached detail is this page's input; every exit path in this class except
	 * the system back key sets it to null.
	 */
	@Inject
	private AccountModel accountModel;
	
	@Inject
	private AccountService accountService;
	
	@InjectView(R.id.order_detail_order_no)
	private TextView orderNo;
	
	@InjectView(R.id.order_detail_order_time)
	private TextView orderTime;
	
	@InjectView(R.id.order_detail_order_clerk_name)
	private TextView clerkName;
	
	@InjectView(R.id.order_detail_order_clerk_phone)
	private TextView clerkPhone;
	
	@InjectView(R.id.order_detail_order_status)
	private TextView status;
	
	@InjectView(R.id.order_detail_order_status_text)
	private TextView orderStatus;
	
	@InjectView(R.id.order_detail_remark_linearLayout)
	private LinearLayout remarkLinearLayout;
	
	@InjectView(R.id.order_detail_remark)
	private TextView remark;
	
	@InjectView(R.id.order_detail_deliveryNo_linearLayout)
	private LinearLayout deliveryNoLinearLayout;
	
	@InjectView(R.id.order_detail_deliveryNo)
	private TextView deliveryNo;
	
	@InjectView(R.id.order_detail_consignee_name)
	private TextView consigneeName;
	
	@InjectView(R.id.order_detail_consignee_phone)
	private TextView consigneePhone;
	
	@InjectView(R.id.order_detail_consignee_address)
	private TextView consigneeDddress;
	
	@InjectView(R.id.order_detail_product_name)
	private TextView productName;
	
	@InjectView(R.id.order_detail_redeem_point)
	private TextView redeemPoint;
	
	@InjectView(R.id.order_detail_redeem_count)
	private TextView redeemCount;
	
	@InjectView(R.id.clerk_phone_icon)
	private ImageView clerkrPhoneIcon;
	
	@InjectView(R.id.clerkPhoneLinearLayout)
	private LinearLayout clerkPhoneLinearLayout;
	
	@InjectView(R.id.consignee_phone_icon)
	private ImageView consigneePhoneIcon;
	
	@InjectView(R.id.consigneePhoneLinearLayout)
	private LinearLayout consigneePhoneLinearLayout;
	
	/**
	 * The four dialogs are built once in initDialog; the cancel and signed confirmations lead to
	 * their matching succeed dialogs.
	 */
	private CustomDialog cancleDialog;
	
	private CustomDialog signedDialog;
	
	private CustomDialog signedSucceedDialog;
	
	private CustomDialog cancleSucceedDialog;
	
	//订单状态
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
	
	@InjectResource(R.string.account_order_detail_cancle_order_confirm)
	private String cancleOrderCnfirm;
	
	@InjectResource(R.string.account_order_detail_cancle_order_succeed)
	private String cancleOrderSucceed;
	
	@InjectResource(R.string.account_order_detail_signed_order_confirm)
	private String signedOrderCnfirm;
	
	@InjectResource(R.string.account_order_detail_signed_order_succeed)
	private String signedOrderSucceed;
	
	@InjectResource(R.string.back_with_space)
	private String back;
	
	@InjectResource(R.string.confirm_with_space)
	private String confirm;
	
	@InjectResource(R.string.determine)
	private String complete;
	
	@InjectView(R.id.order_detail_order_status_LinearLayout)
	private LinearLayout statusLinearLayout;
	
	@InjectView(R.id.orderCancle)
	private TextView orderCancleTextView;
	
	@InjectView(R.id.orderSigned)
	private TextView orderSignedTextView;
	
	@InjectView(R.id.recieverInfoModify)
	private TextView recieverInfoModifyTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// initView must run before initDialog, because the dialog buttons read the order number
		// from the result it stores.
		initView();
		initDialog();
	}
	
	/**
	 * 初始化对话框
	 */
	private void initDialog() {
		signedSucceedDialog = new CustomDialog(this, R.style.MyDialog);
		// Each dialog is shown and at once cancelled before it is configured, so none is visible
		// when the page opens.
		signedSucceedDialog.show();
		signedSucceedDialog.cancel();
		signedSucceedDialog.setMessage(signedOrderSucceed);
		signedSucceedDialog.setCancelText(complete, 0);
		// The success dialogs keep only one button, labelled with the complete text; clicking it
		// clears the cached detail and exits to refresh.
		signedSucceedDialog.setConfirmVisabel(false);
		signedSucceedDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signedSucceedDialog.dismiss();
				accountModel.setQueryClerkRedemptionDetailResult(null);
				outToRefresh();
			}
		});
		
		cancleSucceedDialog = new CustomDialog(this, R.style.MyDialog);
		cancleSucceedDialog.show();
		cancleSucceedDialog.cancel();
		cancleSucceedDialog.setMessage(cancleOrderSucceed);
		cancleSucceedDialog.setCancelText(complete, 0);
		cancleSucceedDialog.setConfirmVisabel(false);
		cancleSucceedDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleSucceedDialog.dismiss();
				accountModel.setQueryClerkRedemptionDetailResult(null);
				outToRefresh();
			}
		});
		
		signedDialog = new CustomDialog(this, R.style.MyDialog);
		signedDialog.show();
		signedDialog.cancel();
		signedDialog.setMessage(signedOrderCnfirm);
		// Labels are swapped: the confirm button says back and is styled grey, while the cancel
		// button says confirm and carries the action listener.
		signedDialog.setConfirmText(back, R.color.grey_button_text);
		signedDialog.setCancelText(confirm, 0);
		signedDialog.setConfirmBackground(R.drawable.common_btn_grey_selector);
		signedDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signedDialog.dismiss();
				BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(ClerkOrderDetailActivity.this) {
					@Override
					protected CommonResult doRequest() {
						// "Signed" is the status value sent when receipt is confirmed.
						return accountService.modifyClerkRedemptionOrderStatus(ClerkOrderDetailActivity.this.result.getOrderNo(), "Signed");
					}

					@Override
					protected void handleResult(CommonResult result) {
						// The success dialog is shown here without reading the returned
						// CommonResult.
						signedSucceedDialog.show();
					}
				};
				task.execute();
			}
		});
		
		cancleDialog = new CustomDialog(this, R.style.MyDialog);
		cancleDialog.show();
		cancleDialog.cancel();
		cancleDialog.setMessage(cancleOrderCnfirm);
		cancleDialog.setConfirmText(back, R.color.grey_button_text);
		cancleDialog.setCancelText(confirm, 0);
		cancleDialog.setConfirmBackground(R.drawable.common_btn_grey_selector);
		cancleDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleDialog.dismiss();
				BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(ClerkOrderDetailActivity.this) {
					@Override
					protected CommonResult doRequest() {
						// "Cancel" is the status value sent to cancel the order.
						return accountService.modifyClerkRedemptionOrderStatus(ClerkOrderDetailActivity.this.result.getOrderNo(), "Cancel");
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
	
	/**
	 * 返回上一页并通知刷新
	 */
	private void outToRefresh() {
		Intent mIntent = new Intent();
        // The caller started with startActivityForResult reads result code 1 and this extra as a
        // request to reload its orders.
        mIntent.putExtra("saveOrder", true);
        // 设置结果，并进行传送
        this.setResult(1, mIntent);
        this.finish();
        // Called after finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
	}
	
	/**
	 * 初始化页面数据
	 */
	private void initView() {
		result = accountModel.getQueryClerkRedemptionDetailResult();
		if(result != null){
			List<ClerkRedemptionDetailGift> giftList = result.getClerkRedemptionDetailGiftList();
			// Totals and product names are filled only when the gift list has at least one entry,
			// which also satisfies getProductName's precondition.
			if(giftList != null && giftList.size() > 0){
				int quantity = 0;
				int point = 0;
				for(ClerkRedemptionDetailGift info : giftList){
					// Quantity and redeem amount arrive as strings; a non-numeric value makes
					// parseInt throw. For example, quantities "2" and "1" total 3.
					quantity += Integer.parseInt(info.getQuantity());
					point += Integer.parseInt(info.getRedeemAmount());
				}
				// The "||" separators from getProductName each become two newlines, leaving a
				// blank line between names. For example, "A||B" becomes "A\n\nB". A "|" inside a
				// gift name also turns into a line break.
				String giftName = getProductName(giftList).replace("|", "\n");
				productName.setText(giftName);
				redeemPoint.setText(MathUtils.getFormateNumber(MathUtils.getFormateNumber(point + "")));
				redeemCount.setText(MathUtils.getFormateNumber(MathUtils.getFormateNumber(quantity + "")));
			}
			orderNo.setText(result.getOrderNo());
			// Keeps only the first ten characters of the exchange time; a value of ten or fewer
			// characters is shown whole.
			orderTime.setText(result.getExchangeDateTime().length() > 10 ? result.getExchangeDateTime().substring(0,10) : result.getExchangeDateTime());
			clerkName.setText(result.getClerkName());
			clerkPhone.setText(result.getClerkPhoneNumber());
			if (StringUtils.hasText(result.getClerkPhoneNumber())) {
				// The number is stored as a tag so onPhoneCallClick can read it back from the
				// clicked layout.
				clerkPhoneLinearLayout.setTag(result.getClerkPhoneNumber());
			} else {
				clerkrPhoneIcon.setVisibility(View.GONE);
				// Without a number, the icon is hidden and the row stops taking clicks, so the
				// dialer is not opened with an empty tag.
				clerkPhoneLinearLayout.setClickable(false);
			}
			
			if (StringUtils.hasText(result.getStatus())) {
				status.setText(result.getStatus());
				orderStatus.setText(result.getStatus());
				// Status 0 shows the cancel action, status 3 shows the remark and the consignee
				// edit action, and status 4 shows the delivery number and the signed action. Only
				// the background colour differs for the other statuses; text matching none of them
				// leaves the layout's defaults.
				if (status0.equals(result.getStatus())) {
					orderCancleTextView.setVisibility(View.VISIBLE);
					statusLinearLayout.setBackgroundResource(R.drawable.order_status_bg_oval_red);
				} else if (status1.equals(result.getStatus())) {
					statusLinearLayout.setBackgroundResource(R.drawable.order_status_bg_oval_grey);
				} else if (status2.equals(result.getStatus())) {
					statusLinearLayout.setBackgroundResource(R.drawable.order_status_bg_oval_blue);
				} else if (status3.equals(result.getStatus())) {
					remarkLinearLayout.setVisibility(View.VISIBLE);
					recieverInfoModifyTextView.setVisibility(View.VISIBLE);
					remark.setText(result.getRemark());
					statusLinearLayout.setBackgroundResource(R.drawable.order_status_bg_oval_grey);
				} else if (status4.equals(result.getStatus())) {
					deliveryNo.setText(result.getDeliveryNo());
					deliveryNoLinearLayout.setVisibility(View.VISIBLE);
					orderSignedTextView.setVisibility(View.VISIBLE);
					statusLinearLayout.setBackgroundResource(R.drawable.order_status_bg_oval_blue);
				} else if (status5.equals(result.getStatus())) {
					statusLinearLayout.setBackgroundResource(R.drawable.order_status_bg_oval_green);
				}
			}
			
			initConsigneeInfo();
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from onConsigneeInfoChangeClick, and result code 1 is the edit
        // page's success result; data is read without a null check.
        if (1 == requestCode && 1 == resultCode) {
            boolean saveConsigneeInfo = data.getBooleanExtra("saveConsigneeInfo", false);
            if(saveConsigneeInfo){
                // 如果保存了收货人信息，则订单详情信息无效
            	accountModel.setQueryClerkRedemptionDetailResult(null);
            	outToRefresh();
            }
        }
        // The parent handler runs for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * 初始化收货人信息界面
	 */
	private void initConsigneeInfo() {
		// Reads the model again instead of reusing the field, so the field follows whatever the
		// model holds now.
		result = accountModel.getQueryClerkRedemptionDetailResult();
		if(result != null){
			consigneeName.setText(result.getRecieverName());
			consigneePhone.setText(result.getRecieverPhoneNumber());
			if (StringUtils.hasText(result.getRecieverPhoneNumber())) {
				consigneePhoneLinearLayout.setTag(result.getRecieverPhoneNumber());
			} else {
				consigneePhoneIcon.setVisibility(View.GONE);
				consigneePhoneLinearLayout.setClickable(false);
			}
			// The address parts are joined with no separator; a null part appears as the text
			// "null" through string concatenation.
			consigneeDddress.setText(result.getProvinceName() + result.getCityName() + result.getCountyName() + result.getRecieverAddress());
		}
	}
	
	/**
	 * 取消订单按钮点击事件
	 * @param view
	 */
	public void onOrderCancleClick(View view){
		// Only shows the confirmation; the cancel request is sent from that dialog's action
		// button.
		cancleDialog.show();
	}
	
	/**
	 * 确认收货点击事件
	 * @param view
	 */
	public void onOrderSignedClick(View view){
		signedDialog.show();
	}
	
	/**
	 * 收货人信息修改
	 * @param view
	 */
	public void onConsigneeInfoChangeClick(View view){
		// Request code 1 is the one onActivityResult checks for a saved consignee.
		startActivityForResult(new Intent(this, ClerkOrderConsigneeInfoActivity.class), 1);
	}
	
	/**
	 * 拨打电话
	 */
	public void onPhoneCallClick(View view){
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call; a
		// view with no tag would throw here.
		Uri uri = Uri.parse("tel:" + view.getTag().toString());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}
	
	/**
	 * 拼装礼品名称
	 * @param list 兑换详情礼品
	 * @return	拼装之后的礼品名称
	 */
	private String getProductName(List<ClerkRedemptionDetailGift> list){
		// Precondition: the list is non-empty, otherwise the substring below gets a negative end
		// index and throws.
		String giftList = "";
		for(ClerkRedemptionDetailGift redemptionGiftInfo : list){
			giftList += redemptionGiftInfo.getGiftName() + "||";
		}
		// Removes the trailing "||", so one gift "A" gives "A" and gifts "A","B" give "A||B".
		return giftList.substring(0, giftList.length() - 2);
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.account_order_detail;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Drops the cached detail when leaving by home, but unlike outToRefresh sets no result
			// for the caller.
			accountModel.setQueryClerkRedemptionDetailResult(null);
			this.finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			break;
		}
		// The parent handler still runs after the home case finishes the page.
		return super.onMenuItemSelected(featureId, item);
	}
	
}
