/*
 * Shows one gift being redeemed for points, lets the member pick a delivery address and places the
 * redeem order. initData reads the member info, gift and camp number from the intent and fills the
 * labels, then loads the addresses if member info is present. addressList is shared state:
 * loadAddressList refills it when the screen opens and again on an AddressRefreshEvent after a new
 * address is added, and the adapter's selected position indexes into it. A next-step click runs
 * validateAddress and then submitRedeemOrder, which opens the finished screen with the member's
 * available points reduced.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.adapter.MemberAddressAdapter;
import com.belrozo.memberapp.model.AddressRefreshEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.me.activity.ModifyOrNewReceiverInfoActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.LinearLayoutListView;
import com.belrozo.memberapp.utils.ActivityNavigator;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Redeem product Confirmation of information 兑换商品_信息确认
 */

public class ConfirmExchangeInformationActivity extends BaseActivity
		implements View.OnClickListener {

	/** 商品名称 */
	private TextView tv_exchange_product_info_name;
	/** 商品消耗积分 */
	private TextView tv_exchange_product_info_score;
	/** 当前总积分 */
	private TextView tv_exchange_product_info_total_score;
	/** 添加新地址 */
	private TextView tv_add_new_address;
	/** 列表 */
	private LinearLayoutListView ll_listview;
	/** 下一步 */
	private Button btn_exchange_product_info_next_step;
	/** 收货地址列表Adapter */
	private MemberAddressAdapter addressAdapter;
	/** 收货地址 */
	private List<MemberAddress> addressList = new ArrayList<MemberAddress>();

	/** 会员基本信息 */
	private MyMemberInfo myMemberInfo;

	/** 兑换商品 */
	private ExchangeGift exchangeGift;

	/**
	 * Created lazily by showAlertDialog and reused for every later alert on this screen.
	 */
	private AlertDialogFragment alertDialog;

	/**
	 * Read from the "CAMPNUMKEY" extra (0 when absent) and sent with the order.
	 */
	private long campNum;
	@Override
	public int getLayoutId() {
		return R.layout.activity_confirm_exchange_information;
	}

	/**
	 * Checks run in order: first an empty list, then no selection (negative position). Only when
	 * both pass is the order sent, which keeps the index that submitRedeemOrder reads from
	 * addressList valid.
	 */
	private void validateAddress() {

		if (addressList.size() == 0) {
			showAlertDialog(getString(R.string.tips_please_add_address));
			return;
		} else if (addressAdapter.getSelectedPosition() < 0) {
			showAlertDialog(getString(R.string.tips_please_select_shipping_address));
			return;
		}
		else {
			submitRedeemOrder();
		}
	}

private void loadAddressList() {
	// The list is emptied before the request, so a reload replaces the rows instead of appending
	// to them, and it stays empty while the request is pending.
	addressList.clear();
	if (addressAdapter != null) {
		addressAdapter.setNeedsDefaultSelect(true);
	}
	ApiRequests.fetchMemberAddresses(myMemberInfo.getMemberId(), new ProgressSubscriber(new ResultCallback() {
		@Override
		public void onSuccess(Object object) {
			ApiResult data = (ApiResult) object;
			// The body is treated as an ArrayList of addresses; a null or empty body leaves the
			// list empty and only shows a toast.
			if (data.body() != null && ((ArrayList) data.body()).size() > 0) {
				addressList.addAll((Collection) data.body());
				// The list view is redrawn from the adapter after the rows are added, and a
				// divider view is then appended below them.
				ll_listview.refresh();
				if (addressList.size() != 0) {
					View divider_line = View.inflate(context,
							R.layout.divider_line_layout, null);
					ll_listview.addView(divider_line);
				}
			} else {
				toastMsgShort("没有收货地址数据");
			}
		}
		@Override
		public void onFailure(BaseResponse bizError) {
			toastMsgLong(bizError.getMessage());
		}
	}, context), "findDeliveryAddressListByMemberId");
}


	/**
	 * 点击下一步, 提交数据到服务器
	 */
	private void submitRedeemOrder() {
		// With no account (none stored either) the order cannot be placed: the login page opens.
		if (getAccountIfNone2Login() == null) return;

		// The loading dialog is dismissed in both callbacks below, so each path closes it.
		showLoadingDialog2();
		// The API takes a list of gifts, so the single gift is wrapped in a one-element list.
		List<ExchangeGift> giftList = new ArrayList<ExchangeGift>();
		giftList.add(exchangeGift);
		// Every address field comes from the selected entry; validateAddress has already ensured
		// that a selection exists.
		ApiRequests.placeExchangeOrder("MEMBER", myMemberInfo.getMemberId(),
				account.getOrgId(), account.getMemberId(), campNum, "COMPANY", addressList.get(addressAdapter.getSelectedPosition()).getProvinceId(),
				addressList.get(addressAdapter.getSelectedPosition()).getCityId(),
				addressList.get(addressAdapter.getSelectedPosition()).getCountyId(),
				addressList.get(addressAdapter.getSelectedPosition()).getStreet(),
				addressList.get(addressAdapter.getSelectedPosition()).getConsignee(),
				addressList.get(addressAdapter.getSelectedPosition()).getAddress(),
				addressList.get(addressAdapter.getSelectedPosition()).getPhone(), "", giftList,
				"", new ProgressSubscriber(new ResultCallback() {
					@Override
					public void onSuccess(Object object) {
						dismissLoadingDialog2();
						ApiResult data = (ApiResult) object;
						// Only a non-empty list body counts as success; anything else shows a
						// failure alert and the screen stays open.
						if (data.body() != null && ((ArrayList) data.body()).size() > 0) {
							Intent intent = new Intent(context,
									FinishedExchangeProductActivity.class);
							// Deducts the gift's points locally for the next screen. For example,
							// available "500" and redeem points 120 give "380", and an empty value
							// gives "0".
							myMemberInfo.setPoiAvailableValue(!TextUtils.isEmpty(myMemberInfo.getPoiAvailableValue())?
									"" + (Long.parseLong(myMemberInfo.getPoiAvailableValue()) - exchangeGift.getRedeemPoints()):"0");
							// These extra keys match the ones initData reads, so the finished
							// screen receives the same member and gift.
							intent.putExtra("MEMBERINFOKEY", myMemberInfo);
							intent.putExtra("EXCHANGEPRODUCTKEY", (Serializable) exchangeGift);
							if (account != null) {
								intent.putExtra("KEYACCOUNT", account);
							}
							startActivity(intent);
						} else {
							showAlertDialog("兑换失败");
						}
					}

					@Override
					public void onFailure(BaseResponse bizError) {
						dismissLoadingDialog2();
						toastMsgLong(bizError.getMessage());
					}
				}), "createRedeemOrder");
	}

	private String describeGift(ExchangeGift data) {
		return null;
	}
	@Override
	public void initData() {
		if (getIntent() != null) {
			// The labels below read exchangeGift unconditionally, so callers must supply the
			// "EXCHANGEPRODUCTKEY" extra.
			myMemberInfo = (MyMemberInfo) getIntent().getSerializableExtra(
					"MEMBERINFOKEY");
			exchangeGift = (ExchangeGift) getIntent().getSerializableExtra(
					"EXCHANGEPRODUCTKEY");
			campNum = getIntent().getLongExtra("CAMPNUMKEY", 0);
		}
		tv_exchange_product_info_name.setText("" + exchangeGift.getPrizeName());
		tv_exchange_product_info_score.setText("" + exchangeGift.getRedeemPoints());
		tv_exchange_product_info_total_score.setText(getString(R.string.cur_total_credit, exchangeGift.getRedeemPoints()));
		// Without member info no addresses load, so the next step always stops at the add-address
		// alert.
		if (myMemberInfo != null)
			loadAddressList();
	}

	@Override
	public void initView() {
		// initData writes into these views, so they must be looked up before it runs.
		titleNameText
				.setText(getResources().getString(R.string.tips_confirm_exchange_info));
		tv_exchange_product_info_name = (TextView) findRootViewById(R.id.tv_exchange_product_info_name);
		tv_exchange_product_info_score = (TextView) findRootViewById(R.id.tv_exchange_product_info_score);
		tv_exchange_product_info_total_score = (TextView) findRootViewById(R.id.tv_exchange_product_info_total_score);
		tv_add_new_address = (TextView) findRootViewById(R.id.tv_add_new_address);
		ll_listview = (LinearLayoutListView) findRootViewById(R.id.ll_listview);
		btn_exchange_product_info_next_step = (Button) findRootViewById(R.id.btn_exchange_product_info_next_step);
		tv_add_new_address.setOnClickListener(this);
		btn_exchange_product_info_next_step.setOnClickListener(this);
		// The adapter is given addressList, and ll_listview.refresh() redraws its rows after
		// loadAddressList changes the list.
		addressAdapter = new MemberAddressAdapter(context, addressList, 3);
		ll_listview.setAdapter(addressAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exchange_product_info_next_step:
			validateAddress();
			break;
		case R.id.tv_add_new_address:
			// Opens the receiver-info screen with the member's phone, id and name. Returning here
			// relies on the AddressRefreshEvent handler to reload the list.
			Bundle bundle = new Bundle();
			bundle.putInt("source", 3);
			bundle.putString("member_phone_num", myMemberInfo.getMobilePhone());
			bundle.putLong("fields_member_id", myMemberInfo.getMemberId());
			bundle.putString("name", myMemberInfo.getMemberName());
			bundle.putInt("intent", 0);
			ActivityNavigator.launch(context,
					ModifyOrNewReceiverInfoActivity.class,
					bundle, "");
			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AddressRefreshEvent addressRefresh) {
		// Reloads only when the event's flag is set and the member is known, because
		// loadAddressList needs the member id.
		if (addressRefresh.getFlag() && myMemberInfo != null) {
			loadAddressList();
		}
	}

	private void showAlertDialog(String title)
	{
		// No fragment transaction is started once the activity is destroyed, finishing or unable
		// to update its state.
		if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
			return;
		}
		if (alertDialog == null) {
			alertDialog = new AlertDialogFragment(false);
		}
		// The dialog cannot be cancelled, so only the positive button closes it.
		alertDialog.setCancelable(false);
		alertDialog.setText(title);
		alertDialog.setIcon(R.drawable.dialog_scan_fail_icon);
		alertDialog.setBtnPositiveBackground(R.drawable.btn_green_selector);
		alertDialog.setPositiveButtonListener(R.string.got_it, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismissAllowingStateLoss();
			}
		});
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialogFragment = alertDialog;
		// commitAllowingStateLoss lets the dialog be added even after the activity's state has
		// been saved.
		transaction.add(dialogFragment, dialogFragment.getTag()).commitAllowingStateLoss();
	}

}
