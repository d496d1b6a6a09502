/*
 * Shows the order summary for gifts redeemed under an activity and submits the order. The selected
 * gifts, their count, the total points and the consignee's name, phone and address are all read
 * from the injected ActivitiesModel. Submitting checks the consignee fields, then chains two
 * background tasks: the first fetches a redeem serial number, and its handleResult starts the
 * second, which places the order. When the order task returns, a dialog shows the order number;
 * its only button returns to the home screen, resets the model and finishes this activity.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityOrderResult;
import com.belrozo.memberapp.activities.beans.ValidateTradePasswordWithActivityResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.activities.view.fragments.RedeemListFragmentRedeemSucceed;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.beans.QuerySerialNumberResult;
import com.belrozo.memberapp.common.enums.SerialType;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.ClickUtil;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 参加活动订单兑换 - 订单详情
 * 
 */
@ContentView(R.layout.activities_act_order_redeem_detail)
public class PointRedeemOrderDetailActivity extends BaseFragmentActivity {

	/**
	 * Shared state for the redeem flow; gifts, points and consignee data are read from it, and it
	 * is reset when the user leaves through the dialog.
	 */
	@Inject
	private ActivitiesModel activitiesModel;

	@Inject
	private ActivitiesService activitiesService;

	@Inject
	private CommonService commonService;

	@Inject
	private OrderRedeemService orderRedeemService;
	// 订单提交成功提示
	@InjectResource(R.string.order_succeed_message)
	private String orderSucceedMessage;
	// 完成
	@InjectResource(R.string.order_finish)
	private String orderFinish;
	@InjectResource(R.string.please_complete_consignee_inof)
	private String addressUnvalid;

