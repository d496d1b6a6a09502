/*
 * Care member list screen with two tabs: members not yet cared for and members already cared for.
 * Each tab loads its list in a BaseAsyncTask. The first load attaches the tab's fragment, and
 * later loads only refresh it. The "not yet" tab reloads on every onResume and whenever it is
 * selected; the other tab reloads each time it is selected. Tapping a member stores the id in the
 * shared CareModel before opening CareMemberInfoActivity, which reads it from there.
 */
package com.belrozo.memberapp.care.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.care.beans.CareMember;
import com.belrozo.memberapp.care.beans.QueryMemCareResult;
import com.belrozo.memberapp.care.model.CareModel;
import com.belrozo.memberapp.care.service.CareService;
import com.belrozo.memberapp.care.view.fragment.CareNMemberListFragment;
import com.belrozo.memberapp.care.view.fragment.CareYMemberListFragment;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 会员关怀_会员列表
 * 
 */
@ContentView(R.layout.care_fgm_member)
public class CareMemberActivity extends BaseFragmentActivity implements
		CareNMemberListFragment.CareNMemberListFragmentInterface {

	@Inject
	private CareService careService;

	@Inject
	private CareModel careModel;

	@InjectView(android.R.id.tabhost)
	TabHost tabHost;

	private CareNMemberListFragment careNMemberListFragment;
	private CareYMemberListFragment careYMemberListFragment;

	// tab ids
	private static final int STATE_TAB_N = 1;
	/**
	 * These numbers become the string tab ids ("1" and "2"), and the tab change listener compares
	 * against them.
	 */
	private static final int STATE_TAB_Y = 2;

	/**
	 * Record whether each fragment has already been put into its tab container. This decides
	 * between a replace transaction and a refresh.
	 */
	private boolean isFragmentNInit = false;
	private boolean isFragmentYInit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarBackground(BLUE_ACTION_BAR);

		tabHost.setup();
		tabHost.addTab(setUpTabButtonToTabSpec("未关怀", String.valueOf(STATE_TAB_N))
				.setContent(R.id.tabCareN));
		tabHost.addTab(setUpTabButtonToTabSpec("已关怀", String.valueOf(STATE_TAB_Y))
				.setContent(R.id.tabCareY));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Any tab id other than "1" is treated as the "already cared" tab.
				if (String.valueOf(STATE_TAB_N).equals(tabId)) {
					initCareNMember();
				} else {
					initCareYMember();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the "not yet" list is fetched again after returning from the
		// detail screen.
		initCareNMember();
		super.onResume();
	}

	private void initCareNMember() {
		// The fragment is created once and reused, so the init flag and its data survive repeated
		// loads.
		if (careNMemberListFragment == null) {
			careNMemberListFragment = new CareNMemberListFragment();
		}
		BaseAsyncTask<QueryMemCareResult> asyncTaskCareN = new BaseAsyncTask<QueryMemCareResult>(
				this) {
			@Override
			protected QueryMemCareResult doRequest() {
				// The "not yet" tab queries with care type "0". The other tab uses "1".
				return careService.queryMemCare("0");
			}

			@Override
			protected void handleResult(QueryMemCareResult queryMemCareResultN) {
				List<CareMember> careMembers;
				// A missing list becomes an empty one, so the fragment is never given null.
				if (queryMemCareResultN.getCareMemberList() == null) {
					careMembers = new ArrayList<CareMember>();
				} else {
					careMembers = queryMemCareResultN.getCareMemberList();
				}
				careNMemberListFragment.setCareMemberList(careMembers);
				// The first load attaches the fragment with replace and sets the flag. Later loads
				// only notify it, which avoids a new transaction on each refresh.
				if (isFragmentNInit) {
					careNMemberListFragment.notifyDataSetChanged();
				} else {
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.tabCareN, careNMemberListFragment)
							.commit();
					isFragmentNInit = true;
				}

			}
		};
		asyncTaskCareN.execute();
	}

	private void initCareYMember() {
		if (careYMemberListFragment == null) {
			careYMemberListFragment = new CareYMemberListFragment();
		}
		BaseAsyncTask<QueryMemCareResult> asyncTaskCareY = new BaseAsyncTask<QueryMemCareResult>(
				this) {

			@Override
			protected QueryMemCareResult doRequest() {
				return careService.queryMemCare("1");
			}

			@Override
			protected void handleResult(QueryMemCareResult queryMemCareResultY) {
				List<CareMember> careMembers;
				if (queryMemCareResultY.getCareMemberList() == null) {
					careMembers = new ArrayList<CareMember>();
				} else {
					careMembers = queryMemCareResultY.getCareMemberList();
				}
				careYMemberListFragment.setCareMemberList(careMembers);
				if (isFragmentYInit) {
					careYMemberListFragment.notifyDataSetChanged();
				} else {
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.tabCareY, careYMemberListFragment)
							.commit();
					isFragmentYInit = true;
				}

			}
		};
		asyncTaskCareY.execute();
	}

	/**
	 * Inflates a custom tab button layout, sets its label, and uses that view as the indicator for
	 * a tab spec with the given id.
	 */
	private TabHost.TabSpec setUpTabButtonToTabSpec(String tabName, String tabId) {
		View v = getLayoutInflater().inflate(R.layout.care_lyt_member_tab_button, null);
		TextView tabButton = (TextView) v.findViewById(R.id.label);
		tabButton.setText(tabName);
		TabHost.TabSpec spec = tabHost.newTabSpec(tabId).setIndicator(v);
		return spec;
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.care_member;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Home goes up to the parent activity. The call then still falls through to the superclass
		// handler.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * The id must be stored in CareModel before starting the activity, because
	 * CareMemberInfoActivity reads it from there in its request.
	 */
	@Override
	public void onClick(String careMemberId) {
		careModel.setCareMemberId(careMemberId);
		startActivity(new Intent(this, CareMemberInfoActivity.class));
	}
}
