/*
 * Lets the user enter a name and store number, look the store up through ApiRequests.getStoreInfo,
 * and then bind the account to that store. The lookup must come first: queryStore fills the result
 * text and caches orgId and orgName, and the confirm button refuses to go on while that text is
 * empty. bindStore then calls one of two endpoints, chosen by the role read from the intent, and
 * on success writes the found store into the shared account and saves it. showResultDialog reports
 * the outcome and, on success, reopens MainActivity with the updated account.
 */
package com.belrozo.memberapp.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;

import app.typed.ApiResult;
import com.shizhefei.db.DBExecutor;

public class BindStoreActivity extends BaseActivity {
    @BindView(R.id.bind_store_name_edt)
    protected EditText bind_store_name_edt;
    @BindView(R.id.bind_store_store_no_edt)
    protected EditText bind_store_store_no_edt;
    @BindView(R.id.bind_store_query_btn)
    protected Button bind_store_query_btn;
    @BindView(R.id.bind_store_query_result_lyt)
    protected LinearLayout bind_store_query_result_lyt;
    @BindView(R.id.bind_store_query_result_tv)
    protected TextView bind_store_query_result_tv;
    @BindView(R.id.bind_store_sure_btn)
    protected Button bind_store_sure_btn;

    /**
     * Obtained in initData and released in onDestroy.
     */
    private DBExecutor dbHelper;
    /**
     * Read from the "ROLE" intent extra; 4 selects the searchMembers path in bindStore, and any
     * other value selects the updateMemberInfo path.
     */
    private int role;

