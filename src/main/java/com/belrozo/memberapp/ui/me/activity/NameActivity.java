/*
 * Edits the member's name. initView fills the field from the "userName" extra, and initData strips
 * emoji as the user types. On save, onClick validates the trimmed text and getLoadingDialog sends
 * the update. On success the account is saved locally, AccountUpdateEvent is posted, and the
 * screen closes.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.AccountUpdateEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.TextFormatUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 姓名
 */
public class NameActivity extends BaseActivity implements View.OnClickListener{

	private EditText nameEdit;

	/**
	 * A regex character class: a single match anywhere in the name rejects it.
	 */
	private String  specialCharRegex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

	@Override
	public int getLayoutId() {
		return R.layout.activity_name;
	}

	@Override
	public void initView() {

		titleNameText.setText(R.string.name);
		titleRightText.setText(R.string.save);
		titleRightText.setOnClickListener(this);

		nameEdit = (EditText) findRootViewById(R.id.et_name);
		String userName = getIntent().getExtras().getString("userName");
		// A missing extra leaves the field empty.
		if(userName == null) userName = "";
		nameEdit.setText(userName);
		// Puts the cursor at the end of the prefilled name.
		nameEdit.setSelection(nameEdit.getText().length());
	}

	@Override
	public void initData() {
		nameEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0 && TextFormatUtils.containsEmoji(s.toString())) {
					// The listener is detached while setText runs, so its own change does not call
					// onTextChanged again, and it is reattached afterward.
					nameEdit.removeTextChangedListener(this);
					nameEdit.setText(TextFormatUtils.removeEmoji(s.toString()));
					nameEdit.setSelection(nameEdit.length());
					nameEdit.addTextChangedListener(this);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.title_right_tv:  //保存
				String newName = nameEdit.getText().toString().trim();
				if(TextUtils.isEmpty(newName)){
					toastMsgShort("请输入姓名");
					return;
				}
				// Any name containing this default text is refused.
				if(newName.contains("新会员"))
				{
					toastMsgShort("请输入新姓名");
					return;
				}

				// A name shorter than 2 characters after trimming is rejected.
				if (newName.length()<2) {
					toastMsgShort("姓名长度在2-10个字符");
					return;
				}

				Pattern pattern = Pattern.compile(specialCharRegex);
				Matcher matcher = pattern.matcher(newName);
				if(matcher.find()) {
					toastMsgShort("姓名不允许输入特殊字符！");
					return;
				}

				getLoadingDialog();
				break;
		}
	}

	/**
	 * Sends the trimmed name together with the account's id, phone and first role, with the
	 * remaining fields empty; a failure shows the server message and keeps the screen open.
	 */
	private void getLoadingDialog() {
		//修改个人信息
		ApiRequests.updateMemberInfo(account.getMemberId(), account.getMobilePhone(), nameEdit.getText().toString().trim(), "", "", "", "", "", "", account.getRoles()[0], new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				account.setMemberName(nameEdit.getText().toString());
				Account.saveAccount(AppApplication.getAppContext(), account);
				EventBus.getDefault().post(new AccountUpdateEvent("",nameEdit.getText().toString()));
				finish();
			}
			@Override
			public void onFailure(BaseResponse errorMsg) {
				toastMsgLong(errorMsg.getMessage());
			}
		}, context), "updateEmployee");
	}

}
