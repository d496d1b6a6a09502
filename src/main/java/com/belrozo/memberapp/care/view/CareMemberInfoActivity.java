/*
 * Care member detail screen. On creation it fetches the details for the member id held in the
 * shared CareModel, on a BaseAsyncTask. It then passes the result, the care service and the id to
 * a new CareNMemberInfoFragment and places the fragment in the layout. The id must already be set
 * by CareMemberActivity before this screen starts.
 */
package com.belrozo.memberapp.care.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.care.beans.RetrieveMemCareDetailResult;
import com.belrozo.memberapp.care.model.CareModel;
import com.belrozo.memberapp.care.service.CareService;
import com.belrozo.memberapp.care.view.fragment.CareNMemberInfoFragment;
import com.google.inject.Inject;

import roboguice.inject.ContentView;

/**
 * 会员关怀_会员信息页
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@ContentView(R.layout.care_fgm_member_info)
public class CareMemberInfoActivity extends BaseFragmentActivity {

	@Inject
	private CareService careService;

	@Inject
	private CareModel careModel;

	private CareNMemberInfoFragment careNMemberInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarBackground(BLUE_ACTION_BAR);

		initData();

	}

	private void initData() {
		// A new fragment is created on every onCreate, so each launch fetches and shows fresh
		// data.
		careNMemberInfoFragment = new CareNMemberInfoFragment();
		BaseAsyncTask<RetrieveMemCareDetailResult> asyncTask = new BaseAsyncTask<RetrieveMemCareDetailResult>(
				this) {

			@Override
			protected RetrieveMemCareDetailResult doRequest() {
				// Uses the id stored by CareMemberActivity.onClick. If nothing was stored, the
				// request is sent with a null id.
				return careService.retrieveMemCareDetail(careModel
						.getCareMemberId());
			}

			@Override
			protected void handleResult(
					RetrieveMemCareDetailResult retrieveMemCareDetailResult) {
				// All three values are set before the transaction is committed, so the fragment
				// has its data, the service and the id when it is attached.
				careNMemberInfoFragment
						.setRetrieveMemCareDetailResult(retrieveMemCareDetailResult);
				careNMemberInfoFragment.setCareService(careService);
				careNMemberInfoFragment.setCareMemberId(careModel
						.getCareMemberId());
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.fragmentMemberInfo,
								careNMemberInfoFragment).commit();
			}
		};

		asyncTask.execute();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.care_member;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Home navigates up to the parent activity, then still falls through to the superclass
			// handler.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
		}
		return super.onMenuItemSelected(featureId, item);
	}

}
