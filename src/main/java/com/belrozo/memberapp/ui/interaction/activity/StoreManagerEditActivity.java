/*
 * Shows one store-manager account in one of three modes chosen by intent flags. In review mode the
 * manager can be approved or refused. In add mode a new manager is created, with the store picked
 * on another screen. In view mode the manager can be enabled or disabled. Each successful request
 * opens a shared success dialog. That dialog's button posts a RefreshEvent and finishes the
 * activity. A store picked in CommonStoreNameActivity arrives as a StoreInfo event on the main
 * thread, which fills the store fields and orgId.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.RefreshEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CommResult;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.AlertDialogRefuseApplyFragment;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [店长信息编辑页面]
 */
public class StoreManagerEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys written by actionIntent and read back in initData.
     */
    public static final String STORE_MANAGER_INFO = "store_manager_info";
    public static final String IS_ADD = "is_add";
    public static final String IS_REVIEW = "is_Review";
    @BindView(R.id.store_manager_edit_name_et)
    protected EditText store_manager_edit_name_et;
    @BindView(R.id.store_manager_edit_phone_et)
    protected EditText store_manager_edit_phone_et;
    @BindView(R.id.store_manager_edit_chain_shop_no_tv)
    protected TextView store_manager_edit_chain_shop_no_tv;
    @BindView(R.id.store_manager_edit_store_name_tv)
    protected TextView store_manager_edit_store_name_tv;
    @BindView(R.id.store_manager_edit_active_btn)
    protected Button store_manager_edit_active_btn;
    @BindView(R.id.store_manager_edit_refuse_btn)
    protected Button store_manager_edit_refuse_btn;
    /**
     * Mode flags read from the intent. When both are true, review mode takes priority in
     * refreshViews and in onClick.
     */
    private boolean isAdd;
    private Account managerAccount;
    /**
     * Shared by the disable confirmation and the success dialog. Each show dismisses whichever one
     * is open before replacing it.
     */
    private AlertDialogFragment alertDialog;
    private AlertDialogRefuseApplyFragment refuseDialog;
    private boolean isReview;
    /**
     * Set only by a StoreInfo event, so it stays null until a store is picked. addClerk passes it
     * to createMember.
     */
    private String orgId;

    public static void actionIntent(final Activity activity, Account account, boolean isAdd, boolean isReview) {
        Intent intent = new Intent(activity, StoreManagerEditActivity.class);
        intent.putExtra(StoreManagerEditActivity.STORE_MANAGER_INFO, account);
        intent.putExtra(StoreManagerEditActivity.IS_ADD, isAdd);
        intent.putExtra(StoreManagerEditActivity.IS_REVIEW, isReview);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_store_manager;
    }

    /**
     * Asks for confirmation before disabling; when confirmed, the request goes out with
     * managerAccount's memberId, or -1 if managerAccount is null.
     */
    private void getLoadingDialog() {
        // Nothing is shown once the activity is destroyed, finishing, or unable to update state,
        // so no fragment transaction is committed on it.
        if (this.destroyed || this.isFinishing() || !this.isCanUpdateStateEnable()) {
            return;
        }
        if (this.alertDialog != null) {
            this.alertDialog.dismissAllowingStateLoss();
            this.alertDialog = null;
        }
        this.alertDialog = new AlertDialogFragment(false);
        this.alertDialog.setCancelable(true);
        String text = this.context.getResources().getString(R.string.disable_account_tips);
        this.alertDialog.setText(text);
        this.alertDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismissAllowingStateLoss();
                disableStore(managerAccount != null ? managerAccount.getMemberId() : -1L);
            }
        }).setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissAllowingStateLoss();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after instance state was saved,
        // where a plain commit would throw.
        this.getSupportFragmentManager().beginTransaction()
                .add(this.alertDialog, this.alertDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Refusal needs a reason. With an empty reason, a toast appears and the dialog stays open.
     * With a non-empty reason such as "资料不全", loadProtocolUrl sends it with state 2 and the dialog
     * closes.
     */
    private void showRefuseDialog() {
        if (this.destroyed || this.isFinishing() || !this.isCanUpdateStateEnable()) {
            return;
        }
        // Only one refuse dialog exists at a time; an earlier one is dismissed first.
        if (this.refuseDialog != null) {
            this.refuseDialog.dismissAllowingStateLoss();
            this.refuseDialog = null;
        }
        this.refuseDialog = new AlertDialogRefuseApplyFragment(false);
        this.refuseDialog.setPositiveButtonListener("确定", new AlertDialogRefuseApplyFragment.RefuseReasonListener() {
            @Override
            public void onConfirm(String reason) {
                if (TextUtils.isEmpty(reason)) {
                    toastMsgLong("请输入拒绝原因");
                } else {
                    loadProtocolUrl(reason, 2);
                    refuseDialog.dismissAllowingStateLoss();
                }
            }
        });
        this.refuseDialog.setNegativeButtonListener("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismissAllowingStateLoss();
            }
        });
        this.getSupportFragmentManager().beginTransaction()
                .add(this.refuseDialog, this.refuseDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Fields are read-only unless adding. Review and view modes fill them from managerAccount; add
     * mode leaves them blank.
     */
    private void refreshViews() {
        store_manager_edit_name_et.setEnabled(false);
        store_manager_edit_phone_et.setEnabled(false);
        store_manager_edit_chain_shop_no_tv.setEnabled(false);
        store_manager_edit_store_name_tv.setEnabled(false);
        // Review is checked before add, so review wins when both flags are set. Its fields stay
        // blank if managerAccount is null.
        if (this.isReview) {
            this.titleNameText.setText("审核店长");
            this.store_manager_edit_refuse_btn.setVisibility(View.VISIBLE);
            this.store_manager_edit_active_btn.setText("通过");
            if (this.managerAccount != null) {
                store_manager_edit_name_et.setText(TextUtils.isEmpty(this.managerAccount.getMemberName()) ? "" : this.managerAccount.getMemberName());//姓名
                store_manager_edit_phone_et.setText(TextUtils.isEmpty(this.managerAccount.getMobilePhone()) ? "" : this.managerAccount.getMobilePhone());//手机号

                store_manager_edit_chain_shop_no_tv.setText(TextUtils.isEmpty(this.managerAccount.getOrgNo()) ? "" : this.managerAccount.getOrgNo());//连锁店编号
                store_manager_edit_store_name_tv.setText(TextUtils.isEmpty(this.managerAccount.getOrgName()) ? "" : this.managerAccount.getOrgName());//连锁店名称

            }
        } else if (this.isAdd) {
            this.titleNameText.setText("新增店长");
            store_manager_edit_name_et.setEnabled(true);
            store_manager_edit_phone_et.setEnabled(true);
            store_manager_edit_chain_shop_no_tv.setEnabled(true);
            store_manager_edit_store_name_tv.setEnabled(true);
            this.store_manager_edit_refuse_btn.setVisibility(View.INVISIBLE);
            this.store_manager_edit_active_btn.setText("启用");
        } else {
            this.titleNameText.setText("店长信息");
            this.store_manager_edit_refuse_btn.setVisibility(View.INVISIBLE);
            // A status of "1" shows the disable label. A null account, an empty status or any
            // other value shows the enable label.
            if (this.managerAccount != null && !TextUtils.isEmpty(this.managerAccount.getStatus()) && this.managerAccount.getStatus().equalsIgnoreCase("1")) {
                this.store_manager_edit_active_btn.setText("停用");
            } else {
                this.store_manager_edit_active_btn.setText("启用");
            }
            // This mode uses managerAccount without a null check, so it needs an account in the
            // intent.
            store_manager_edit_name_et.setText(TextUtils.isEmpty(this.managerAccount.getMemberName()) ? "" : this.managerAccount.getMemberName());//姓名
            store_manager_edit_phone_et.setText(TextUtils.isEmpty(this.managerAccount.getMobilePhone()) ? "" : this.managerAccount.getMobilePhone());//手机号

            store_manager_edit_chain_shop_no_tv.setText(TextUtils.isEmpty(this.managerAccount.getOrgNo()) ? "" : this.managerAccount.getOrgNo());//连锁店编号
            store_manager_edit_store_name_tv.setText(TextUtils.isEmpty(this.managerAccount.getOrgName()) ? "" : this.managerAccount.getOrgName());//连锁店名称
        }
    }

    @Override
    public void initData() {
        // Missing extras leave managerAccount null and both flags false, which selects view mode.
        if (this.getIntent() != null) {
            this.managerAccount = (Account) this.getIntent().getSerializableExtra(StoreManagerEditActivity.STORE_MANAGER_INFO);
            this.isAdd = this.getIntent().getBooleanExtra(StoreManagerEditActivity.IS_ADD, false);
            this.isReview = this.getIntent().getBooleanExtra(StoreManagerEditActivity.IS_REVIEW, false);
        }
        this.refreshViews();
    }

    @Override
    public void initView() {
        this.store_manager_edit_active_btn.setOnClickListener(this);
        this.store_manager_edit_refuse_btn.setOnClickListener(this);
        // Android does not deliver clicks to a disabled view, so the store picker opens only in
        // add mode, where refreshViews enables this field.
        this.store_manager_edit_chain_shop_no_tv.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_manager_edit_active_btn: {
                // Name and phone are required in every mode, including review and view mode, where
                // they come from managerAccount. An account with an empty name or phone therefore
                // blocks approval and enable or disable.
                String clerkName = store_manager_edit_name_et.getText().toString();//姓名
                String clerkPhone = store_manager_edit_phone_et.getText().toString();//手机号
                String orgNo = store_manager_edit_chain_shop_no_tv.getText().toString();//连锁店编号
                store_manager_edit_store_name_tv.getText().toString();//连锁店名称

                if (TextUtils.isEmpty(clerkName)) {
                    toastMsgShort("姓名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(clerkPhone)) {
                    toastMsgShort("手机号不能为空！");
                    return;
                }

                // Branch order follows refreshViews: review first, then add, then view.
                if (isReview) {
                    /*审核通过*/
                    loadProtocolUrl("", 1);
                } else if (isAdd) {
                    /*新增店长*/
                    if (TextUtils.isEmpty(orgNo)) {
                        toastMsgShort(R.string.tips_please_select_store_first);
                        return;
                    }
                    addClerk(clerkPhone, clerkName, orgNo, "", 4); //roleType 4 is store manager
                } else {
                    /*启用停用*/

                    if (this.managerAccount != null) {
                        if (!TextUtils.isEmpty(this.managerAccount.getStatus()) && this.managerAccount.getStatus().equalsIgnoreCase("1")) {
                            this.getLoadingDialog();
                        } else {
                            enableStore(this.managerAccount.getMemberId());
                        }
                    }
                }
                break;
            }
            case R.id.store_manager_edit_refuse_btn:
                showRefuseDialog();
                break;
            case R.id.store_manager_edit_chain_shop_no_tv:
                // The search type is set statically before the picker starts. The chosen store
                // returns through onEventMainThread instead of an activity result.
                CommonStoreNameActivity.setStoreSearchType("1");
                Intent intent = new Intent(context, CommonStoreNameActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * EventBus calls this on the main thread, so touching the views here is allowed. The base
     * handler runs first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoreInfo storeInfo) {
        super.onEventMainThread(storeInfo);
        // A null event changes nothing. Empty org number or name strings become "".
        if (storeInfo != null) {
            store_manager_edit_chain_shop_no_tv.setText(TextUtils.isEmpty(storeInfo.getOrgNo()) ? "" : storeInfo.getOrgNo());
            store_manager_edit_store_name_tv.setText(TextUtils.isEmpty(storeInfo.getOrgName()) ? "" : storeInfo.getOrgName());
            orgId = storeInfo.getOrgId();
        }
    }

    /**
     * Reached only from the confirmation dialog. memberId is -1 when there was no managerAccount.
     */
    private void disableStore(long memberId) {
        ApiRequests.setEmployeeStateStop(memberId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // On success the shared success dialog closes the screen. On failure only a toast
                // appears and the screen stays open.
                showSuccessDialog(getString(R.string.option_success));

            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "setStateNormal");
    }

    /**
     * The dialog cannot be cancelled and has only a positive button, so the user has to press it.
     * Doing so finishes the activity.
     */
    private void showSuccessDialog(String tips) {
        if (this.destroyed || this.isFinishing() || !this.isCanUpdateStateEnable()) {
            return;
        }
        if (this.alertDialog != null) {
            this.alertDialog.dismissAllowingStateLoss();
            this.alertDialog = null;
        }
        this.alertDialog = new AlertDialogFragment(false);
        this.alertDialog.setCancelable(false);
        this.alertDialog.setText(tips);
        this.alertDialog.setIcon(R.drawable.dialog_ok_icon);
        this.alertDialog.setPositiveButtonListener(R.string.got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enabled = true is posted before finish() so that subscribers can reload after
                // this screen closes.
                RefreshEvent refreshEvent = new RefreshEvent();
                refreshEvent.enabled = true;
                EventBus.getDefault().post(refreshEvent);
                alertDialog.dismissAllowingStateLoss();
                finish();
            }
        }).setNegativeButtonListener(null, null);
        this.getSupportFragmentManager().beginTransaction()
                .add(this.alertDialog, this.alertDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Sends the member id to setEmployeeStateNormal and reports the result the same way
     * disableStore does.
     */
    private void enableStore(long memberId) {
        ApiRequests.setEmployeeStateNormal(memberId, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                showSuccessDialog(getString(R.string.option_success));
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
            }
        }, context), "setStateNormal");
    }

    /**
     * roleType is sent as a string, so 4 becomes "4". The other slots take the given values or
     * orgId, and the rest are "". orgId is null if no store was picked.
     */
    private void addClerk(String memberPhone, String memberName, String orgNo, String orgName, int roleType) {
        ApiRequests.createMember(memberName, "", memberPhone, "", orgName,
                "", roleType + "", "", "", orgId, orgNo, new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        showSuccessDialog("新增店长成功！");

                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        toastMsgLong(response.getMessage());
                    }
                }, context), "createClerk");
    }

    /**
     * state 1 is sent by the approve button and state 2 by the refuse dialog. With a null
     * managerAccount nothing is sent.
     */
    private void loadProtocolUrl(String reason, int state) {
        if (this.managerAccount != null) {
            // An empty id string becomes 0; a non-numeric one makes Long.parseLong throw. The
            // reviewer's member id, phone and name come from the inherited account field.
            ApiRequests.submitVerifyResult(TextUtils.isEmpty(this.managerAccount.getId()) ? 0L : Long.parseLong(this.managerAccount.getId()), account.getMemberId(),
                    account.getMobilePhone(), account.getMemberName(), reason, state, new ProgressSubscriber(new ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            ApiResult apiResult = (ApiResult) o;
                            // Success needs both non-null data and a CommResult status of exactly
                            // 0. Any other status gives the failure toast instead of the success
                            // dialog.
                            if (apiResult != null && apiResult.getData() != null && ((CommResult) apiResult.getData()).getStatus() == 0) {
                                showSuccessDialog(getString(R.string.option_success));
                            } else {
                                toastMsgLong(getString(R.string.option_fail));
                            }

                        }

                        @Override
                        public void onFailure(BaseResponse response) {
                            toastMsgLong(response.getMessage());
                        }
                    }, this.context), "setStateNormal");
        }
    }
}
