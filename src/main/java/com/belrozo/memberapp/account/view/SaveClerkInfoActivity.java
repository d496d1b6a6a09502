/*
 * Edits or creates a store clerk: phone, name, account status and per-role permission toggles,
 * which it then sends to AccountService. onCreate reads the clerk phone and detail cached in
 * AppModel. When both are present, initView fills the form from them; otherwise it treats the
 * screen as new and fetches the available roles in the background. Both paths fill the roles map
 * from role name to role ID, which the save handler reads to build the role list. View tags carry
 * state: each role layout's tag holds "0" or "1", and each status button's tag holds the status
 * code copied into accountStatus.
 */
package com.belrozo.memberapp.account.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkBaseRole;
import com.belrozo.memberapp.account.beans.ClerkRole;
import com.belrozo.memberapp.account.beans.RetrieveClerkDetailResult;
import com.belrozo.memberapp.account.beans.RetrieveClerkRoleListResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.ClickUtil;
import com.belrozo.memberapp.common.utils.ValidationUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_save_clerk_info)
public class SaveClerkInfoActivity extends BaseActivity {
	//查询
	private static final String APP_QUERY = "(店员)查询";
	//产品手册
	private static final String APP_PRODUCT_MANUAL = "(店员)产品手册";
	//经营管家
	private static final String APP_RUN_MANAGER = "(店员)经营管家";
	@Inject
	private AccountService accountService;
	@Inject
	private AccountModel accountModel;
	@Inject
	private AppModel appModel;
	
