/*
 * Shows one clerk's details or a blank form for a new clerk, and sends the create, enable or
 * disable request to the server. actionIntent passes the Account and an isAdd flag, and initData
 * reads them back and calls updateViews to set the title, which fields can be edited and the
 * action button's label. The action button is the only control with a listener. In add mode it
 * creates a clerk, and in edit mode it enables the account directly or asks first and then
 * disables it. Every successful request goes through showResultDialog, whose button posts a
 * RefreshEvent so the clerk list reloads, then closes this screen.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.ClerkPrivilegeAdapter;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.domian.MemberDetail;
import com.belrozo.memberapp.model.RefreshEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClerkEditActivity extends BaseActivity  implements View.OnClickListener{
    /**
     * Intent extra keys shared by actionIntent and initData.
     */
    public static final String CLERK_INFO = "clerk_info";
    public static final String IS_ADD = "is_add";
    /**
     * When isAdd is true the account may be null, and the management screen passes null for a new
     * clerk.
     */
    public static void actionIntent(Activity from, Account clerkInfo, boolean isAdd) {
        Intent intent = new Intent(from, ClerkEditActivity.class);
        intent.putExtra(CLERK_INFO, clerkInfo);
        intent.putExtra(IS_ADD, isAdd);
        from.startActivity(intent);
    }

    private EditText nameEt;
    private EditText phoneEt;
    private LinearLayout enableLyt;
    private Button activeBtn;
    private TextView tipsTv;
    private LinearLayout privilegeLyt;
    private GridView privilegeGv;
    private Account clerkAccount;
    private boolean isAdd;
    private List<MemberDetail> privileges;
    private ClerkPrivilegeAdapter privilegeAdapter;
    private AlertDialogFragment alertDialog;

    // Asks for confirmation before disabling the clerk's account
    private void getLoadingDialog() {
        // The guard skips the dialog once the activity is going away or can no longer change
        // state, so no fragment is added to a dead activity.
        if (!this.destroyed && !this.isFinishing() && this.isCanUpdateStateEnable()) {
            // Any earlier dialog is dismissed first, so alertDialog only ever refers to the one on
            // screen.
            if (null != alertDialog) {
                alertDialog.dismissAllowingStateLoss();
                alertDialog = null;
            }
            alertDialog = new AlertDialogFragment(false);
            alertDialog.setCancelable(true);
            String content = context.getResources().getString(R.string.disable_account_tips);
            alertDialog.setText(content);

            alertDialog.setPositiveButtonListener(R.string.confirm,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismissAllowingStateLoss();
                            // Confirming sends the request to stop the account by member id. The
                            // dialog is dismissed first so it does not stay up behind the progress
                            // indicator.
                            confirmEnableAccount(clerkAccount.getMemberId());
                        }
                    })
                    .setNegativeButtonListener(R.string.cancel,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismissAllowingStateLoss();
                                }
                            });
            // The transaction is committed allowing state loss, so it does not throw if the
            // activity has already saved its state.
            getSupportFragmentManager().beginTransaction()
                    .add(alertDialog, alertDialog.getTag())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Uses the views found in initView, so it must run after them.
     */
    private void updateViews() {
        if (isAdd) {
            activeBtn.setText("启用");
            phoneEt.setEnabled(true);
            nameEt.setEnabled(true);
        } else {
            // In edit mode name and phone are read-only, and their text is set to black so they
            // still read clearly while disabled.
            phoneEt.setEnabled(false);
            nameEt.setEnabled(false);
            phoneEt.setTextColor(getResources().getColor(R.color.black));
            nameEt.setTextColor(getResources().getColor(R.color.black));
            if (null != clerkAccount) {
                nameEt.setText(clerkAccount.getMemberName() + "");
                phoneEt.setText(clerkAccount.getMobilePhone() + "");
                // A status of "1", in any letter case, picks the second label. Empty or any other
                // status shows the same label that add mode uses, which matches the enable branch
                // in onClick.
                if (TextUtils.isEmpty(clerkAccount.getStatus()) || !clerkAccount.getStatus().equalsIgnoreCase("1")) {
                    activeBtn.setText("启用");
                } else {
                    activeBtn.setText("停用");
                }
            }
        }


    }

    @Override
    public void initData() {
        if (null != getIntent()) {
            clerkAccount = (Account) getIntent().getSerializableExtra(CLERK_INFO);
            // isAdd is false if the extra is missing, so the screen falls back to edit mode.
            isAdd = getIntent().getBooleanExtra(IS_ADD, false);
        }
        if (isAdd) {
            titleNameText.setText("新增店员");
        } else {
            titleNameText.setText("店员信息");
        }

        updateViews();
    }

    @Override
    public void initView() {

        nameEt = findRootViewById(R.id.clerk_edit_name_et);
        phoneEt = findRootViewById(R.id.clerk_edit_phone_et);
        enableLyt = findRootViewById(R.id.clerk_edit_enable_lyt);
        activeBtn = findRootViewById(R.id.clerk_edit_active_btn);
        tipsTv = findRootViewById(R.id.clerk_edit_tips_tv);
        privilegeLyt = findRootViewById(R.id.clerk_edit_privilege_lyt);
        privilegeGv = findRootViewById(R.id.clerk_edit_privilege_gv);

        activeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name is required in both modes and the phone only in add mode, because edit mode's
        // fields cannot be changed.
        if (v.getId() == R.id.clerk_edit_active_btn) {
            String name = nameEt.getText().toString();
            String phoneNum = phoneEt.getText().toString();
            if (TextUtils.isEmpty(name)) {
                toastMsgShort("姓名不能为空！");
                return;
            }
            if (isAdd) {
                if (TextUtils.isEmpty(phoneNum)) {
                    toastMsgShort("手机号不能为空！");
                    return;
                }
                // New clerks are created with an empty clerk number and status 1.
                createClerk(phoneNum, name, "", 1);
            } else {
                // An active account (status "1") goes through the confirmation dialog before it is
                // stopped. Any other status is enabled at once without asking.
                if ("1".equalsIgnoreCase(clerkAccount.getStatus())) {
                    getLoadingDialog();
                } else {
                    enableAccount(clerkAccount.getMemberId());
                }
            }
        }
    }

    private void confirmEnableAccount(long memberId) {
        // Uses the same request tag as enableAccount.
        ApiRequests.setEmployeeStateStop(memberId,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showResultDialog(getString(R.string.option_success));
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context),
                "setStateNormal");
    }

    /**
     * Same guard and single-dialog rule as getLoadingDialog, but not cancelable, so the only way
     * out is the button that refreshes the list and closes the screen.
     */
    private void showResultDialog(String message) {
        if (!this.destroyed && !this.isFinishing() && this.isCanUpdateStateEnable()) {
            if (null != alertDialog) {
                alertDialog.dismissAllowingStateLoss();
                alertDialog = null;
            }
            alertDialog = new AlertDialogFragment(false);
            alertDialog.setCancelable(false);
            alertDialog.setText(message);
            alertDialog.setIcon(R.drawable.dialog_ok_icon);
            alertDialog.setPositiveButtonListener(R.string.got_it,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.enabled = true;
                            // ClerkManagementActivity listens for this event and reloads its list
                            // when enabled is true.
                            EventBus.getDefault().post(refreshEvent);
                            alertDialog.dismissAllowingStateLoss();
                            finish();
                        }
                    })
                    .setNegativeButtonListener(null, null);
            getSupportFragmentManager().beginTransaction()
                    .add(alertDialog, alertDialog.getTag())
                    .commitAllowingStateLoss();
        }
    }


    /**
     * Only name, phone and clerk number come from the caller. The status is sent as a string in
     * the slot named carType, and orgId and orgNo become empty strings when there is no logged-in
     * account.
     */
    private void createClerk(String mobilePhone, String memberName, String clerkNo, int status) {
        String cardType = "";
        String cardNo = "";
        String gender = "";
        String birthDate = "";
        String adress = "";
        String carType = status + "";
        String orgId = (account != null ? account.getOrgId() : "");
        String orgNo = (account != null ? account.getOrgNo() : "");
        ApiRequests.createMember(memberName, cardType, mobilePhone, cardNo, clerkNo,
                gender, carType, birthDate, adress, orgId, orgNo,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showResultDialog(getString(R.string.add_new_account_success));
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context),
                "createClerk");
    }

    /**
     * A successful update gives no feedback, and only failures show a toast.
     */
    private void updateClerk(long memberId, String memberName, String clerkNo, String mobilePhone, String cardType,
                             String cardNo, String gender, String birthDate, String adress, int status) {
        ApiRequests.updateMemberInfo(memberId, memberName, clerkNo, mobilePhone, cardType,
                cardNo, gender, birthDate, adress, status,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context),
                "updateEmployee");
    }

    /**
     * Succeeds the same way as confirmEnableAccount, through the result dialog that refreshes the
     * list and closes the screen.
     */
    private void enableAccount(long memberId) {
        ApiRequests.setEmployeeStateNormal(memberId,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showResultDialog(getString(R.string.option_success));
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context),
                "setStateNormal");
    }

    /**
     * Flips the selected flag of the tapped privilege and redraws the whole grid, so privileges
     * and privilegeAdapter must be set before any click.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MemberDetail privilege = privileges.get(position);
            privilege.setSelected(!privilege.isSelected());
            privilegeAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.clerk_edit_layout;
    }

}
