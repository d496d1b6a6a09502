/*
 * Lets a user pick a store and a position type and enter a verification code on a store-position
 * switch screen. initView finds the views and sets their click handlers, and initData then adds
 * the radio listener that maps the checked button to positionType. Tapping the store name opens
 * CommonStoreNameActivity, and any StoreInfo received on the EventBus main thread fills the store
 * name view. The verify-code and change buttons only check that the needed fields are filled and
 * show a toast when they are not. A click on title_left_tv or the back key opens LoginActivity and
 * finishes the other activities.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.TimeButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchStorePositionActivity extends BaseActivity implements View.OnClickListener
{
	private RadioGroup positionTypeGroup;
	private EditText verifyCodeEdit;
	private Button changeButton;
	private TimeButton verifyCodeButton;
	private AlertDialogFragment alertDialog;
	private Handler uiHandler;
	private TextView storeNameView;
	/**
	 * Starts at "2", the same value the manager radio button sets, so it holds a value before any
	 * check change.
	 */
	private String positionType = "2";
	private StoreInfo selectedStore;
	private int unusedValue;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_switch_store_position;
	}
	
	@Override
	public void initData()
	{
		uiHandler = new Handler();
		// Uses positionTypeGroup assigned in initView, so initView must run before this; a checked
		// id other than the two listed leaves positionType unchanged.
		positionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
					case R.id.rb_position_store_manager:
						positionType = "2";
						break;
					case R.id.rb_position_clerk:
						positionType = "3";
						break;
				}
			}
		});
	}
	
	@Override
	public void initView()
	{
		titleNameText.setText(R.string.switch_store_position);
		titleLeftImage.setOnClickListener(this);
		storeNameView = (TextView) findViewById(R.id.tv_store_name);
		storeNameView.setOnClickListener(this);
		positionTypeGroup = (RadioGroup) findViewById(R.id.rg_position_type);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeButton = (TimeButton) findViewById(R.id.btn_get_verify_code);
		verifyCodeButton.setStart(false);
		verifyCodeButton.setOnClickListener(this);
		changeButton = (Button) findViewById(R.id.btn_change);
		changeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_left_tv:
				startActivity(new Intent(context, LoginActivity.class));
				AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
				break;
			case R.id.tv_store_name:
				// The search type is set on the class before the launch, not passed in the Intent.
				CommonStoreNameActivity.setStoreSearchType("0");
				startActivity(new Intent(context, CommonStoreNameActivity.class));
				break;
			case R.id.btn_get_verify_code:
				checkStoreName();
				break;
			case R.id.btn_change:
				checkStoreNameAndCode();
				break;
		}
	}
	
	/**
	 * 验证输入
	 */
	private void checkStoreName()
	{
		// Only an empty store name is acted on; a filled name leads to no further action here.
		if (storeNameView.getText().toString().equals(""))
		{
			toastMsgShort(R.string.tips_select_store_name);
		}
	}
	
	/**
	 * 验证输入
	 */
	private void checkStoreNameAndCode()
	{
		// The store name is checked before the code, so only the first empty field gets a toast.
		if (storeNameView.getText().toString().equals(""))
		{
			toastMsgShort(R.string.tips_select_store_name);
		}
		else if (verifyCodeEdit.getText().toString().equals(""))
		{
			toastMsgShort(R.string.tips_empty_valideCode);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the countdown button's timer after super.onDestroy and drops the reference.
		verifyCodeButton.stop();
		verifyCodeButton = null;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(StoreInfo store)
	{
		// The event arrives on the main thread, so the view is set directly; a null store would
		// throw at getOrgName.
		super.onEventMainThread(store);
		selectedStore = store;
		storeNameView.setText(selectedStore.getOrgName());
	}
	
	/**
	 * 显示提示并跳回登录
	 */
	private void showMessageAndLogin(String message)
	{
		// Each guard returns without showing anything when the activity is destroyed, finishing or
		// not in an updatable state.
		if (destroyed)
		{
			return;
		}
		if (isFinishing())
		{
			return;
		}
		// 确保当前Activity状态正确
		if (!isCanUpdateStateEnable())
		{
			return;
		}
		// The confirm button dismisses the dialog and goes to LoginActivity, finishing the others;
		// the negative button gets an empty label and no listener.
		showAlertDialog(R.drawable.dialog_ok_icon, message, "知道了",
				new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						dismissAlertDialog();
						startActivity(new Intent(context, LoginActivity.class));
						AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
					}
				}, "", null);
	}
	
	private void dismissAlertDialog()
	{
		if (alertDialog != null)
		{
			// Allowing state loss lets dismissal run even after state is saved; clearing the field
			// makes a second call do nothing.
			alertDialog.dismissAllowingStateLoss();
			alertDialog = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			startActivity(new Intent(context, LoginActivity.class));
			AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
			// Returns false without calling super, so the inherited back handling is skipped once
			// login is opened.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showAlertDialog(int icon, String message,
			String buttonMessage, View.OnClickListener onClickListener,
			String contentButton, View.OnClickListener contentButtonListener)
	{
		if (destroyed)
		{
			return;
		}
		// 当前Activity状态不可用时不显示提示框
		if (isFinishing())
		{
			return;
		}
		// 确保当前Activity状态正确
		if (!isCanUpdateStateEnable())
		{
			return;
		}
		// Any previous dialog is dismissed first, so alertDialog holds at most one dialog.
		dismissAlertDialog();
		alertDialog = new AlertDialogFragment();
		alertDialog.setIcon(icon).setText(message)
				.setPositiveButtonListener(buttonMessage, onClickListener)
				.setNegativeButtonListener(contentButton, contentButtonListener);
		// Committing with state loss allowed keeps the add from throwing after the activity state
		// is saved.
		getSupportFragmentManager().beginTransaction()
				.add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
	}
}
