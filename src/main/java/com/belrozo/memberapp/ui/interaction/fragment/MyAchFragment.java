/*
 * Shows one month's achievement summary for the logged-in member in four number fields. initView
 * binds the date header and the text views. initData sends the first request, and both date arrows
 * send it again through one shared listener, so the header's current selection decides each
 * request. Only the first AchInfo in the response is shown; an empty or absent list sets every
 * field to "0", while a failure leaves the earlier numbers in place.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.CommonHeaderDateLayout;
import com.belrozo.memberapp.utils.TextFormatUtils;

import app.typed.ApiResult;

import java.util.ArrayList;

public class MyAchFragment extends BaseFragment {

    private CommonHeaderDateLayout dateLayout;
    private TextView productIntegralText;
    private TextView integralTimesText;
    private TextView clientNumText;
    private TextView newClientNumText;

    /**
     * Both the previous and next arrows share this listener, which reloads using whatever the
     * header reports as selected when the click is handled.
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getLoadingDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.my_ach_store_layout;
    }

    @Override
    protected void initData() {
        getLoadingDialog();
    }

    /**
     * Sends the month summary request; it does not build a dialog. The member id goes in both id
     * positions, a missing org id becomes "", and "-1" is appended to the header's selected date.
     * initView must have run first, because dateLayout and the text views are read here and in the
     * callback.
     */
    private void getLoadingDialog() {

        ApiRequests.getMonthClerkTotal(
                account.getMemberId(), "", account.getMemberId(), TextUtils.isEmpty(account.getOrgId()) ? "" : account.getOrgId(), dateLayout.getCurSelectDate() + "-1", 0, 1, 10,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiResult result = (ApiResult) o;
                        // Only index 0 of the body list is shown and any further entries are
                        // ignored; each value is passed through TextFormatUtils.formatNumber.
                        if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                            productIntegralText.setText(TextFormatUtils.formatNumber((Object) ((AchInfo) ((ArrayList) result.body()).get(0)).getTotalPoints()));
                            integralTimesText.setText(TextFormatUtils.formatNumber((Object) ((AchInfo) ((ArrayList) result.body()).get(0)).getNumTotalPoint()));
                            clientNumText.setText(TextFormatUtils.formatNumber((Object) ((AchInfo) ((ArrayList) result.body()).get(0)).getNumTotal()));
                            newClientNumText.setText(TextFormatUtils.formatNumber((Object) ((AchInfo) ((ArrayList) result.body()).get(0)).getNumNewMember()));
                        }else{
                            // Resetting to "0" keeps the previous month's numbers from staying on
                            // screen when the new month returns nothing.
                            productIntegralText.setText("0");
                            integralTimesText.setText("0");
                            clientNumText.setText("0");
                            newClientNumText.setText("0");
                            showLongToast(R.string.no_data);
                        }
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // On failure the four fields keep whatever they showed before.
                        showLongToast(response.getMessage());
                    }
                }, hostContext), "getStoreAch");
    }

    @Override
    protected void initView(View view) {
        dateLayout = (CommonHeaderDateLayout) findView(view,R.id.commonHeaderDateLayout);
        dateLayout.setPreDateOnClickListener(dateClickListener);
        dateLayout.setNextDateOnClickListener(dateClickListener);

        productIntegralText = (TextView) findView(view,R.id.tv_product_integral);
        integralTimesText = (TextView) findView(view,R.id.tv_integral_times);
        clientNumText = (TextView) findView(view,R.id.tv_client_num);
        newClientNumText = (TextView) findView(view,R.id.tv_new_client_num);
    }

    @Override
    protected void onLazyLoad() {

    }
}
