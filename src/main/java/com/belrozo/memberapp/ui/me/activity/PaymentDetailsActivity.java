/*
 * Shows one account-details entry that arrives serialized under BUNDLE_KEY_ITEM. initView binds
 * the views and initData fills them. A "+" in the points string chooses the incoming labels,
 * otherwise the outgoing ones, and each null field is shown as "未知".
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.StoreAccountDetailsListItem;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * 交易明细
 */
public class PaymentDetailsActivity extends BaseActivity {
	public static final String BUNDLE_KEY_ITEM = "ITEM";
	private StoreAccountDetailsListItem paymentItem;
	private TextView inOrOutView;
	private TextView paymentNumView;
	private TextView typeView;
	private TextView timeView;
	private TextView orderNoView;
	private TextView accountBalanceView;
	private TextView sourceView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_payment_details;
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Without extras paymentItem stays null, and the getter calls that follow need it to
			// be set.
			paymentItem = (StoreAccountDetailsListItem) bundle.getSerializable(BUNDLE_KEY_ITEM);
		}
		String paymentNum = paymentItem.getActual_points();
		// A null or empty amount is shown as "0" and, having no "+", it gets the outgoing labels.
		if(TextUtils.isEmpty(paymentNum)){
			paymentNum = "0";
		}
		//交易类型
		inOrOutView.setText(paymentNum.contains("+")?"入账金额":"出账金额");
		//交易金额
		paymentNumView.setText(paymentNum);
		//类型
		typeView.setText(paymentNum.contains("+")?"会员兑换":"门店兑换");
		//时间
		if(paymentItem.getTxn_dt() != null)
			timeView.setText(paymentItem.getTxn_dt());
		else
			timeView.setText("未知");
		//订单号
		if(paymentItem.getX_txn_sn() != null)
			orderNoView.setText(paymentItem.getX_txn_sn());
		else
			orderNoView.setText("未知");
		//余额
		if(paymentItem.getBh_available_point() != null)
			accountBalanceView.setText(paymentItem.getBh_available_point());
		else
			accountBalanceView.setText("未知");
		//来源
		if(paymentItem.getSource_cd() != null)
			sourceView.setText(paymentItem.getSource_cd());
		else
			sourceView.setText("未知");
	}

	@Override
	public void initView() {
		titleNameText.setText(R.string.payment_details);

		inOrOutView = (TextView) findRootViewById(R.id.in_or_out);
		paymentNumView = (TextView) findRootViewById(R.id.payment_num);
		typeView = (TextView) findRootViewById(R.id.tv_type);
		timeView = (TextView) findRootViewById(R.id.tv_time);
		orderNoView = (TextView) findRootViewById(R.id.tv_order_no);
		accountBalanceView = (TextView) findRootViewById(R.id.tv_account_balance);
		sourceView = (TextView) findRootViewById(R.id.tv_order_source);
	}
}
