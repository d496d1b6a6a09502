/*
 * Shows the store managers fetched from AccountService as a list and opens
 * SaveStoreManagerInfoActivity to add a manager or to edit a tapped one. The two screens share the
 * selected manager through AccountModel. This screen clears it on create and on resume, so the add
 * menu item opens the editor in add mode, and a row tap stores the chosen manager just before
 * starting the editor. Each row view carries its position as a tag, which the row tap uses to
 * index the list loaded from the server.
 */
package com.belrozo.memberapp.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.RetrieveStoreManagerListResult;
import com.belrozo.memberapp.account.beans.StoreManager;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_store_manager_management)
public class StoreManagerManagementActivity extends BaseActivity{
	@InjectView(R.id.storeManagerListView)
	private ListView userListView;
	/**
	 * The same list the adapter's rows are built from, so a row position indexes it directly.
	 */
	private List<StoreManager> storeManagerList = new ArrayList<StoreManager>();
	@InjectResource(R.string.userManagement_status_audit)
	private String audit;
	@InjectResource(R.string.userManagement_status_inUse)
	private String inUse;
	@InjectResource(R.string.userManagement_status_block)
	private String block;
	@InjectResource(R.color.green_number)
	private int green;
	@InjectResource(R.color.red_number)
	private int red;
	@InjectResource(R.color.blue_number)
	private int blue;
	@Inject
	private AccountService accountService;
	@Inject
	private AccountModel accountModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		accountModel.setStoreManager(null);
		prepareData(this);
	}
	
	@Override
	protected void onResume() {
		// Clears the selection on return, so a later add does not open the manager that was just
		// edited.
		accountModel.setStoreManager(null);
		super.onResume();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.shop_manager_management;
	}
	/**
	 * Fetches the managers in the background and maps each one to a row holding full name, phone
	 * number, store name and status name. A null or empty list leaves the list view without a new
	 * adapter.
	 */
	private void prepareData(final Context context){
		BaseAsyncTask<RetrieveStoreManagerListResult> task = new BaseAsyncTask<RetrieveStoreManagerListResult>(this) {
			@Override
			protected RetrieveStoreManagerListResult doRequest() {
				return accountService.retrieveStoreManagerList();
			}
			@Override
			protected void handleResult(	RetrieveStoreManagerListResult result) {
				storeManagerList = result.getStoreManagerList();
				if(storeManagerList!=null&&storeManagerList.size()>0){
					List<HashMap<String,String>> listItem=new ArrayList<HashMap<String,String>>();
					for(StoreManager storeManager:storeManagerList){
						HashMap<String,String> map=new HashMap<String,String>();
						map.put("fullName", storeManager.getFullName());
						map.put("phoneNumber", storeManager.getPhoneNumber());
						map.put("storeName", storeManager.getStoreName());
						map.put("status", storeManager.getStatusName());
						listItem.add(map);
					}
					SimpleAdapter userListApapt=new UserListApapt(
							context, 
							listItem,
							R.layout.account_lyt_shop_manager_child_list,
							new String[]{"fullName", "phoneNumber","storeName","status"},
							new int[]{R.id.shopManager_fullName,R.id.shopManager_phoenNumber,R.id.shopManager_storeName,R.id.shopManager_status});
					userListView.setAdapter(userListApapt);
				}
			}
		};
		task.execute();
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.userManagement_new).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent intent=new Intent(StoreManagerManagementActivity.this,SaveStoreManagerInfoActivity.class);
				startActivity(intent);
				return true;
			}
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	/**
	 * Relies on the tapped view carrying the position tag set in getView; the position is parsed
	 * back from its text form.
	 */
	public void userItemOnclick(View view){
		int position = Integer.valueOf(view.getTag().toString());
		StoreManager storeManager = storeManagerList.get(position);
		accountModel.setStoreManager(storeManager);
		startActivity(new Intent(this,SaveStoreManagerInfoActivity.class));
	}
	/**
	 * Colors each row's status text by comparing it with the status resource strings: the audit
	 * text turns blue, the in-use text green, and any other text, including unknown ones, red.
	 */
	public class UserListApapt extends SimpleAdapter{

		public UserListApapt(Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=super.getView(position, convertView, parent);
			// Tags every row with its position, whether the view is new or recycled, so a row tap
			// finds the right manager.
			view.setTag(position);
			TextView status=(TextView)view.findViewById(R.id.shopManager_status);
			int color ;
			if(audit.equals(status.getText().toString())){
				color = blue;
			}else if(inUse.equals(status.getText().toString())){
				color = green;
			}else{
				color = red;
			}
			status.setTextColor(color);
			return view ;
		}
	}
}