	@InjectView(R.id.saveClerk_phone)
	private EditText phoneEditText;
	@InjectView(R.id.saveClerk_name)
	private EditText nameEditText;
	@InjectView(R.id.saveClerk_buttonDelete)
	private ImageButton deleteBtn;
	@InjectView(R.id.auditBtn)
	private Button auditBtn;
	@InjectView(R.id.inUseBtn)
	private Button inUseBtn;
	@InjectView(R.id.blockBtn)
	private Button blockBtn;
	@InjectView(R.id.saveClerk_job)
	private TextView jobEditText;
	@InjectView(R.id.productImageView)
	private ImageView productImageView;
	@InjectView(R.id.productTextView)
	private TextView productTextView;
	@InjectView(R.id.queryImageView)
	private ImageView queryImageView;
	@InjectView(R.id.queryTextView)
	private TextView queryTextView;
	@InjectView(R.id.managementImageView)
	private ImageView managementImageView;
	@InjectView(R.id.managementTextView)
	private TextView managementTextView;
	@InjectView(R.id.careImageView)
	private ImageView careImageView;
	@InjectView(R.id.careTextView)
	private TextView careTextView;
	@InjectView(R.id.searchAuthBth)
	private ImageView searchAuthBth;
	@InjectView(R.id.manualBtn)
	private ImageView manualBtn;
	@InjectView(R.id.managementBtn)
	private ImageView managementBtn;
	@InjectView(R.id.careAuthBtn)
	private ImageView careAuthBtn;
	@InjectView(R.id.productLinearLayout)
	private LinearLayout productLinearLayout;
	@InjectView(R.id.queryLinearLayout)
	private LinearLayout queryLinearLayout;
	@InjectView(R.id.managementLinearLayout)
	private LinearLayout managementLinearLayout;
	@InjectView(R.id.careLinearLayout)
	private LinearLayout careLinearLayout;
	@InjectResource(R.color.viewfinder_frame)
	private int black;
	@InjectResource(R.color.label_color)
	private int darkText;
	@InjectResource(R.drawable.icon_selected)
	private Drawable selected;
	@InjectResource(R.drawable.icon_unselected)
	private Drawable unselected;
	@InjectResource(R.string.completeCustomerProfile_unvaildName)
	private String unvaildNameMessage;
	@InjectResource(R.string.saveClerkInfo_clerk)
	private String clerk;
	/**
	 * Role name to role ID, cleared and refilled by whichever loading path runs. Saving looks up
	 * the three names above, and a name that is missing yields the text null in the role list.
	 */
	private Map<String,String> roles = new HashMap<String,String>();
	/**
	 * Status code sent on save. It starts at "2", matching the in-use button that the new-clerk
	 * path highlights, and is overwritten from the loaded detail or by statusChangeOnClick.
	 */
	private String accountStatus = "2";
	private CustomDialog messageDialog;
	/**
	 * Together with the detail below, it is read from AppModel in onCreate and decides between
	 * edit mode and new mode in initView.
	 */
	private String clerkPhone;
	private RetrieveClerkDetailResult retrieveClerkDetailResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		retrieveClerkDetailResult = appModel.getRetrieveClerkDetailResult();
		clerkPhone = appModel.getClerkPhone();
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onImageButtonClick();
				
			}
		});
		nameEditText.addTextChangedListener(textWatcher);
		// The dialog is shown and cancelled straight away, so it starts hidden, and it is reused
		// for every save result.
		messageDialog = new CustomDialog(this,R.style.MyDialog);
		messageDialog.show();
		messageDialog.cancel();
		messageDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
				// UserManagementActivity in the task instead of stacking another copy.
				Intent intent = new Intent(SaveClerkInfoActivity.this,UserManagementActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		
		// Runs after the text watcher is attached, so setting the loaded name also passes through
		// it.
		initView();
	}
	
	private void initView(){
		// The audit button can show a state but cannot be tapped.
		auditBtn.setClickable(false);
		
		//如果电话号码存在
		if(StringUtils.hasText(clerkPhone)&&retrieveClerkDetailResult!=null){
			phoneEditText.setText(clerkPhone);
			phoneEditText.setEnabled(false);
			phoneEditText.setTextColor(darkText);
			deleteBtn.setVisibility(View.VISIBLE);
			nameEditText.setText(retrieveClerkDetailResult.getFullName());
			String joeTitle = retrieveClerkDetailResult.getJobTitle();
			if(StringUtils.hasText(joeTitle)){
				jobEditText.setText(joeTitle);
			}else{
				jobEditText.setText(clerk);
			}
			// The detail's status drives the buttons: anything but "1" dims the audit button, "2"
			// highlights in-use and "3" highlights block. Any other value leaves those two buttons
			// as the layout drew them.
			accountStatus = retrieveClerkDetailResult.getAccountStatus();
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
			// Every role from the detail is recorded in roles, but only the three known names
			// reveal a layout. A role marked as granted is switched on by performClick, which
			// fires the layout's click as a tap would.
			List<ClerkRole> clerkRoleList = retrieveClerkDetailResult.getClerkRoleList();
			roles.clear();
			for (ClerkRole clerkRole : clerkRoleList) {
				roles.put(clerkRole.getRoleName(), clerkRole.getRoleID());
				String name = clerkRole.getRoleName();
				LinearLayout layout = null;
				if(APP_QUERY.equals(name)){
					queryLinearLayout.setVisibility(View.VISIBLE);
					layout = queryLinearLayout;
				}else if(APP_PRODUCT_MANUAL.equals(name)){
					productLinearLayout.setVisibility(View.VISIBLE);
					layout = productLinearLayout;
				}else if(APP_RUN_MANAGER.equals(name)){
					managementLinearLayout.setVisibility(View.VISIBLE);
					layout = managementLinearLayout;
				}
				
				if(layout!=null&&clerkRole.getIsRole()){
					layout.performClick();
				}
			}
		}else{//如果是新增
			// New clerk: the product and query layouts are clicked once each, so they start
			// toggled from their layout state, and the highlighted in-use button matches the
			// default accountStatus "2".
			productLinearLayout.performClick();
			queryLinearLayout.performClick();
			deleteBtn.setVisibility(View.INVISIBLE);
			auditBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
			auditBtn.setTextColor(darkText);
			inUseBtn.setBackgroundResource(R.drawable.button_buttonbar_selected);
			inUseBtn.setTextColor(black);
			// The role list comes from the server in the background. Its handler rebuilds roles
			// and reveals layouts for the known names but toggles none of them.
			BaseAsyncTask<RetrieveClerkRoleListResult> task = new BaseAsyncTask<RetrieveClerkRoleListResult>(this) {

				@Override
				protected RetrieveClerkRoleListResult doRequest() {
					return accountService.retrieveClerkRoleList();
				}

				@Override
				protected void handleResult(
						RetrieveClerkRoleListResult result) {
					List<ClerkBaseRole>  roleList = result.getRoleList();
					roles.clear();
					for (ClerkBaseRole clerkBaseRole : roleList) {
						roles.put(clerkBaseRole.getRoleName(), clerkBaseRole.getRoleID());
						String name = clerkBaseRole.getRoleName();
						if(APP_QUERY.equals(name)){
							queryLinearLayout.setVisibility(View.VISIBLE);
						}else if(APP_PRODUCT_MANUAL.equals(name)){
							productLinearLayout.setVisibility(View.VISIBLE);
						}else if(APP_RUN_MANAGER.equals(name)){
							managementLinearLayout.setVisibility(View.VISIBLE);
						}
					}
					
				}
			};
			task.execute();
		}
	}
	
	
	protected void onImageButtonClick() {
		nameEditText.setText("");
	}

	/**
	 * Created as a field at construction, so it exists before onCreate attaches it. It shows the
	 * delete button only while the name has at least one character.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s.length()<1){
				deleteBtn.setVisibility(View.INVISIBLE);
			}else{
				deleteBtn.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected int getActionBarTitleResId() {
		return R.string.user_management;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * 提交店员信息
	 * @param view
	 */
	public void customerprofileSaveBtnOnClick(View view){
		// Nothing happens when ClickUtil reports a rapid repeat tap.
		if (!ClickUtil.isFastDoubleClick()) {
			final String phoneNumber = phoneEditText.getText().toString();
			final String fullname = nameEditText.getText().toString();
			String isRole = "false";
			// Builds a JSON-style array of "roleID,true|false" strings in a fixed order: query,
			// product manual, run manager. With IDs 10, 11 and 12 and only query on, it reads
			// ["10,true","11,false","12,false"].
			String roleList ="[\"";
			// Nothing is sent unless both the phone and the name pass ValidationUtils.
			if(ValidationUtils.isPhoneNumber(this, phoneNumber)&&ValidationUtils.isChinaName(this, fullname)){
				// Each layout's current tag, "1" meaning on, becomes the true or false flag for
				// its role.
				if("1".equals(queryLinearLayout.getTag().toString())){
					isRole = "true";
				}else{
					isRole = "false";
				}
				roleList += roles.get(APP_QUERY)+","+isRole+"\",\"";
				if("1".equals(productLinearLayout.getTag().toString())){
					isRole = "true";
				}else{
					isRole = "false";
				}
				roleList += roles.get(APP_PRODUCT_MANUAL)+","+isRole+"\",\"";
				if("1".equals(managementLinearLayout.getTag().toString())){
					isRole = "true";
				}else{
					isRole = "false";
				}
				roleList += roles.get(APP_RUN_MANAGER)+","+isRole+"\"]";
				
				// Copied into a final local because the anonymous task can read only final locals.
				final String _roleList = roleList;
				
				BaseAsyncTask<CommonResult> task = new BaseAsyncTask<CommonResult>(this) {
					
					@Override
					protected CommonResult doRequest() {
						return accountService.saveClerkInfo(phoneNumber, fullname, accountStatus, _roleList);
					}
					
					@Override
					protected void handleResult(CommonResult result) {
						// The server message is shown with the confirm button hidden, so the
						// cancel button is left to return to UserManagementActivity.
						messageDialog.show();
						messageDialog.setMessage(result.getMessage());
						messageDialog.setConfirmVisabel(false);
					}
				};
				task.execute();
			}
		}
		
	}

	/**
	 * Shared handler for the three status buttons. All three are reset to the unselected look, the
	 * tapped one is highlighted, and its tag becomes the status code sent on save.
	 */
	public void statusChangeOnClick(View view){
		Button btn = (Button)view;
		auditBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
		auditBtn.setTextColor(darkText);
		inUseBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
		inUseBtn.setTextColor(darkText);
		blockBtn.setBackgroundResource(R.drawable.button_buttonbar_unselected);
		blockBtn.setTextColor(darkText);
		
		btn.setBackgroundResource(R.drawable.button_buttonbar_selected);
		btn.setTextColor(black);
		
		accountStatus = view.getTag().toString();
	}
	
	/**
	 * Shared toggle for the role layouts. The tag flips between "0" and "1", and the icon, label
	 * colour and check image follow the old tag, so a "0" turning into "1" shows the selected
	 * look. A tag other than "0" or "1" is left unchanged but still gets the unselected look.
	 */
	public void isOpenRoleOnClick(View view){
		String tag = view.getTag().toString();
		if("0".equals(tag)){
			view.setTag("1");
		}else if("1".equals(tag)){
			view.setTag("0");
		}
		switch (view.getId()) {
		case R.id.queryLinearLayout:
			if("0".equals(tag)){
				queryImageView.setImageResource(R.drawable.icon_query);
				queryTextView.setTextColor(black);
				searchAuthBth.setImageResource(R.drawable.icon_selected);
			}else{
				queryImageView.setImageResource(R.drawable.icon_query_grey);
				queryTextView.setTextColor(darkText);
				searchAuthBth.setImageResource(R.drawable.icon_unselected);
			}
			break;
		case R.id.productLinearLayout:
			if("0".equals(tag)){
				productImageView.setImageResource(R.drawable.icon_product_introduction);
				productTextView.setTextColor(black);
				manualBtn.setImageResource(R.drawable.icon_selected);
			}else{
				productImageView.setImageResource(R.drawable.icon_product_introduction_grey);
				productTextView.setTextColor(darkText);
				manualBtn.setImageResource(R.drawable.icon_unselected);
			}
			break;
		case R.id.managementLinearLayout:
			if("0".equals(tag)){
				managementImageView.setImageResource(R.drawable.icon_service);
				managementTextView.setTextColor(black);
				managementBtn.setImageResource(R.drawable.icon_selected);
			}else{
				managementImageView.setImageResource(R.drawable.icon_service_grey);
				managementTextView.setTextColor(darkText);
				managementBtn.setImageResource(R.drawable.icon_unselected);
			}
			break;
		case R.id.careLinearLayout:
			if("0".equals(tag)){
				careImageView.setImageResource(R.drawable.icon_care_for_client);
				careTextView.setTextColor(black);
				careAuthBtn.setImageResource(R.drawable.icon_selected);
			}else{
				careImageView.setImageResource(R.drawable.icon_care_for_client_grey);
				careTextView.setTextColor(darkText);
				careAuthBtn.setImageResource(R.drawable.icon_unselected);
			}
			break;
		default:
			break;
		}
	}
}
