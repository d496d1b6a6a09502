/*
 * Shows the member's name, phone and available points from the shared RedeemModel, a summary of
 * the selected gifts, and a list fragment filled with those gifts. Confirming first checks
 * canRedeem, then chains two background requests: one fetches a redeem serial number, and the
 * other redeems the gifts with that serial. The second request stores its result on the model and
 * moves to the success screen. A flag stops the confirm button from starting the chain twice. The
 * back button and the action bar home item close the screen with the same animation.
 */
package com.belrozo.memberapp.redeem.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.belrozo.memberapp.redeem.beans.RedeemGiftResult;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.view.fragments.RedeemListFragmentConfirmGifts;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_fgm_confirm_gifts)
public class RedeemConfirmGiftsActivity extends BaseFragmentActivity{
	
	@InjectView(R.id.buttonBack)
	private Button buttonBack;
	@InjectView(R.id.buttonDetermine)
	private Button buttonDetermine;
	
	@InjectView(R.id.textViewRedeemConfirmGiftsName)
	private TextView textViewRedeemConfirmGiftsName;
	@InjectView(R.id.textViewRedeemConfirmGiftsPhone)
	private TextView textViewRedeemConfirmGiftsPhone;
	@InjectView(R.id.textViewRedeemConfirmGiftsAvailablePoints)
	private TextView textViewRedeemConfirmGiftsAvailablePoints;
	@InjectView(R.id.textViewPreview)
	private TextView textViewPreview;
	
	private RedeemListFragmentConfirmGifts fragment;
	
	@Inject
	private RedeemService redeemService;
	@Inject
	private RedeemModel redeemModel;
	@Inject
	private CommonService commonService;
	
	/**
	 * Set to true when a confirm starts the request chain and cleared only in the second request's
	 * onFinally; while it is true, further confirm clicks return at once.
	 */
	private boolean isHangding = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		
		// The fragment is created here, before initData runs, because initData hands the selected
		// gifts to this same instance.
		fragment = new RedeemListFragmentConfirmGifts();
		getSupportFragmentManager().beginTransaction().replace(R.id.listViewFragmentComfirmGifts, fragment).commit();
		initData();
	}
	private void initData(){
		textViewRedeemConfirmGiftsName.setText(redeemModel.getMemberName());
		textViewRedeemConfirmGiftsPhone.setText(redeemModel.getPhoneNumber());
		// Builds one styled line from three pieces: a label, the available points formatted by
		// getFormateNumber in red, and a points suffix.
		textViewRedeemConfirmGiftsAvailablePoints.setText(HtmlUtil.setResourcesContext(getApplicationContext())
				.add(R.string.member_blance, 0).add(MathUtils.getFormateNumber(redeemModel.getAvailablePoints())
						, R.color.red).add(R.string.points, 0).getSpanned());
		// Preview line: the number of selected gifts in blue, then the total points they need,
		// formatted in red. With 3 gifts selected, the blue part reads "3".
		textViewPreview.setText(HtmlUtil.setResourcesContext(getApplicationContext())
				.add(R.string.this_time, R.color.content_text)
				.add(redeemModel.getSelectedGiftsList().size() + "", R.color.blue_number)
				.add(R.string.gifts_need_poins, R.color.content_text)
				.add(MathUtils.getFormateNumber(redeemModel.getSelectedGiftsNeedPoints() + ""), R.color.red_number)
				.getSpanned());
		fragment.setSelectedGifts(redeemModel.getSelectedGiftsList());
	}
	
	
	
	public void onRedeemConfirmGiftsBackButtonClick(View view){
		this.finish();
		overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
	}
	public void onRedeemConfirmGiftsDetermineButtonClick(View view){
		redeemModel.setContext(getApplicationContext());
		redeemModel.setSelectedGiftsMap(redeemModel.getSelectedGiftsMap());
		// When points are short, only a warning toast is shown and no request is sent.
		if(!redeemModel.canRedeem()){
			toastWarnMessage(this.getResources().getString(R.string.points_not_enough));
		}else{
			if(isHangding)
				return;
			isHangding = true;
			
			BaseAsyncTask<QuerySerialNumberResult> asyncTask1 = new BaseAsyncTask<QuerySerialNumberResult>(this){
				@Override
				protected QuerySerialNumberResult doRequest() {
					// The serial type's numeric code is turned into a string by appending it to
					// "".
					return commonService.querySerialNumber(SerialType.REDEEM.getType() + "");
				}
				@Override
				protected void handleResult(final QuerySerialNumberResult querySerialNumberResult) {
					// The redeem request is built inside the first task's handleResult, so it runs
					// only after a serial number has arrived and can use it.
					BaseAsyncTask<RedeemGiftResult> asyncTask2 = new BaseAsyncTask<RedeemGiftResult>(RedeemConfirmGiftsActivity.this){
						@Override
						protected RedeemGiftResult doRequest() {
							return redeemService.redeemGift(redeemModel.getPhoneNumber(), querySerialNumberResult.getSerialNumber(), redeemModel.getSelectedGiftsString());
						}
						@Override
						protected void handleResult(RedeemGiftResult redeemGiftResult) {
							// The result goes onto the shared model before the success screen
							// starts. This screen then finishes, so going back from the success
							// screen skips the confirm step.
							redeemModel.setRedeemGiftResult(redeemGiftResult);
							startActivity(new Intent(getApplicationContext(), RedeemSucceedActivity.class));
							finish();
						}
						@Override
						protected void onFinally() throws RuntimeException {
							super.onFinally();
							isHangding = false;
						}
					};
					asyncTask2.execute();
				};
			};
			asyncTask1.execute();
		}
		
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.comfirm_gifts;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()){
		// The home item closes the screen with the same exit animation as the back button, and the
		// item is still passed to super afterwards.
		case android.R.id.home :
			finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	
	
}
