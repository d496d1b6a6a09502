/*
 * Shows one month's performance figures for the logged-in account's store in five text views.
 * initView binds those views and the month header, whose previous and next controls both call
 * getLoadingDialog, and initData makes the first call. getLoadingDialog checks the session,
 * requests the selected month, and writes the first record's figures, or zeros when nothing comes
 * back.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.CommonHeaderDateLayout;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import java.util.ArrayList;

/**
 * 门店业绩--门店业绩
 */
public class StoreAchStoreFragment extends BaseFragment {

    private CommonHeaderDateLayout dateLayout; //日期控件
    private TextView productIntegralView;      //产品销售积分
    private TextView clientNumView;            //客户数量
    private TextView newClientNumView;         //新客户数量
    private TextView exchangeIntegralView;     //兑换积分
    private TextView exchangeMembersView;      //兑换人数

    @Override
    protected int getLayoutId() {
        return R.layout.store_ach_store_layout;
    }

    @Override
    protected void initData() {

        getLoadingDialog();
    }

    /**
     * 获取门店业绩数据
     */
    private void getLoadingDialog() {

        // Falls back to the account stored on the device; if that is also absent, the session is
        // ended, the login screen opens with an expiry message, all other activities are finished,
        // and no request is made.
        if (account == null) {
            account = Account.getAccount(AppApplication.getAppContext());
            if (account == null) {
                SessionUtil.logout();
                LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
                AppApplication.getInstance().finishAllExcept(LoginActivity.class);
                return;
            }
        }

        long unionMemberId = account.getMemberId();
        // An empty org id is sent as "".
        String storeId = !TextUtils.isEmpty(account.getOrgId()) ? account.getOrgId() : ""; //登录账号的店铺ID
        String month = dateLayout.getCurSelectDate();
        // Month text from the header with "-1" appended, naming the first day of the selected
        // month.
        String date = month + "-1";

        //请求数据
        ApiRequests.getMonthStoreAchievements(unionMemberId, storeId, date, 0, 1, 10000 ,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {

                        // The request asks for page 1 with 10000 rows, but only the first record's
                        // figures are shown; the redeemed-member count is taken from
                        // getCountRedeem.
                        ApiResult apiResult = (ApiResult) value;
                        if (apiResult.getData() != null && ((ArrayList) apiResult.getData()).size() > 0) {
                            productIntegralView.setText(TextFormatUtils.formatNumber(((AchInfo) ((ArrayList) apiResult.getData()).get(0)).getTotalPoints()));            //产品销售积分
                            clientNumView.setText(TextFormatUtils.formatNumber(((AchInfo) ((ArrayList) apiResult.getData()).get(0)).getNumTotal()));                     //客户数量
                            newClientNumView.setText(TextFormatUtils.formatNumber(((AchInfo) ((ArrayList) apiResult.getData()).get(0)).getNumNewMember()));       //新客户数量
                            exchangeIntegralView.setText(TextFormatUtils.formatNumber(((AchInfo) ((ArrayList) apiResult.getData()).get(0)).getTotalPointsRedeem()));    //兑换积分
                            exchangeMembersView.setText(TextFormatUtils.formatNumber(((AchInfo) ((ArrayList) apiResult.getData()).get(0)).getCountRedeem()));          //兑换人数
                        } else {
                            // With no data all five figures are reset to "0", so values from the
                            // previously shown month do not remain.
                            productIntegralView.setText("0");
                            clientNumView.setText("0");
                            newClientNumView.setText("0");
                            exchangeIntegralView.setText("0");
                            exchangeMembersView.setText("0");
                            showLongToast(R.string.no_data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse result) {
                        // On failure the figures from the previous load stay on screen.
                        showLongToast(result.getMessage());
                    }

                }, hostContext), "getStoreAch");
    }

    @Override
    protected void initView(View parent) {

        dateLayout = findView(parent, R.id.commonHeaderDateLayout);
        // Both arrows share dateChangeListener, which reloads using the month that dateLayout
        // reports at the time of the click.
        dateLayout.setPreDateOnClickListener(dateChangeListener); //前一月
        dateLayout.setNextDateOnClickListener(dateChangeListener); //后一月

        productIntegralView = findView(parent, R.id.tv_product_integral);
        clientNumView = findView(parent, R.id.tv_client_num);
        newClientNumView = findView(parent, R.id.tv_new_client_num);
        exchangeIntegralView = findView(parent, R.id.tv_exchange_integral);
        exchangeMembersView = findView(parent, R.id.tv_exchange_menbers);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * 日期切换时重新加载
     */
    private View.OnClickListener dateChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the month again from dateLayout on each click.
            getLoadingDialog();
        }
    };
}
