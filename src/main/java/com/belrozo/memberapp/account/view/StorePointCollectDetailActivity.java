/*
 * Shows the store's product and gift point values and lets the user collect them. Each step runs
 * as a background BaseAsyncTask that calls the injected AccountService and then updates the views
 * in handleResult. The values are fetched once in onCreate. The collect handler takes a View, as a
 * click handler does, and starts a second request.
 */
package com.belrozo.memberapp.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.QueryStorePointsCollectionInfoResult;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 门店积分归集: the store's product and gift points, and the button that collects them.
 */
@ContentView(R.layout.account_act_store_point_collect_detail)
public class StorePointCollectDetailActivity extends BaseActivity {

	@InjectView(R.id.product_points_text)
	private TextView productPointsText;

	@InjectView(R.id.gift_points_text)
	private TextView giftPointsText;

	@InjectView(R.id.collect_points_btn)
	private Button collectPointsBtn;

	@Inject
	private AccountService accountService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// Runs once per creation, so the values shown are not refreshed after collecting.
		new BaseAsyncTask<QueryStorePointsCollectionInfoResult>(this) {
			@Override
			protected QueryStorePointsCollectionInfoResult doRequest() {
				return accountService.queryStorePointsCollectionInfo();
			}

			@Override
			protected void handleResult(QueryStorePointsCollectionInfoResult result) {
				productPointsText.setText(result.getProductPoints());
				giftPointsText.setText(result.getGiftPoints());
			}
		}.execute();
	}

	public void collectPointsBtnOnClickListener(View view) {
		new BaseAsyncTask<CommonResult>(this) {
			@Override
			protected CommonResult doRequest() {
				return accountService.CollectStorePoints();
			}

			@Override
			protected void handleResult(CommonResult result) {
				// Disabling the button once a result arrives stops a repeat collection from this
				// instance; a recreated screen builds the button from the layout again.
				collectPointsBtn.setEnabled(false);
				Toast.makeText(context, R.string.collect_points_succeed, Toast.LENGTH_LONG).show();
			}
		}.execute();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_point_collect;
	}
}
