/*
 * Lists the store's clerks and opens SaveClerkInfoActivity either to edit one of them or to add a
 * new one. The list is fetched again in every onResume, so it reflects changes made on the edit
 * screen once the user returns. The edit screen's input travels through the injected AppModel, not
 * intent extras. For a tapped clerk, the details are fetched first, and then its phone and detail
 * result are stored there before the screen starts; the add button clears both instead.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.RetrieveClerkDetailResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkListResult;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.model.AppModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 店员管理: the store's clerks; a clerk opens with its details for editing, the add button opens
 * an empty form.
 */
@ContentView(R.layout.account_act_user_management)
public class UserManagementActivity extends BaseActivity {

	@InjectView(R.id.clerk_list)
	private ListView clerkListView;

	@Inject
	private AccountService accountService;

	@Inject
	private AppModel appModel;

	/**
	 * Rows are built from this list in order, so a tapped row's position is its index here; each
	 * refresh replaces the whole list.
	 */
	private List<RetrieveClerkListResult.Clerk> clerks = new ArrayList<RetrieveClerkListResult.Clerk>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		clerkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openClerk(clerks.get(position).getPhoneNumber());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		new BaseAsyncTask<RetrieveClerkListResult>(this) {
			@Override
			protected RetrieveClerkListResult doRequest() {
				return accountService.retrieveClerkList();
			}

			@Override
			protected void handleResult(RetrieveClerkListResult result) {
				// A null list from the service becomes an empty one, so the loop and the tap
				// handler see no rows instead of failing.
				clerks = result.getClerkList() != null ? result.getClerkList() : new ArrayList<RetrieveClerkListResult.Clerk>();
				List<String> rows = new ArrayList<String>();
				for (RetrieveClerkListResult.Clerk clerk : clerks) {
					rows.add(clerk.getFullName() + "  " + clerk.getPhoneNumber());
				}
				clerkListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
			}
		}.execute();
	}

	private void openClerk(final String phoneNumber) {
		new BaseAsyncTask<RetrieveClerkDetailResult>(this) {
			@Override
			protected RetrieveClerkDetailResult doRequest() {
				return accountService.retrieveClerkDetail(phoneNumber);
			}

			@Override
			protected void handleResult(RetrieveClerkDetailResult result) {
				// Both values are stored only after the detail request has produced a result, and
				// before the edit screen is started.
				appModel.setClerkPhone(phoneNumber);
				appModel.setRetrieveClerkDetailResult(result);
				startActivity(new Intent(context, SaveClerkInfoActivity.class));
			}
		}.execute();
	}

	public void addClerkBtnOnClickListener(View view) {
		// Without this clearing, the phone and details of the last opened clerk would stay in
		// AppModel.
		appModel.setClerkPhone(null);
		appModel.setRetrieveClerkDetailResult(null);
		startActivity(new Intent(this, SaveClerkInfoActivity.class));
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.user_management;
	}
}