    /**
     * Set only by a successful queryStore, so both stay null until a store has been found. They
     * are not cleared when the store number is edited or a later lookup fails.
     */
    private String orgId;
    private String orgName;
    /**
     * Holds the dialog currently shown so showResultDialog can dismiss it before creating another.
     */
    private AlertDialogBindStoreFragment alertDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_store;
    }

    @Override
    public void initData() {
        dbHelper = DBExecutor.getInstance(context);
        if (getIntent() != null) {
            // A missing extra yields 1, which takes the updateMemberInfo path.
            role = getIntent().getIntExtra("ROLE", 1);
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("绑定门店");
        // Keeps the confirm button enabled only while both fields are non-empty. Each watcher
        // checks the new text of its own field plus the current text of the other field, because
        // onTextChanged only receives its own field's text.
        bind_store_name_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && bind_store_store_no_edt.getText().length() > 0) {
                    bind_store_sure_btn.setEnabled(true);
                } else {
                    bind_store_sure_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bind_store_store_no_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && bind_store_name_edt.getText().length() > 0) {
                    bind_store_sure_btn.setEnabled(true);
                } else {
                    bind_store_sure_btn.setEnabled(false);
                }
                // Emptying the store number also hides the result row.
                if (s.length() == 0) {
                    bind_store_query_result_lyt.setVisibility(View.INVISIBLE);
                    bind_store_query_result_tv.setText("");
                }

                // Any edit to the store number clears the lookup result. Binding therefore needs a
                // successful query after the last edit, since only a successful query sets this
                // text again.
                bind_store_query_result_tv.setText("");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bind_store_query_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storeNo = bind_store_store_no_edt.getText().toString();
                // An empty store number stops here with a hint toast and sends no request.
                if (TextUtils.isEmpty(storeNo)) {
                    toastMsgLong(R.string.hint_input_store_num);
                    return;
                }
                queryStore(storeNo);
            }
        });

        bind_store_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result text doubles as the "store was looked up" flag: it is set only by a
                // successful queryStore and cleared on every store-number edit.
                if (TextUtils.isEmpty(bind_store_query_result_tv.getText())) {
                    toastMsgLong("请先查询是否有该门店");
                    return;
                }
                bindStore(bind_store_name_edt.getText().toString(), bind_store_store_no_edt.getText().toString());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database only when the helper and its database both exist, then drops the
        // helper reference.
        if (dbHelper != null && dbHelper.getDBHelper() != null) {
            if (dbHelper.getDBHelper().getDatabase() != null) {
                dbHelper.getDBHelper().getDatabase().close();
                dbHelper = null;
            }
        }
    }

    private void queryStore(String storeNo) {
        ApiRequests.getStoreInfo("", storeNo, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                final ApiResult result = (ApiResult) data;

                // A null result or body does nothing at all: there is no toast, and the result row
                // stays as it was.
                if (result != null && result.getBody() != null) {
                    // Rejects only a present org type other than "Store", so a missing type
                    // passes. The status check works the same way: an empty status or "0" passes,
                    // while "1" is rejected.
                    if (!TextUtils.isEmpty(((StoreInfo) result.getBody()).getOrgType()) && !((StoreInfo) result.getBody()).getOrgType().equals("Store")) {
                        toastMsgLong("只能绑定门店");
                        return;
                    }
                    if (!TextUtils.isEmpty(((StoreInfo) result.getBody()).getStatus()) && !((StoreInfo) result.getBody()).getStatus().equals("0")) {
                        toastMsgLong("门店无效，请重新输入");
                        return;
                    }
                    // The store info is persisted as soon as it is found, before any binding takes
                    // place.
                    StoreInfo.saveStoreInfo(AppApplication.getAppContext(), (StoreInfo) result.getBody());
                    bind_store_query_result_lyt.setVisibility(View.VISIBLE);
                    // Appending "" turns a null name into the text "null". That text is non-empty,
                    // so it still satisfies the confirm button's check.
                    bind_store_query_result_tv.setText(((StoreInfo) result.getBody()).getOrgName() + "");
                    orgId = ((StoreInfo) result.getBody()).getOrgId();
                    orgName = ((StoreInfo) result.getBody()).getOrgName();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
                // Hides the row but leaves its text, orgId and orgName as they were.
                bind_store_query_result_lyt.setVisibility(View.INVISIBLE);
            }
        }, context), "findOrganizationByIdOrNo");
    }

    private void bindStore(final String name, final String storeNo) {
        //新增員工
        if (4 == role) {
            // For role 4 the request carries the member id, entered name, store number and 4. On
            // success the local account gets the same store fields as on the other path, but the
            // message says the account is awaiting review.
            ApiRequests.searchMembers(account.getMemberId(), name, storeNo, 4, new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (!TextUtils.isEmpty(name)) {
                        account.setMemberName(name);
                    }
                    account.setOrgNo(storeNo);
                    account.setOrgId(orgId);
                    account.setOrgName(orgName);
                    // Local roles are reset to the single value 1 on both paths, whatever role the
                    // screen was opened with.
                    int[] roles = {1};
                    account.setRoles(roles);

                    // Saved before the dialog appears, so the account handed to MainActivity from
                    // the dialog is already the updated one.
                    Account.saveAccount(AppApplication.getAppContext(), account);
                    showResultDialog(true, "你的账号已提交审核，请耐心等待审核");
                }

                @Override
                public void onFailure(BaseResponse response) {
                    showResultDialog(false, response.getMessage());
                }
            }, context), "bindEmployeeRole");
        } else {
            //用户绑定操作
            ApiRequests.updateMemberInfo(
                    account.getMemberId(),
                    account.getMobilePhone(),
                    name,
                    storeNo,
                    orgId,
                    orgName,
                    account.getHeadimg(),
                    account.getGender(),
                    account.getBirthday(),
                    1,
                    new ProgressSubscriber(new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {

                            // An empty name leaves the stored member name unchanged, even though
                            // the empty name is still sent in the request.
                            if (!TextUtils.isEmpty(name)) {
                                account.setMemberName(name);
                            }
                            account.setOrgNo(storeNo);
                            account.setOrgId(orgId);
                            account.setOrgName(orgName);
                            int[] roles = {1};
                            account.setRoles(roles);
                            Account.saveAccount(AppApplication.getAppContext(), account);
                            showResultDialog(true, "绑定成功");
                        }

                        @Override
                        public void onFailure(BaseResponse response) {
                            showResultDialog(false, response.getMessage());
                        }
                    }, context), "updateEmployee");
        }
    }

    private void showResultDialog(final boolean success, String message) {
        // Skips the dialog once the activity is destroyed or finishing, or when the base-class
        // state check fails.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) return;
        // Dismisses any earlier dialog so only one result dialog is shown at a time.
        if (alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
            alertDialog = null;
        }
        alertDialog = new AlertDialogBindStoreFragment(false);
        alertDialog.setTitleText(getString(R.string.kindly_reminder));
        alertDialog.setText(message);
        alertDialog.setPositiveButtonListener(R.string.i_got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissAllowingStateLoss();
                // On failure this only closes the dialog and leaves the screen open for another
                // attempt. On success it finishes this activity through the activity manager and
                // starts MainActivity with isUpdateUserInfo and the updated account under
                // "KEYACCOUNT".
                if (success) {
                    //刷新UI
                    AppApplication.getActivityManager().finishActivity(BindStoreActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isUpdateUserInfo", true);
                    bundle.putSerializable("KEYACCOUNT", account);

                    ActivityNavigator.startActivity(BindStoreActivity.this, MainActivity.class, bundle, "");
                    finish();
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Allowing state loss lets the dialog be added from a network callback even after the
        // activity state has been saved.
        transaction.add(alertDialog, alertDialog.getTag()).commitAllowingStateLoss();
    }
}
