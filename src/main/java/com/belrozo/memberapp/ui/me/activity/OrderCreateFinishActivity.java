/*
 * Shows the order numbers produced by an order. initView reads the "orderNo" extra through
 * getLoadingDialog, and initData splits it on '|' into one text row per non-empty part. The tips
 * block appears only when there is more than one row, so initView has to run before initData.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * 订单生成完成
 */
public class OrderCreateFinishActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout tipsLayout;
	private String orderNo;

	public final static String ORDER_NO_KEY = "orderNo";
	private LinearLayout orderNoContainer;

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_finish;
	}

	@Override
	public void initData() {
		if(orderNo!=null){
			// For example, "A|B||" yields rows A and B, and tips become visible.
			String[] orderNoArray = orderNo.split("\\|");
			for(int i=0;i<orderNoArray.length;i++){
				if(!TextUtils.isEmpty(orderNoArray[i])){
					TextView view = (TextView) View.inflate(context,R.layout.order_no_text,null);
					view.setText(orderNoArray[i]);
					orderNoContainer.addView(view);
				}
			}
			if(orderNoContainer.getChildCount()>1){
				tipsLayout.setVisibility(View.VISIBLE);
			}
		}else{
			toastMsgShort("订单编号为空！");
		}
	}

	@Override
	public void initView() {
		getLoadingDialog();
		titleNameText.setText(R.string.order_create);
		orderNoContainer = (LinearLayout) findRootViewById(R.id.ll_order_no);
		tipsLayout = (LinearLayout) findRootViewById(R.id.ll_tips);
		findRootViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_finish:
				finish();
				break;
		}
	}

	private void getLoadingDialog() {
		Bundle bundle = getIntent().getExtras();
		// Expects the extras to be present; a missing key leaves orderNo null, and initData then
		// shows a toast.
		orderNo = bundle.getString(ORDER_NO_KEY);
	}
}
