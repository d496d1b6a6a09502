/*
 * Lets a user add a new store manager or change an existing one's status, reading the manager to
 * edit from the shared AccountModel that StoreManagerManagementActivity fills in. A null manager
 * means add mode with every field editable; otherwise the phone, name and store number are locked
 * and only the status buttons change. The store number is looked up through SecurityService to
 * fill in the store name. Saving needs that name, so a save with no name first runs the lookup and
 * saves only after it succeeds. The save result is shown in a dialog whose cancel button leads
 * back to the manager list.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.StoreManager;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.ClickUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.beans.RetrieveStoreInfoResult;
import com.belrozo.memberapp.security.service.SecurityService;
import com.google.inject.Inject;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_save_store_manager_info)
public class SaveStoreManagerInfoActivity extends BaseActivity{
	@InjectView(R.id.saveStoreManager_name)
	private BaseInputView nameEditText;
	@InjectView(R.id.saveStoreManager_storeName)
	private TextView storeName;
	@InjectView(R.id.saveStoreManager_phone)
	private BaseInputView phoneEditText;
	@InjectView(R.id.saveStoreManager_store_no)
	private BaseInputView storeNoEditText;
	@InjectView(R.id.auditBtn)
	private Button auditBtn;
	@InjectView(R.id.inUseBtn)
	private Button inUseBtn;
	@InjectView(R.id.blockBtn)
	private Button blockBtn;
	@InjectResource(R.drawable.icon_unselected)
	private Drawable unselected;
	@InjectResource(R.drawable.icon_selected)
	private Drawable selected;
	@InjectResource(R.color.label_color)
	private int darkText;
	@InjectResource(R.color.viewfinder_frame)
	private int black;
	@InjectResource(R.string.please_input_store_number)
	private String unvalidStoreNumber;
	/**
	 * Status code sent on save. It starts as "2", the code of the button initView highlights for a
	 * new manager, and is replaced by the stored status or by the tag of a tapped status button.
	 */
	private String accountStatus = "2";
	/**
	 * Store number captured when a lookup starts; the background request reads it from here.
	 */
	private String storeNumber;
	private StoreManager storeManager;
	@Inject
	private AccountService accountService;
	@Inject
	private SecurityService securityService;
	@Inject
	private AccountModel accountModel;
	/**
	 * Cleared when an existing manager is loaded, and sent to the server as the text "true" or
	 * "false".
	 */
	private boolean isAdd = true;
	private CustomDialog messageDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		storeManager = accountModel.getStoreManager();
		messageDialog=new CustomDialog(this, R.style.MyDialog);
		messageDialog.show();
		messageDialog.cancel();
		// The result dialog hides its confirm button, so this listener is how it closes. With a
		// standard launch mode, CLEAR_TOP finishes and recreates the list activity already on the
		// stack, and its onCreate then reloads the list.
		messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
				Intent intent=new Intent(SaveStoreManagerInfoActivity.this,StoreManagerManagementActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		initView();
	}
	private void initView(){
		// The audit button only shows a status here and is made unclickable before any status is
		// applied.
		auditBtn.setClickable(false);
		if(storeManager!=null){
			isAdd = false;
			phoneEditText.setText(storeManager.getPhoneNumber());
			storeName.setText(storeManager.getStoreName());
			storeNoEditText.setText(storeManager.getStoreNo());
			nameEditText.setText(storeManager.getFullName());
			accountStatus = storeManager.getStatus();
			// When the status is "1" the audit button keeps its look from the layout; any other
			// status greys it, and "2" or "3" highlights the matching button.
			if(!"1".equals(accountStatus)){
				auditBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
				auditBtn.setTextColor(darkText);
			}
			if("2".equals(accountStatus)){
				inUseBtn.setBackgroundResource(R.drawable.button_buttonbar_selected);
				inUseBtn.setTextColor(black);
			}else if("3".equals(accountStatus)){
				blockBtn.setBackgroundResource(R.drawable.button_buttonbar_selected);
				blockBtn.setTextColor(black);
			}
			// An existing manager's identity fields are locked, so the status buttons are the only
			// thing left to edit.
			setBaseInputViewNotEditable(phoneEditText);
			setBaseInputViewNotEditable(storeNoEditText);
			setBaseInputViewNotEditable(nameEditText);
		}else{
			auditBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
			auditBtn.setTextColor(darkText);
			inUseBtn.setBackgroundResource(R.drawable.button_buttonbar_selected);
			inUseBtn.setTextColor(black);
		}
		// Three triggers keep the store name in step with the number: any edit clears it, and
		// losing focus or pressing enter or back while a number is present starts a lookup.
		storeNoEditText.getEditText().addTextChangedListener(new StoreNumberTextWatcher());
		storeNoEditText.getEditText().setOnFocusChangeListener(new StoreNumberOnFocusChangeListener());
		storeNoEditText.getEditText().setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("test", keyCode+"");
				if(StringUtils.hasText(storeNoEditText.getText())){
					if(keyCode==KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_BACK){
						searchStore(false);
					}else if(keyCode == KeyEvent.KEYCODE_DEL){
						storeName.setText("");
					}
				}
				// Returning false lets the edit text still handle the key itself.
				return false;
			}
		});
	}
	private void setBaseInputViewNotEditable(BaseInputView view){
		view.setEditable(false);
		view.getEditText().setTextColor(darkText);
		view.setImageVisibility(View.GONE);
	}
	/**
	 * 点击保存按钮
	 * @param view
	 */
	public void customerprofileSaveBtnOnClick(View view){
		// Phone and name are checked by ValidationUtils, and a false result stops the save; an
		// empty store number shows a toast. An empty store name means the current number was never
		// looked up or was edited since, so the lookup runs with commit set and saves only if it
		// succeeds.
		if(!ClickUtil.isFastDoubleClick()){
			String phoneNumber=this.phoneEditText.getText().toString();
			String fullname=this.nameEditText.getText().toString();
			String storeNo = this.storeNoEditText.getText();
			if(!ValidationUtils.isPhoneNumber(this,phoneNumber)||!ValidationUtils.isChinaName(this,fullname)){
				return;
			}
			if(!StringUtils.hasText(storeNo)){
				Toast.makeText(this, unvalidStoreNumber, Toast.LENGTH_LONG).show();
				return;
			}
			if(!StringUtils.hasText(storeName.getText())){
				searchStore(true);
			}else{
				saveInfo();
			}
		}
	}
	private void saveInfo(){
		BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {
			@Override
			protected CommonResult doRequest() {
				Log.w("saveStoreManagerInfo", accountStatus);
				// Every field is read from the views inside the background request, and isAdd is
				// sent as the text "true" or "false".
				return accountService.saveStoreManagerInfo(phoneEditText.getText(), nameEditText.getText(), accountStatus, storeNoEditText.getText(), isAdd+"");
			}
			@Override
			protected void handleResult(CommonResult result) {
				// With the confirm button hidden, the cancel listener set in onCreate is the way
				// out of the dialog, returning the user to the list.
				messageDialog.show();
				messageDialog.setMessage(result.getMessage());
				messageDialog.setConfirmVisabel(false);
			}
		};
		task.execute();
	}
	class StoreNumberOnFocusChangeListener implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus){
				if(StringUtils.hasText(storeNoEditText.getText())){
					searchStore(false);
				}
			}
		}
	}
	/**
	 * Looks up the store for the typed number and writes its name into storeName. The name is
	 * cleared first, so a failed lookup leaves it empty and the next save repeats the lookup. A
	 * rejected result or an exception also clears the store number. With commit true, a successful
	 * lookup goes on to saveInfo: for example, a save with a number but no name runs the lookup,
	 * sets the name, then saves.
	 */
	private void searchStore(final boolean commit){
		// Snapshot the number now so the background request uses the value present when the lookup
		// began.
		storeNumber=storeNoEditText.getText();
		storeName.setText("");
		BaseAsyncTask<RetrieveStoreInfoResult> task = new BaseAsyncTask<RetrieveStoreInfoResult>(this) {
			@Override
			protected RetrieveStoreInfoResult doRequest() {
				return securityService.retrieveStoreInfo(storeNumber);
			}
			@Override
			protected void onSuccess(RetrieveStoreInfoResult t) throws Exception {
				if(validateResult(t)){
					handleResult(t);
				}else{
					storeNoEditText.setText("");
				}
			}
			@Override
			protected void onException(Exception e) throws RuntimeException {
				storeNoEditText.setText("");
				super.onException(e);
			}
			@Override
			protected void handleResult(RetrieveStoreInfoResult result) {
				storeName.setText(result.getStoreName());
				if(commit){
					saveInfo();
				}
			}
		};
		task.execute();
	}
	class StoreNumberTextWatcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any change to the store number clears the store name so the name always matches the
			// current number.
			storeName.setText("");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	/**
	 * Highlights the tapped status button and takes the new status code from its tag, so each
	 * status button must carry a tag. All three are reset first so that exactly one stays
	 * highlighted.
	 */
	public void statusChangeOnClick(View view){
		Button btn = ((Button)view);
		//先设置为非选中
		auditBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
		auditBtn.setTextColor(darkText);
		inUseBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
		inUseBtn.setTextColor(darkText);
		blockBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
		blockBtn.setTextColor(darkText);
		//再设置为选中
		btn.setBackgroundResource(R.drawable.button_buttonbar_selected);
		btn.setTextColor(black);
		accountStatus = view.getTag().toString();
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.shop_manager_management;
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
}