	/** [完成] */
	@InjectView(R.id.buttonSubmit)
	private Button buttonSubmit;
	/** [修改] */
	@InjectView(R.id.textViewModify)
	private TextView textViewModify;
	/** FragmentContainerView */
	@InjectView(R.id.listViewFragmentRedeemSucceed)
	private FrameLayout listViewFragmentRedeemSucceed;
	/** 共需要花费XX积分 */
	@InjectView(R.id.textViewThisTime)
	private TextView textViewThisTime;
	/** 姓名 */
	@InjectView(R.id.textViewConsigneeName)
	private TextView textViewConsigneeName;
	/** 电话 */
	@InjectView(R.id.textViewConsigneePhone)
	private TextView textViewConsigneePhone;
	/** 地址 */
	@InjectView(R.id.textViewConsigneeAddress)
	private TextView textViewConsigneeAddress;
	/** fragment */
	private RedeemListFragmentRedeemSucceed fragment;
	// 提示对话框
	private CustomDialog messageDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initView();
		initData();
	}

	private void initView() {
		// The same dialog instance is shown and cancelled at once so it starts hidden; it is
		// configured and shown again only after a successful order.
		messageDialog = new CustomDialog(PointRedeemOrderDetailActivity.this, R.style.MyDialog);
		messageDialog.show();
		messageDialog.cancel();
		// 监听提示dialog的完成按钮，返回首页
		messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel button doubles as the "完成" button, so this handler is the only way
				// out of the dialog. CLEAR_TOP drops activities above an existing HomeActivity;
				// the model is reset after the new activity is started.
				messageDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				activitiesModel.resetAll();
				overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
				finish();
			}
		});
	}

	/**
	 * Refills the consignee fields whenever the activity returns to the front, so model values
	 * changed on another screen (for example, after the modify link) show here.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		initConsigneeInfo();
	}

	private void initConsigneeInfo() {
		// Does nothing while the model has no consignee data, leaving the layout's default texts.
		if (activitiesModel.getValidateTradePasswordWithActivityResult() != null) {
			// 填写收货人信息
			textViewConsigneeName.setText(activitiesModel.getValidateTradePasswordWithActivityResult().getRecieverName());
			textViewConsigneePhone.setText(activitiesModel.getValidateTradePasswordWithActivityResult().getRecieverPhoneNumber());
			textViewConsigneeAddress.setText(activitiesModel.getValidateTradePasswordWithActivityResult().getRecieverAddress());
		}
	}

	private void initData() {
		// 初始化listview数据
		fragment = new RedeemListFragmentRedeemSucceed();
		// The fragment gets the model's gift list before the transaction is committed.
		fragment.setRedeemGifts(activitiesModel.getRedeemGiftsList());
		// The summary below is built as coloured spans: the gift count in blue and the formatted
		// total points in red, between two string resources.
		getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentRedeemSucceed, fragment).commit();
		// 更新积分信息
		textViewThisTime.setText(HtmlUtil.setResourcesContext(getApplicationContext()).add(R.string.this_time, R.color.content_text)
				.add(activitiesModel.getRedeemGiftsList().size() + "", R.color.blue_number).add(R.string.gifts_need_poins, R.color.content_text)
				.add(MathUtils.getFormateNumber(activitiesModel.getSelectedGiftsNeedPoints() + ""), R.color.red_number).getSpanned());
		initConsigneeInfo();
	}

	/* 修改 */
	public void onTextViewModifyClick(View view) {
		startActivity(new Intent(this, ConsigneeInfoActivity.class));

	}

	// 提交订单
	public void onButtonSubmitClick(View view) {
		// Drops a second tap that ClickUtil reports as too fast, so one tap cannot start two
		// orders.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}

		final ValidateTradePasswordWithActivityResult result = activitiesModel.getValidateTradePasswordWithActivityResult();

		// Checks run in order (Chinese-name format, phone format, then a non-blank address), and
		// the first failure shows the same warning. No request is sent unless all three pass.
		if (!ValidationUtils.isChinaName(null, result.getRecieverName())) {
			toastWarnMessage(addressUnvalid);

		} else if (!ValidationUtils.isPhoneNumber(null, result.getRecieverPhoneNumber())) {
			toastWarnMessage(addressUnvalid);

		} else if (!StringUtils.hasText(result.getRecieverAddress())) {
			toastWarnMessage(addressUnvalid);

		} else {
			// 调用接口 - 流水号
			BaseAsyncTask<QuerySerialNumberResult> asyncTaskSerialNumber = new BaseAsyncTask<QuerySerialNumberResult>(PointRedeemOrderDetailActivity.this) {

				@Override
				protected QuerySerialNumberResult doRequest() {
					// The serial type is passed to the service as a string.
					return commonService.querySerialNumber(SerialType.REDEEM.getType() + "");
				}

				@Override
				protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
					// 调用接口 - 请求兑换商品
					BaseAsyncTask<RedeemGiftWithActivityOrderResult> task = new BaseAsyncTask<RedeemGiftWithActivityOrderResult>(
							PointRedeemOrderDetailActivity.this) {

						@Override
						protected RedeemGiftWithActivityOrderResult doRequest() {
							// Combines the serial number from the first task with the consignee
							// fields and the model's selected-gifts string; the captured outer
							// `result` is the consignee source.
							RedeemGiftWithActivityOrderResult redeemGiftWithOrderResult = activitiesService.redeemGiftWithActivityOrder(
									result.getPhoneNumber(), querySerialNumberResult.getSerialNumber(), result.getRecieverName(),
									result.getRecieverPhoneNumber(), result.getRecieverAddress(), activitiesModel.getSelectedGiftsString());
							// The consignee is saved to the member's profile only when the order
							// reply has code "00". This runs on the same background call, before
							// handleResult, and its return value is ignored.
							if (redeemGiftWithOrderResult != null) {
								// 调用接口 - 添加和修改会员收货人信息
								if ("00".equals(redeemGiftWithOrderResult.getCode())) {
									orderRedeemService.modifyMemberConsignee(result.getPhoneNumber(), result.getRecieverName(), result
											.getRecieverPhoneNumber(), result.getRecieverAddress());
								}
							}
							return redeemGiftWithOrderResult;
						}

						// This parameter shadows the outer `result`; the order number shown comes
						// from the order reply, not from the serial-number lookup.
						@Override
						protected void handleResult(RedeemGiftWithActivityOrderResult result) {
							// 弹出提示
							messageDialog.show();
							messageDialog.setTitle(orderSucceedMessage);
							messageDialog.getMessageTextView().setText(
									HtmlUtil.setResourcesContext(getApplicationContext()).add(R.string.order_number, R.color.content_text)
											.add(result.getSerialNumber(), R.color.blue_number).getSpanned());
							// The cancel button becomes "完成" and the confirm button is hidden, so
							// the user can only take the home-screen path set in initView.
							messageDialog.setCancelText(orderFinish, 0);
							messageDialog.setConfirmVisabel(false);
						}
					};
					task.execute();
				}
			};
			asyncTaskSerialNumber.execute();
		}
	}

	protected int getActionBarTitleResId() {
		return R.string.activities_order_redeem;
	}

	/**
	 * Up navigation goes to the parent activity in the same task, and the base class still handles
	 * the item afterwards.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home: {
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
