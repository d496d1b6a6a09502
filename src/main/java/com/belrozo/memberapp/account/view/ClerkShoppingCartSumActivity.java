/*
 * Shows a summary of the gifts held in AccountModel's selected list, their point totals and the
 * consignee details, then submits the redemption. onCreate fills the consignee views from
 * AccountModel. If the model has no consignee result yet, it first fetches one in the background
 * and stores it. If there is still none, initConsigneeInfo builds one from the user profile and
 * store info. Tapping Modify opens ConsigneeInfoActivity with request code 1, and a saved result
 * there re-renders the views from the model. Next step validates name, phone and address, asks for
 * confirmation, calls redeemClerkGift, then opens OrderGeneratedActivity.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkGiftInfo;
import com.belrozo.memberapp.account.beans.RedeemClerkGiftResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkConsigneeInfoResult;
import com.belrozo.memberapp.account.component.AccountRedeemTipDialog;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ClickUtil;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_clerk_shopping_cart_sum)
public class ClerkShoppingCartSumActivity extends BaseActivity {

	@Inject
	private AccountModel accountModel;

	@Inject
	private AccountService accountService;

	@Inject
	private SecurityModel securityModel;

	@InjectView(R.id.cost_points)
	private TextView costPointsTxt;

	@InjectResource(R.string.please_input_your_address)
	private String addressUnvalid;

	@InjectView(R.id.listViewSelectedGifts)
	private ListView listViewSelectedGifts;
	@InjectView(R.id.textViewModify)
	private TextView textViewModify;
	@InjectView(R.id.textViewConsigneeName)
	private TextView textViewConsigneeName;
	@InjectView(R.id.textViewConsigneePhone)
	private TextView textViewConsigneePhone;
	@InjectView(R.id.textViewConsigneeAddress)
	private TextView textViewConsigneeAddress;
	@InjectView(R.id.buttonNextStep)
	private Button buttonNextStep;
	private MyAdapter adapter;

	@InjectResource(R.string.completeCustomerProfile_cityUnvaild)
	private String unvaildCityMessage;

	@InjectResource(R.string.completeCustomerProfile_countryUnvaild)
	private String unvaildCountryMessage;

	@InjectResource(R.string.completeCustomerProfile_provinceUnvaild)
	private String unvaildProvinceMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		initData();
		initListView();
	}

	/**
	 * Fetches consignee info only when the model has none, so returning to this screen reuses the
	 * earlier result instead of requesting again.
	 */
	private void initData() {
		if (accountModel.getRetrieveClerkConsigneeInfoResult() == null) {
			final BaseAsyncTask<RetrieveClerkConsigneeInfoResult> asyncTask = new BaseAsyncTask<RetrieveClerkConsigneeInfoResult>(
					this) {
				@Override
				protected RetrieveClerkConsigneeInfoResult doRequest() {
					return accountService.retrieveClerkConsigneeInfo();
				}

				@Override
				protected void handleResult(final RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfoResult) {
					accountModel.setRetrieveClerkConsigneeInfoResult(retrieveClerkConsigneeInfoResult);
				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					// The views are filled here, after handleResult may have stored the fetched
					// result; if nothing was stored, initConsigneeInfo builds a default.
					initConsigneeInfo();
				}
			};
			asyncTask.execute();
		} else {
			initConsigneeInfo();
		}
	}

	private void initConsigneeInfo() {
		// Without both the user profile and the store info nothing is rendered, even if the model
		// already holds a consignee result.
		if (securityModel.getUserProfile() != null && securityModel.getStoreInfo() != null) {
			RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfoResult = accountModel
					.getRetrieveClerkConsigneeInfoResult();
			// Default consignee: the profile's name and phone, plus an address joined from the
			// store's city, county and street with no separator. It is stored in the model, so the
			// next-step checks and ConsigneeInfoActivity both see it.
			if (retrieveClerkConsigneeInfoResult == null) {
				retrieveClerkConsigneeInfoResult = new RetrieveClerkConsigneeInfoResult();
				// 收货人
				retrieveClerkConsigneeInfoResult.setConsigneeName(securityModel.getUserProfile().getFullName() + "");

				// 手机
				retrieveClerkConsigneeInfoResult.setConsigneePhoneNumber(securityModel.getUserProfile()
						.getPhoneNumber() + "");

				// 地址(市县及详细地址)
				retrieveClerkConsigneeInfoResult.setConsigneeAddress(securityModel.getStoreInfo().getCityName()
						+ securityModel.getStoreInfo().getCountyName() + securityModel.getStoreInfo().getAddress());

				accountModel.setRetrieveClerkConsigneeInfoResult(retrieveClerkConsigneeInfoResult);
			}
			textViewConsigneeName.setText(retrieveClerkConsigneeInfoResult.getConsigneeName() + "");
			textViewConsigneePhone.setText(retrieveClerkConsigneeInfoResult.getConsigneePhoneNumber() + "");
			// The shown address joins province, city, county and detailed address. Only the
			// detailed address is sent by redeemClerkGift below.
			textViewConsigneeAddress.setText(retrieveClerkConsigneeInfoResult.getProvinceName()
					+ retrieveClerkConsigneeInfoResult.getCityName() + retrieveClerkConsigneeInfoResult.getCountyName()
					+ retrieveClerkConsigneeInfoResult.getConsigneeAddress());
		}

	}

	private void initListView() {
		adapter = new MyAdapter();
		listViewSelectedGifts.setAdapter(adapter);
		// The points total is formatted by MathUtils, coloured red and followed by a fixed unit
		// label in the content colour.
		costPointsTxt.setText(HtmlUtil
				.setResourcesContext(this)
				.add(MathUtils.getFormateNumber(accountModel.getCostPointsSum() + ""), R.color.red_number)
				.add("\u5065\u5eb7\u5e01", R.color.content_text).getSpanned());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 is the one onTextViewModifyClick uses, and result code 1 is set only by
		// ConsigneeInfoActivity's save. Leaving that screen through home gives a cancelled result
		// and is ignored, so data is read only when it carries the extra.
		if (1 == requestCode && 1 == resultCode) {
			boolean saveConsigneeInfo = data.getBooleanExtra("saveConsigneeInfo", false);
			if (saveConsigneeInfo) {
				// ConsigneeInfoActivity has already written the edited details into AccountModel,
				// so re-rendering reads them from there.
				initConsigneeInfo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onTextViewModifyClick(View view) {
		startActivityForResult(new Intent(this, ConsigneeInfoActivity.class), 1);
	}

	public void onButtonNextStepClick(View view) {
		// Ignores a rapid second tap, so one press cannot open two confirm dialogs or send two
		// redeem requests.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		final RetrieveClerkConsigneeInfoResult retrieveClerkConsigneeInfoResult = accountModel
				.getRetrieveClerkConsigneeInfoResult();
		// With no consignee info in the model, or a failing name or phone check, the tap does
		// nothing further.
		if (retrieveClerkConsigneeInfoResult != null) {
			if (ValidationUtils.isChinaName(this, retrieveClerkConsigneeInfoResult.getConsigneeName())
					&& ValidationUtils.isPhoneNumber(this, retrieveClerkConsigneeInfoResult.getConsigneePhoneNumber())) {
				if (!StringUtils.hasText(retrieveClerkConsigneeInfoResult.getConsigneeAddress())) {
					toastWarnMessage(addressUnvalid);
				} else {
					// The redeem request is sent only after the confirm button of this dialog is
					// pressed.
					final AccountRedeemTipDialog dialog = new AccountRedeemTipDialog(this, R.style.MyDialog);
					dialog.show();
					dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							final BaseAsyncTask<RedeemClerkGiftResult> asyncTask = new BaseAsyncTask<RedeemClerkGiftResult>(
									ClerkShoppingCartSumActivity.this) {
								@Override
								protected RedeemClerkGiftResult doRequest() {
									// Uses the consignee object captured when Next step was
									// tapped, and the selected gifts serialised by AccountModel.
									// The three literal "-" arguments fill the remaining
									// parameters.
									RedeemClerkGiftResult redeemClerkGiftResult = accountService.redeemClerkGift(
											retrieveClerkConsigneeInfoResult.getConsigneeName(),
											retrieveClerkConsigneeInfoResult.getConsigneePhoneNumber(),
											retrieveClerkConsigneeInfoResult.getConsigneeAddress(), accountModel
													.getSelectedGiftListString(), "-", "-", "-");
									return redeemClerkGiftResult;
								}

								@Override
								protected void handleResult(final RedeemClerkGiftResult redeemClerkGiftResult) {
									// The result is stored in the model before
									// OrderGeneratedActivity starts. Calling finish means back
									// navigation does not return to the submitted cart.
									accountModel.setRedeemClerkGiftResult(redeemClerkGiftResult);
									startActivity(new Intent(ClerkShoppingCartSumActivity.this,
											OrderGeneratedActivity.class));
									finish();
								}
							};
							asyncTask.execute();

						}
					});
				}
			}
		}

	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.my_shopping_cart;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Navigates up to the parent activity, then still passes the item to the superclass.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Reads AccountModel's selected gift list on every call, so the rows always match the model.
	 * Item objects and ids are not used (null and 0).
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return accountModel.getSelectedGiftList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				// Inflated without a parent on first use only; recycled rows are re-bound below.
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.account_item_clerk_shopping_cart_sum, null);
			}
			ClerkGiftInfo clerkGift = accountModel.getSelectedGiftList().get(position);
			TextView textViewPositin = (TextView) view.findViewById(R.id.textViewPositin);
			TextView textViewGiftName = (TextView) view.findViewById(R.id.textViewGiftName);
			TextView textViewAmount = (TextView) view.findViewById(R.id.textViewAmount);
			TextView textViewNeedPoints = (TextView) view.findViewById(R.id.textViewNeedPoints);
			// Row numbers start at 1, so position 0 shows "1".
			textViewPositin.setText((position + 1) + "");
			textViewGiftName.setText(clerkGift.getGiftName());
			textViewAmount.setText(clerkGift.getCount() + "");
			// Row points are amount times count, both parsed as ints. For example, amount "50" and
			// count "3" give "150" for MathUtils to format. A non-numeric value throws
			// NumberFormatException.
			textViewNeedPoints.setText(MathUtils
					.getFormateNumber(String.valueOf(Integer.parseInt(clerkGift.getAmount())
							* Integer.parseInt(clerkGift.getCount()))));
			return view;
		}
	}
}
