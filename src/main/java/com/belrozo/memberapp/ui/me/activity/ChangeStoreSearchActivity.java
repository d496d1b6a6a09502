/*
 * Lets a member search for a store, shows the first match, and after confirmation moves the
 * member's account to that store. Search text reaches searchAvailableStore from either the
 * keyboard's search action or the search button, and a non-empty reply fills the store card and
 * the shared store field. change() then compares that store's number with the account's, showing
 * either a tip or a confirm dialog whose OK button calls getLoadingDialog to submit the move. A
 * successful move logs the session out, and the tip dialog's button sends the user to log in
 * again. Both requests are registered under tags that onDestroy unsubscribes.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.welcome.activity.GuideActivity;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.belrozo.memberapp.utils.SessionUtil;

import app.typed.ApiResult;

import java.util.ArrayList;

public class ChangeStoreSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    protected ClearEditText et_search;
    @BindView(R.id.v_search_result_tips)
    protected View v_search_result_tips;
    @BindView(R.id.v_store)
    protected View v_store;
    @BindView(R.id.tv_store_name)
    protected TextView tv_store_name;
    @BindView(R.id.tv_distance)
    protected TextView tv_distance;
    @BindView(R.id.tv_store_no)
    protected TextView tv_store_no;
    @BindView(R.id.tv_store_addr)
    protected TextView tv_store_addr;

    /**
     * Extra keys shared by actionIntent, which writes them, and initData, which reads them back;
     * renaming only one side leaves the coordinates null.
     */
    private static final String LONGITUDE_EXTRA = "longitude";
    private static final String LATITUDE_EXTRA = "latitude";

    /**
     * Coordinates are kept as strings exactly as received and forwarded unchanged to the store
     * query; they stay null when the extras are absent.
     */
    private String longitude;
    private String latitude;

    /**
     * Set only from a non-empty search reply, always to its first element; read by change, the
     * confirm text and the org-change request.
     */
    private StoreInfo store;
    //确认dialog
    private AlertDialogFragment confirmDialog;
    //简单提示dialog
    private AlertDialogFragment tipDialog;

    /**
     * The account goes under the "KEYACCOUNT" key and the coordinates under the keys that initData
     * reads back.
     */
    public static void actionIntent(Context context, Account account, String longitude, String latitude) {
        Intent intent = new Intent(context, ChangeStoreSearchActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(LONGITUDE_EXTRA, longitude);
        intent.putExtra(LATITUDE_EXTRA, latitude);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_store_search_layout;
    }

    @Override
    public void initData() {
        // A missing intent or missing extras leave both coordinates null, and they are still
        // passed to the query.
        if (getIntent() != null){
            longitude = getIntent().getStringExtra(LONGITUDE_EXTRA);
            latitude = getIntent().getStringExtra(LATITUDE_EXTRA);
        }
    }

    @Override
    public void initView() {
        titleNameText.setText("门店搜索");
        et_search.setSearchIconVisible(true);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true), so other editor actions keep
                // their default handling; empty text shows the field's hint as a toast instead of
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search.getText().toString())){
                        toastMsgShort(et_search.getHint().toString());
                    }else {
                        KeyboardUtils.hideSoftInput(et_search);
                        searchAvailableStore();
                    }
                    return true;
                }
                return false;
            }
        });

        // Opens the keyboard on entry so the user can type the search text at once.
        KeyboardUtils.showSoftInput(et_search);
    }

    @OnClick(R.id.tv_search)
    protected void search(){
        // Same rule as the editor-action path: TextUtils.isEmpty treats both null and "" as empty,
        // so no request is sent without text.
        if (!TextUtils.isEmpty(et_search.getText())){
            KeyboardUtils.hideSoftInput(et_search);
            searchAvailableStore();
        }else {
            toastMsgShort(et_search.getHint().toString());
        }
    }

    @OnClick(R.id.btn_change)
    protected void change() {
        // Org numbers are compared ignoring case; for the same store only a tip is shown, and
        // neither the confirm dialog nor a request follows.
        if (store.getOrgNo().equalsIgnoreCase(account.getOrgNo())){
            showTipDialog("\n调往门店与当前所在门店一致，无需调店\n");
        } else {
            showChangeConfirm();
        }
    }

    @Override
    public void onDestroy() {

        // These tags match the ones given to the two requests, so replies that arrive after
        // destruction do not reach the callbacks that touch views and dialogs.
        SubscriptionRegistry.getInstance().unsubscribe("getAvailableStore");
        SubscriptionRegistry.getInstance().unsubscribe("changeStore");

        super.onDestroy();
    }

    // 提交调店请求，成功后需重新登录
    private void getLoadingDialog() {
        // Sends the member id and the store's org id, not its org number. Status 0 in the body
        // counts as success: the session is logged out, the confirm dialog closed, and a tip shown
        // whose text contains the phrase the tip's button checks before re-login. Any other status
        // only toasts a failure and leaves the confirm dialog open.
        ApiRequests.setMemberOrg(account.getMemberId(), store.getOrgId(),
                new ProgressSubscriber(new ResultCallback() {

                    @Override
                    public void onSuccess(Object resultData) {

                        ApiResult response = (ApiResult) resultData;

                        if (((BaseResponse) response.body()).getStatus() == 0) {
                            SessionUtil.logout();

                            dismissConfirmDialog();

                            showTipDialog("\n调店成功，需重新登录帐号\n");
                        } else {
                            toastMsgLong("操作失败");
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {

                        // The confirm dialog is closed first, so only the tip carrying the server
                        // message remains on screen.
                        dismissConfirmDialog();

                        showTipDialog( "\n" + response.getMessage() + "\n");
                    }
                }, context), "changeStore");
    }

    /**
     * Dismissing with state loss allowed lets this run from network callbacks even after the
     * activity state is saved.
     */
    private void dismissConfirmDialog(){
        if (confirmDialog != null) {
            confirmDialog.dismissAllowingStateLoss();
            confirmDialog = null;
        }
    }

    private void dismissTipDialog(){
        if (tipDialog != null) {
            tipDialog.dismissAllowingStateLoss();
            tipDialog = null;
        }
    }

    // 按输入的门店名称或编号搜索，展示第一条结果
    private void searchAvailableStore() {

        // Asks for page 1 with a page size of 10, but only the element at index 0 is ever used.
        ApiRequests.queryNewStores(et_search.getText().toString(), 1, 10, longitude, latitude,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object resultData) {

                        ApiResult stores = (ApiResult) resultData;

                        // A null or empty body is handled like no data: the store card is hidden
                        // and a toast is shown.
                        if (stores != null && stores.body() != null && ((ArrayList) stores.body()).size() > 0) {

                            store = (StoreInfo) ((ArrayList) stores.body()).get(0);

                            tv_store_name.setText(store.getOrgName());

                            // The distance is shown only when it is non-empty and not "0".
                            // Otherwise tv_distance is cleared.
                            if (!TextUtils.isEmpty(store.getDistance()) && !"0".equals(store.getDistance())) {
                                tv_distance.setText( "距您：" + store.getDistance() + "公里");
                            } else {
                                tv_distance.setText("");
                            }
                            tv_store_no.setText("门店编码：" + store.getOrgNo());
                            tv_store_addr.setText(store.getAddress());

                            v_search_result_tips.setVisibility(View.VISIBLE);
                            v_store.setVisibility(View.VISIBLE);
                        } else {

                            v_store.setVisibility(View.GONE);

                            toastMsgLong("暂无数据");
                        }

                    }

                    @Override
                    public void onFailure(BaseResponse errorData) {

                        // A failed query hides the store card and shows the server's message as a
                        // toast.
                        v_store.setVisibility(View.GONE);

                        toastMsgLong(errorData.getMessage());
                    }

                }, context), "getAvailableStore");

    }

    private void showChangeConfirm(){
        // Any earlier confirm dialog is removed first, so at most one is tracked in confirmDialog.
        dismissConfirmDialog();
        confirmDialog = new AlertDialogFragment(false);
        confirmDialog.setTitleText("调店确认")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText("调店后，O2O订单和积分业绩会保留在调店前的门店，确定调往" + store.getOrgName() + "（" + store.getOrgNo() + "）吗？")
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER)
                .setIconVisibility(View.GONE)
                .setBtnVertical()
                .setCancelableByUser(false)
                .setPositiveButtonListener(context.getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    // The dialog stays open after OK; the request's callbacks dismiss it on
                    // success or failure.
                    @Override
                    public void onClick(View v) {

                        getLoadingDialog();

                    }
                })
                .setNegativeButtonListener(context.getResources().getString(R.string
                        .cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissConfirmDialog();

                    }
                });
        getSupportFragmentManager().beginTransaction()
                .add(confirmDialog, confirmDialog.getTag())
                .commit();
    }

    private void showTipDialog(final String message){
        // Any earlier tip is removed first, so a new message replaces the one showing.
        dismissTipDialog();
        tipDialog = new AlertDialogFragment(false);
        tipDialog.setTitleText("温馨提示")
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText(message)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.CENTER)
                .setIconVisibility(View.GONE)
                .setBtnVertical()
                .setCancelableByUser(false)
                .setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissTipDialog();

                        // Re-login happens only when the message contains this phrase, as the
                        // success message from getLoadingDialog does; every other tip just closes.
                        if (!TextUtils.isEmpty(message) && message.contains("重新登录")){
                            GuideActivity.reLogin(context, false);

                            AppApplication.getInstance().closeActivity(GuideActivity.class);
                        }

                    }
                });
        // Allowing state loss matches the state-loss dismiss used elsewhere, so a network reply
        // after state is saved does not throw.
        getSupportFragmentManager().beginTransaction()
                .add(tipDialog, tipDialog.getTag())
                .commitAllowingStateLoss();
    }
}
