/*
 * Builds the activities menu. Four fixed entries (points redeem, lottery and two health-express
 * variants) are each hidden when the security model lacks the matching permission code. An async
 * task then fetches the store's activity list by the user's phone number and inflates one extra
 * entry per item. The hasPermission flag is shared between onCreate and that task: onCreate clears
 * it, a non-empty fetched list sets it again, and onFinally reads it to show either the menu
 * container or the tip text. Clicks store values in ActivitiesModel before starting the next
 * screen.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.ActivitiesMenu;
import com.belrozo.memberapp.activities.beans.GetStoreActivityListResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.activities.service.ActivitiesService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activities_act_menu)
public class ActivitiesMenuActivity extends BaseActivity {
	@InjectView(R.id.tipTextView)
	private TextView tipTextView;
	@InjectView(R.id.outLinearLayout)
	private LinearLayout outLinearLayout;
	@InjectView(R.id.menuLyt)
	private LinearLayout menuLyt;
	@Inject
	private ActivitiesService activitiesService;
	@InjectView(R.id.activities_point_redeem_LinearLayout)
	private LinearLayout apointRedeemlinearLayout;
	@InjectView(R.id.activities_lottery_LinearLayout)
	private LinearLayout lotteryLinearLayout;
	@InjectView(R.id.activities_big_health_express_LinearLayout)
	private LinearLayout bheLinearLayout;
	@InjectView(R.id.activities_small_health_express_LinearLayout)
	private LinearLayout sheLinearLayout;

	@Inject
	private SecurityModel securityModel;
	@Inject
	private ActivitiesModel activitiesyModel;

	/**
	 * Starts true. It becomes false only when none of the four fixed permissions is held, and true
	 * again once a non-empty store list arrives.
	 */
	private boolean hasPermission = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		if (!securityModel.hasPermission("APP_ACCRUELOTTERY")) {
			lotteryLinearLayout.setVisibility(View.GONE);
		}
		if (!securityModel.hasPermission("APP_ACCRUEPOINTSREDEEM")) {
			apointRedeemlinearLayout.setVisibility(View.GONE);
		}
		if (!securityModel.hasPermission("APP_HEALTHCAR_B")) {
			bheLinearLayout.setVisibility(View.GONE);
		}
		if (!securityModel.hasPermission("APP_HEALTHCAR_S")) {
			sheLinearLayout.setVisibility(View.GONE);
		}
		// All four codes are checked again here. Only when none is held is the whole fixed block
		// hidden and the flag cleared, so the tip shows unless the store list below brings
		// entries.
		if ((!securityModel.hasPermission("APP_ACCRUEPOINTSREDEEM")) && (!securityModel.hasPermission("APP_ACCRUELOTTERY")) && (!securityModel.hasPermission("APP_HEALTHCAR_S"))
				&& (!securityModel.hasPermission("APP_HEALTHCAR_B"))) {
			outLinearLayout.setVisibility(View.GONE);
			hasPermission = false;
		}
		// Called after the permission checks so that onFinally sees the flag they set.
		initH5Menu();
	}

	private void initH5Menu() {
		// With no profile, no request is made and onFinally never runs. The visibility set in
		// onCreate then stays, and the tip text keeps whatever visibility the layout gives it.
		if (securityModel == null || securityModel.getUserProfile() == null) {
			return;
		}
		BaseAsyncTask<GetStoreActivityListResult> task = new BaseAsyncTask<GetStoreActivityListResult>(this) {
			@Override
			protected GetStoreActivityListResult doRequest() {
				// The request is keyed only by the current profile's phone number.
				return activitiesService.getStoreActivityList(securityModel.getUserProfile().getPhoneNumber());
			}

			@Override
			protected void handleResult(GetStoreActivityListResult result) {

				// A missing return object, a missing list or an empty list all leave the rows and
				// the flag unchanged.
				if (result.getReturnObject() != null && result.getReturnObject().getStoreActivityList() != null && result.getReturnObject().getStoreActivityList().size() > 0) {
					initMenuLayout(result.getReturnObject().getStoreActivityList());
					hasPermission = true;
				}
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// Example: with no fixed permissions and an empty store list, the flag stays false
				// and only the tip is shown; with two store items, the container shows those two
				// rows.
				if (hasPermission) {
					outLinearLayout.setVisibility(View.VISIBLE);
					tipTextView.setVisibility(View.GONE);
				} else {
					outLinearLayout.setVisibility(View.GONE);
					tipTextView.setVisibility(View.VISIBLE);
				}
			}
		};
		task.execute();
	}

	private void initMenuLayout(List<ActivitiesMenu> menuList) {
		for (ActivitiesMenu menu : menuList) {
			// Each item gets its own row inflated with no parent. The bean is stored as the row's
			// tag so that menuItemOnClick can read it back.
			View menuView = LayoutInflater.from(this).inflate(R.layout.activities_lyt_menu_item, null);
			LinearLayout menuLinearLayout = (LinearLayout) menuView.findViewById(R.id.menuLinearLayout);
			menuLinearLayout.setTag(menu);

			TextView menuTextView = (TextView) menuView.findViewById(R.id.menuTextView);
			menuTextView.setText(menu.getActMenuName());
			menuLyt.addView(menuView);
		}
	}

	/**
	 * The cast relies on the tag set in initMenuLayout, so this handler must be bound to the
	 * tagged row. The path and a fixed query string go to StoreH5Acitvity through ActivitiesModel,
	 * not through the intent.
	 */
	public void menuItemOnClick(View view) {
		ActivitiesMenu menu = (ActivitiesMenu) view.getTag();

		activitiesyModel.setH5Url(menu.getActMenuPath());
		activitiesyModel.setH5Parameter("?phoneSysType=android");
		Intent intent = new Intent(this, StoreH5Acitvity.class);
		startActivity(intent);
	}

	public void pointRedeemOnclick(View view) {
		Intent intent = new Intent(this, PointRedeemInputPhoneActivity.class);
		startActivity(intent);
	}

	public void lotteryOnclick(View view) {
		Intent intent = new Intent(this, LotteryActivity.class);
		startActivity(intent);
	}

	public void bigHealthExpressOnclick(View view) {
		// Both health-express variants start the same HealthExpressInputPhoneActivity; only the
		// code written to ActivitiesModel, B here and S below, differs.
		activitiesyModel.setActiviesCode("B");
		Intent intent = new Intent(this, HealthExpressInputPhoneActivity.class);
		startActivity(intent);
	}

	public void smallHealthExpressOnclick(View view) {
		activitiesyModel.setActiviesCode("S");
		Intent intent = new Intent(this, HealthExpressInputPhoneActivity.class);
		startActivity(intent);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.activities;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// After navigating up, the event is still passed on to the superclass.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
