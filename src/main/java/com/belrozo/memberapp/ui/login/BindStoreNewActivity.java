/*
 * Walks a user through binding their account to one store in two steps, then saves the result.
 * Step one offers two modes. In the first, the user picks a chain and then a store through
 * CommonStoreNameActivity, and the picks come back as StoreInfo events. In the second, the user
 * types a store number that queryStore checks against the server. btnNextStep moves to step two,
 * after a confirmation dialog in the chain mode; step two collects a real name, and bindClerk
 * sends it with the chosen store. Back presses and the title's left button return from step two to
 * step one instead of closing.
 */
package com.belrozo.memberapp.ui.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.StoreInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.activity.CommonStoreNameActivity;
import com.belrozo.memberapp.ui.main.MainActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.EventTracker;

import app.typed.ApiResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStoreNewActivity extends BaseActivity {

        @BindView(R.id.bind_store_store_no_edt)
        protected EditText bind_store_store_no_edt;

        @BindView(R.id.bind_store_query_btn)
        protected Button bind_store_query_btn;

        @BindView(R.id.bind_store_query_result_lyt)
        protected LinearLayout bind_store_query_result_lyt;

        @BindView(R.id.bind_store_query_result_tv)
        protected TextView bind_store_query_result_tv;

        @BindView(R.id.ll_input_store_no_regist)
        protected LinearLayout ll_input_store_no_regist;

        @BindView(R.id.ll_search_store_name_regist)
        protected LinearLayout ll_search_store_name_regist;

        @BindView(R.id.tv_input_store_no_regist)
        protected TextView tv_input_store_no_regist;

        @BindView(R.id.tv_search_store_name_regist)
        protected TextView tv_search_store_name_regist;

        @BindView(R.id.edt_input_chain_name)
        protected TextView edt_input_chain_name;

        @BindView(R.id.edt_input_store_name)
        protected TextView edt_input_store_name;

        @BindView(R.id.edt_username)
        protected TextView edt_username;

        @BindView(R.id.ll_step1)
        protected LinearLayout ll_step1;

        @BindView(R.id.ll_step2)
        protected LinearLayout ll_step2;

        /**
         * Current page: 1 shows store selection (ll_step1), 2 shows name entry (ll_step2). Only
         * setStep changes it, so the layouts and title stay in sync with it.
         */
        private int step = 1;
        /**
         * Selection mode: 1 means chain-then-store picking, read from selectedChain and
         * selectedStore; 2 means lookup by store number, read from queriedStore. bindClerk picks
         * its store by this value, so switching modes keeps the other mode's selection but ignores
         * it.
         */
        private int mode = 1;

        //选中连锁
        private StoreInfo selectedChain;
        //选中门店
        private StoreInfo selectedStore;
        //查询的门店
        private StoreInfo queriedStore;

        /**
         * The chain-mode confirmation dialog, held so getLoadingDialog can dismiss an earlier one
         * before a new one is shown and after either button is pressed.
         */
        private AlertDialogFragment confirmDialog;

        @OnClick(R.id.btn_next_step)
        protected void btnNextStep() {
            // Proceeds only when the active mode has a complete selection; for example, mode 1
            // with a chain but no store falls through to the toast in the else branch.
            if ((mode == 1 && selectedChain != null && selectedStore != null) || (mode == 2 && queriedStore != null)) {
                if (mode == 1) {
                    EventTracker.onEvent(context, "tcbj_012");
                    // Chain mode asks for confirmation first; the dialog's positive button is what
                    // calls setStep(2).
                    showConfirmDialog();
                } else {
                    EventTracker.onEvent(context, "tcbj_015");
                    setStep(2);
                }
            } else {
                toastMsgShort("请选择门店");
            }
        }
        @OnClick(R.id.btn_sure)
        protected void btnSure() {
            // Whitespace-only input trims to empty and is rejected, so bindClerk always receives a
            // non-empty name.
            String name = edt_username.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toastMsgShort(R.string.input_your_real_name);
                return;
            }
            EventTracker.onEvent(context, "tcbj_016");
            bindClerk(name);
        }


        @OnClick(R.id.tv_search_store_name_regist)
        protected void change2StoreNameRegist() {
            // Each mode switch shows one input panel plus the link to the other mode and hides the
            // rest; selections made in the other mode are kept.
            mode = 1;
            ll_input_store_no_regist.setVisibility(View.GONE);
            ll_search_store_name_regist.setVisibility(View.VISIBLE);
            tv_search_store_name_regist.setVisibility(View.GONE);
            tv_input_store_no_regist.setVisibility(View.VISIBLE);
        }
        @OnClick(R.id.tv_input_store_no_regist)
        protected void change2StoreNoRegist() {
            EventTracker.onEvent(context, "tcbj_013");
            mode = 2;
            ll_input_store_no_regist.setVisibility(View.VISIBLE);
            ll_search_store_name_regist.setVisibility(View.GONE);
            tv_search_store_name_regist.setVisibility(View.VISIBLE);
            tv_input_store_no_regist.setVisibility(View.GONE);
        }

        @OnClick(R.id.edt_input_chain_name)
        protected void go2SelectChain() {
            CommonStoreNameActivity.actionIntent(context, 1, null);
        }

        @OnClick(R.id.edt_input_store_name)
        protected void go2SelectStore() {
            // A store can only be picked after a chain, because the store picker is opened with
            // the selected chain's org id.
            if (selectedChain == null) {
                toastMsgShort("请选择连锁");
                return;
            }
            CommonStoreNameActivity.actionIntent(context, 2, selectedChain.getOrgId());
        }

        @Override
        public void initView() {
            titleNameText.setText(R.string.bind_store);

            // The title's left button behaves like the back key: from step two it returns to step
            // one instead of closing.
            titleLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canLeaveStep()) {
                        finish();
                    }
                }
            });
            // Draws the two mode-switch links underlined.
            tv_input_store_no_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_input_store_no_regist.getPaint().setAntiAlias(true);
            tv_search_store_name_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_search_store_name_regist.getPaint().setAntiAlias(true);
            bind_store_query_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is sent untrimmed; only an empty field is refused.
                    String storeNo = bind_store_store_no_edt.getText().toString();
                    if (TextUtils.isEmpty(storeNo)) {
                        toastMsgLong(R.string.hint_input_store_num);
                        return;
                    }
                    EventTracker.onEvent(context, "tcbj_014");
                    queryStore(storeNo);
                }
            });
        }

        @Override
        public void initData() {

        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_bind_store_new;
        }

        @Override
        public void onBackPressed() {
            // From step two the back press is consumed and only returns to step one.
            if (canLeaveStep()) {
                super.onBackPressed();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // These tags must match the ones passed with the requests in queryStore and bindClerk
            // so their subscriptions are released when the screen goes away.
            SubscriptionRegistry.getInstance().unsubscribe("findOrganizationByIdOrNo");
            SubscriptionRegistry.getInstance().unsubscribe("updateClerk");
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(StoreInfo storeInfo) {
            super.onEventMainThread(storeInfo);
            if(storeInfo!=null){
                // An orgType of "Chain" in any letter case replaces the chain and clears any
                // chosen store, so a new store must be picked before moving on. Every other event,
                // including one with an empty orgType, is taken as the store.
                if(!TextUtils.isEmpty(storeInfo.getOrgType()) && storeInfo.getOrgType().equalsIgnoreCase("Chain")){
                    selectedChain = storeInfo;
                    edt_input_chain_name.setText(storeInfo.getOrgName());
                    selectedStore = null;
                    edt_input_store_name.setText("");
                    edt_input_store_name.setEnabled(true);
                }else{
                    selectedStore = storeInfo;
                    edt_input_store_name.setText(storeInfo.getOrgName());
                }
            }
        }


        private void queryStore(String storeNo) {
            // Looks up a store by number with an empty first argument; the result or error arrives
            // on the callback, and the request is registered under the tag released in onDestroy.
            ApiRequests.getStoreInfo("",storeNo, new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    ApiResult<StoreInfo> apiResult = (ApiResult<StoreInfo>) object;
                    if (apiResult != null && apiResult.getData() != null) {
                        //有些门店信息获取不到 orgType为空 可绑定
                        if(!TextUtils.isEmpty(apiResult.getData().getOrgType()) && !apiResult.getData().getOrgType().equals("Store"))   {
                            toastMsgLong("只能绑定门店");
                            return;
                        }
                        // Likewise a missing status passes, while any status other than "0" is
                        // refused.
                        if(!TextUtils.isEmpty(apiResult.getData().getStatus()) && !apiResult.getData().getStatus().equals("0"))   {
                            toastMsgLong("门店无效，请重新输入");
                            return;
                        }
                        // queriedStore is set only after both checks pass. A rejected query
                        // leaves any earlier result in place.
                        queriedStore = apiResult.getData();
                        bind_store_query_result_lyt.setVisibility(View.VISIBLE);
                        // Concatenating with an empty string prints "null" rather than throwing
                        // when the name is missing.
                        bind_store_query_result_tv.setText("" + queriedStore.getOrgName());
                    }
                }

                @Override
                public void onFailure(BaseResponse error) {
                    toastMsgLong(error.getMessage());
                    // On failure the result row is hidden and the previously queried store is
                    // cleared.
                    queriedStore = null;
                    bind_store_query_result_lyt.setVisibility(View.INVISIBLE);
                }
            }, context), "findOrganizationByIdOrNo");
        }

        /**
         * Sends the member update for the active mode's store, passing the account's other stored
         * details along unchanged, and mirrors the change into the local account only on success.
         */
        private void bindClerk(final String name) {
            final StoreInfo store;
            if (mode == 1) {
                store = selectedStore;
            } else {
                store = queriedStore;
            }
            ApiRequests.updateMemberInfo(account.getMemberId(),account.getMobilePhone(),name, store.getOrgNo(),store.getOrgId(),
                    store.getOrgName(),account.getHeadimg(),account.getGender(),account.getBirthday(),
                    1, new ProgressSubscriber(new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            if (!TextUtils.isEmpty(name)) {
                                account.setMemberName(name);
                            }
                            // The local account changes only after the server accepts, so a failed
                            // request leaves the saved account untouched.
                            account.setOrgNo(store.getOrgNo());
                            account.setOrgId(store.getOrgId());
                            account.setOrgName(store.getOrgName());
                            // Roles are replaced by a single entry, 1, the same value sent in the
                            // request.
                            int[] roles = new int[1];
                            roles[0] = 1;
                            account.setRoles(roles);

                            // Both the store and the updated account are persisted before the
                            // success dialog appears.
                            StoreInfo.saveStoreInfo(AppApplication.getInstance(), store);// 记住门店
                            Account.saveAccount(AppApplication.getInstance(), account);

                            showResultDialog(true, "绑定成功");
                        }
                        @Override
                        public void onFailure(BaseResponse orderResponse) {
                            // On failure the user stays on step two with the entered name intact
                            // and can press the button again.
                            showResultDialog(false, orderResponse.getMessage());
                        }
                    }, context), "updateClerk");
        }
        /**
         * Dismisses and forgets the confirmation dialog, doing nothing when none is held.
         */
        private void getLoadingDialog(){
            if (confirmDialog != null) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
            }
        }

        /**
         * Returns true when the screen may close; at step two it instead switches back to step one
         * and returns false.
         */
        private boolean canLeaveStep() {
            if (step >= 2) {
                setStep(1);
                return false;
            } else {
                return true;
            }
        }

        private void showConfirmDialog(){
            // No dialog is added once the activity is finishing or destroyed, or when
            // isCanUpdateStateEnable reports false.
            if (destroyed || isFinishing())
                return;
            if (!isCanUpdateStateEnable()) {
                return;
            }
            getLoadingDialog();

            confirmDialog = new AlertDialogFragment();
            // selectedChain and selectedStore are non-null here because btnNextStep checks both
            // before calling this in mode 1.
            confirmDialog.setTitleText("请确认以下信息").setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16)).setIconVisibility(View.GONE)
                    .setText("连锁名称：" + selectedChain.getOrgName() + "\n门店名称：" + selectedStore.getOrgName())
                    .setPositiveButtonListener(R.string.make_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setStep(2);
                            getLoadingDialog();
                        }
                    })
                    .setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLoadingDialog();
                        }
                    });
            // commitAllowingStateLoss lets the add go through even after state has been saved, so
            // the dialog may not survive a restore.
            getSupportFragmentManager().beginTransaction().add(confirmDialog, confirmDialog.getTag()).commitAllowingStateLoss();
        }

        /**
         * The bind result dialog; any earlier one is dismissed before a new one replaces it.
         */
        private AlertDialogBindStoreFragment resultDialog = null;
        private void showResultDialog(final boolean success, String text){
            if (destroyed || isFinishing())
                return;
            if (!isCanUpdateStateEnable()) {
                return;
            }

            if (resultDialog != null) {
                resultDialog.dismissAllowingStateLoss();
                resultDialog = null;
            }

            resultDialog = new AlertDialogBindStoreFragment(false);
            resultDialog.setTitleText(getString(R.string.kindly_reminder));
            resultDialog.setText(text);
            resultDialog.setPositiveButtonListener(R.string.i_got_it, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismissAllowingStateLoss();
                    // Only a successful bind leaves the screen. It finishes the
                    // BindStoreNewActivity instances tracked by the activity manager, then opens
                    // MainActivity with isUpdateUserInfo set to true and the updated account under
                    // KEYACCOUNT.
                    if (success) {
                        AppApplication.getActivityManager().finishActivity(BindStoreNewActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("isUpdateUserInfo",true);
                        b.putSerializable("KEYACCOUNT", account);
                        ActivityNavigator.startActivity(BindStoreNewActivity.this, MainActivity.class, b,"");
                        finish();
                    }
                }
            });
            getSupportFragmentManager().beginTransaction().add(resultDialog, resultDialog.getTag()).commitAllowingStateLoss();
        }

        /**
         * Switches the visible step and title; a value other than 1 or 2 only stores step and
         * leaves the views as they were.
         */
        private void setStep(int newStep) {
            step = newStep;
            switch (newStep) {
                case 1:
                    titleNameText.setText(R.string.bind_store);
                    ll_step1.setVisibility(View.VISIBLE);
                    ll_step2.setVisibility(View.GONE);
                    break;
                case 2:
                    titleNameText.setText(R.string.perfect_personal_info);
                    ll_step1.setVisibility(View.GONE);
                    ll_step2.setVisibility(View.VISIBLE);
                    // Entering step two always starts with an empty name field.
                    edt_username.setText("");
                    break;
                default:
                    break;
            }
        }

    }
