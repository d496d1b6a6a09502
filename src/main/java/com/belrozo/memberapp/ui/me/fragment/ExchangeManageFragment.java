/*
 * Reads the store's exchange permission from the server in initData and shows it through the
 * switch image's selected state. A tap on the switch opens a confirm dialog, and confirming sends
 * the opposite value to the server. The selected state flips only after the server reports status
 * 0. After every change, showNoPermissionAlert rebuilds the label and the two panes from that
 * state. Both requests carry tags so that onDestroy can unsubscribe them through the registry.
 */
package com.belrozo.memberapp.ui.me.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.StoreBody;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;

import app.typed.ApiResult;

/**
 * Screen that toggles the exchange permission. The switch image's selected state, read from the
 * store's permission on the server at start, records whether the permission is on, and the two
 * content panes and the state label are derived from it.
 */
public class ExchangeManageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Its selected state is read by showConfirmDialog to word the prompt and by getLoadingDialog
     * to choose the value sent, so it must already match the server before the user can tap.
     */
    private ImageView switchImage;
    private TextView companyText,switchStateText;
    /**
     * At most one confirm dialog is kept. Either button, or building a new dialog, dismisses it
     * and clears this field.
     */
    private AlertDialogFragment confirmDialog;
    private View offContentView;//已关闭界面
    private View openContentView;//已开启界面

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_manage;
    }

    @Override
    protected void initView(View view) {
        switchImage=(ImageView)findView(view,R.id.iv_switch);
        switchImage.setOnClickListener(this);

        companyText=(TextView) findView(view,R.id.tv_company);
        companyText.setText(Account.getOrgName(account, storeInfo));

        switchStateText=(TextView)findView(view,R.id.tv_switch_state);
        offContentView=findView(view,R.id.ll_off_content);
        openContentView=findView(view,R.id.ll_open_content);

        // Starts out selected (on) and syncs the panes to match, so the screen shows the open state
        // until initData has read the store's permission from the server.
        switchImage.setSelected(true);
        showNoPermissionAlert();
    }

    @Override
    protected void initData() {
        // 按服务器上门店当前的兑换权限显示开关（与门店兑换页读取同一状态）
        ApiRequests.getStoreRedeemInfo(account.getMobilePhone(), account.getOrgNo(), new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiResult response = (ApiResult) o;
                // A missing response or body returns early, leaving the switch in whatever state
                // it already has, which is on right after initView.
                if (response.getData() == null || ((BaseResponseWithObject) response.getData()).getBody() == null) {
                    return;
                }
                String permission = ((StoreBody) ((BaseResponseWithObject) response.getData()).getBody()).getBhPointExchangeStatus();
                // The permission counts as on only when the string is non-empty and contains "Y".
                // For example, "Y" selects the switch, while "N", "" or null deselects it.
                switchImage.setSelected(!TextUtils.isEmpty(permission) && permission.contains("Y"));
                showNoPermissionAlert();
            }

            @Override
            public void onFailure(BaseResponse response) {
                // On failure the switch keeps its current state and only the message is shown.
                showShortToast(response.getMessage());
            }
        }), "getStoreRedeemInfo");
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_switch:
                showConfirmDialog();
                break;
            default:
                break;
                
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These tags must match the ones passed to updateDraw and getStoreRedeemInfo, or the
        // pending requests stay subscribed after the fragment is gone.
        SubscriptionRegistry.getInstance().unsubscribe("setIntegralSwitch");
        SubscriptionRegistry.getInstance().unsubscribe("getStoreRedeemInfo");
    }

    /**
     * Sends the toggle request. The value sent is the opposite of the current state: a selected
     * switch sends "N" and an unselected one sends "Y". The view changes only when the response
     * succeeds.
     */
    private void getLoadingDialog(){
        showLoadingDialog2();
        final ProgressSubscriber subscriber=new ProgressSubscriber(new ResultCallback(){
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog2();
                ApiResult response=(ApiResult) o;
                if (response.getData()==null){
                    return;
                }
                // A non-zero status shows the server's message and leaves the switch unchanged.
                if (((BaseResponseWithObject)response.getData()).getStatus()!=0){
                    showShortToast(""+((BaseResponseWithObject) response.getData()).getErrorMsg());
                    return;
                }
                showShortToast(""+((BaseResponseWithObject) response.getData()).getErrorMsg());

                // The switch is flipped here rather than at the tap, so the displayed state
                // follows what the server accepted.
                switchImage.setSelected(!switchImage.isSelected());
                showNoPermissionAlert();
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissLoadingDialog2();
                showShortToast(response.getMessage());
            }
        });
        ApiRequests.updateDraw(account.getMobilePhone(),switchImage.isSelected()?"N":"Y",subscriber,"setIntegralSwitch");

    }

    /**
     * Takes the label and pane visibility from the switch state alone. INVISIBLE keeps the hidden
     * pane's space in the layout.
     */
    private void showNoPermissionAlert(){
        if (switchImage.isSelected()==false){
            switchStateText.setText("已关闭");
            offContentView.setVisibility(View.VISIBLE);
            openContentView.setVisibility(View.INVISIBLE);
        }else{
            switchStateText.setText("已开启");
            openContentView.setVisibility(View.VISIBLE);
            offContentView.setVisibility(View.INVISIBLE);
        }
    }

    private void showConfirmDialog(){
        // Returns without showing anything when the fragment is detached or its activity is
        // finishing, because the dialog is shown through the child fragment manager.
        if (getActivity()==null||getActivity().isFinishing()||!isAdded()){
            return;
        }
        // Dismisses any earlier dialog before a new one replaces the field, so two prompts never
        // stack.
        if (confirmDialog!=null){
            confirmDialog.dismissAllowingStateLoss();
            confirmDialog=null;
        }
        confirmDialog=new AlertDialogFragment();
        if (switchImage.isSelected()){//已开启，点击后关闭权限
            confirmDialog.setText("确定关闭兑换权限？");
        }else{//已关闭，点击后开启兑换权限
            confirmDialog.setText("确定开启兑换权限？");
        }
        confirmDialog.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog=null;

                // The server request runs only from the positive button. Cancel just closes the
                // dialog.
                getLoadingDialog();

            }
        }).setNegativeButtonListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog=null;

            }
        }).show(getChildFragmentManager(),confirmDialog.getTag());
    }
}
