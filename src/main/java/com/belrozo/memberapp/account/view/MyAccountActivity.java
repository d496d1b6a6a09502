/*
 * Shows the account screen as a tab host whose two gift tabs, the exchange list and the order
 * list, are added only once the account amount has been fetched and stored in accountModel. The
 * selected gifts live in accountModel: the cart button checks them before opening the shopping
 * cart, and leaving through the home button or the back key clears them.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.RetrieveUserAccountAmountResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.home.view.components.TabManager;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 我的账户activity
 */
@ContentView(R.layout.account_act_my_account)
public class MyAccountActivity extends BaseFragmentActivity implements TabManager.AccountTabButtonOnClickListener, ClerkGiftListFragment.ClerkGiftListFragmentInterface {
	@InjectView(android.R.id.tabhost) TabHost tabHost;
	@InjectView(R.id.tabLinearLayout) LinearLayout tabLinearLayout;
	@Inject AccountModel accountModel;
	@Inject AccountService accountService;
	@Inject SecurityModel securityModel;
	TabManager tabManager;
	@InjectResource(R.string.my_exchange) String myExchange;
	@InjectResource(R.string.my_order) String myOrder;
	/**
	 * Passed empty to TabManager; nothing in this class adds to it.
	 */
	private Map<String, HomeActivity.CurrentTagFragmentViewButtonOnClickListener> onClickListenerMap = new HashMap<String, HomeActivity.CurrentTagFragmentViewButtonOnClickListener>();

	/**
	 * 当前activity的标题
	 */
	@Override
	protected int getActionBarTitleResId() { return R.string.my_account;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		
		// setup() must run before TabManager adds any tab to the host.
		tabHost.setup();
		tabManager = new TabManager(this, tabHost, android.R.id.tabcontent, onClickListenerMap);    
		new BaseAsyncTask<RetrieveUserAccountAmountResult>(this) { // the gifts tab shows the clerk's gift points and lists the gifts once they are known
			@Override
			protected RetrieveUserAccountAmountResult doRequest() {
				return accountService.retrieveUserAccountAmount();
			}
			@Override
			protected void handleResult(RetrieveUserAccountAmountResult result) {
				accountModel.setRetrieveUserAccountAmountResult(result);
				// Each tab's tag is its label text, as set up in setUpTabButtonToTabSpec.
				tabManager.addTab(setUpTabButtonToTabSpec(myExchange), ClerkGiftListFragment.class, null);
				tabManager.addTab(setUpTabButtonToTabSpec(myOrder), ClerkGiftOrderListFragment.class, null); 
			}
		}.execute();
		if (savedInstanceState != null) {
			// Reselects the tab whose tag, which is its label text, was stored under the key
			// "tab".
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}

	//设置tab按钮
	private TabHost.TabSpec setUpTabButtonToTabSpec(String tabName) {
		// Inflated without a parent; the tab host takes it as the tab's indicator view.
		View v = getLayoutInflater().inflate(R.layout.account_lyt_my_account_tab_button, null);
		TextView tabButton = (TextView) v.findViewById(R.id.label);
		tabButton.setText(tabName);
		// The label doubles as the tab tag, so the two tab names have to differ.
		TabHost.TabSpec spec = tabHost.newTabSpec(tabName).setIndicator(v);
		return spec;
	}

	@Override
	public void accountTabButtonOnClick(String tabNameString, View view) {
	}

	@Override
	public void onSelectGift(int size) {
		
	}
	public void toShoppingCartBtnOnclick(View v) {
		// An empty selection only warns; a non-empty one opens the cart only if canRedeem allows
		// it.
		if (accountModel.isSelectedGiftsEmpty()) {
			toastWarnMessage("请选择要兑换的礼品");
		} else {
			if (accountModel.canRedeem(this)) {
				Intent intent = new Intent(this, ClerkShoppingCartActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 返回Home键
	 */
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Navigation is started first and the cache cleared after it in the same call; the
			// item still goes on to the base class.
			NavUtils.navigateUpFromSameTask(this);
			//返回首页时, 清除选中礼品
			accountModel.clearSelectedGiftCache();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回上一页时, 清除选中的礼品
			accountModel.clearSelectedGiftCache();
		}
		// The back key is not consumed here and goes on to the base class.
		return super.onKeyDown(keyCode, event);
	}
}
