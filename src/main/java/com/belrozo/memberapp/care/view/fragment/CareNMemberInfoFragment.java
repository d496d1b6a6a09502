/*
 * Shows the care detail of one member from the N list and lets the user call that member. The host
 * passes in a care service, a care member id and a detail result through the setters. onCreateView
 * then copies the detail fields into the inflated layout. Pressing the call button sends
 * updateMemCare for the stored id on a BaseAsyncTask, and once the task hands back its result it
 * opens the phone dialer with the member's number. All three setters therefore have to run before
 * the view is created or the button is pressed.
 */
package com.belrozo.memberapp.care.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.care.beans.RetrieveMemCareDetailResult;
import com.belrozo.memberapp.care.service.CareService;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;

/**
 * 会员关爱 N 跟进会员信息界面
 */
public class CareNMemberInfoFragment extends Fragment {

    /**
     * Never created here and used only by the call button's background request, so setCareService
     * must supply it before the button is pressed.
     */
    private CareService careService;

    private String careMemberId;

    /**
     * Source of every field on screen and of the dialled number; onCreateView reads it without a
     * null check, so it must be set before the view is created.
     */
    private RetrieveMemCareDetailResult retrieveMemCareDetailResult;

    public void setCareMemberId(String careMemberId) {
        this.careMemberId = careMemberId;
    }

    public void setCareService(CareService careService) {
        this.careService = careService;
    }

    public void setRetrieveMemCareDetailResult(RetrieveMemCareDetailResult retrieveMemCareDetailResult) {
        this.retrieveMemCareDetailResult = retrieveMemCareDetailResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.care_lyt_n_member_info, null);

        TextView textViewDaysRemaining = (TextView) view.findViewById(R.id.textViewDaysRemaining);
        TextView textViewName = (TextView) view.findViewById(R.id.textViewMemberName);
        TextView textViewAge = (TextView) view.findViewById(R.id.textViewAge);
        TextView textViewGender = (TextView) view.findViewById(R.id.textViewGender);
        TextView textViewAmount = (TextView) view.findViewById(R.id.textViewAmount);
        TextView textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        TextView textViewPoints = (TextView) view.findViewById(R.id.textViewPoints);
        TextView textViewProductName = (TextView) view.findViewById(R.id.textViewProductName);
        TextView textViewHealthType = (TextView) view.findViewById(R.id.textViewHealthType);
        TextView textViewNutritionalAdvice = (TextView) view.findViewById(R.id.textViewNutritionalAdvice);
        TextView textViewPromotion = (TextView) view.findViewById(R.id.textViewPromotion);
        TextView textViewTips = (TextView) view.findViewById(R.id.textViewTips);

        Button buttonCallPhone = (Button) view.findViewById(R.id.buttonCallPhone);

        // The days count goes through MathUtils.getFormateNumber, is wrapped in the surrounding
        // text and is coloured red by the HtmlUtil builder, which returns a Spanned for the
        // TextView.
        textViewDaysRemaining.setText(HtmlUtil.setResourcesContext(getActivity())
                .add("仅剩" + MathUtils.getFormateNumber(retrieveMemCareDetailResult.getDaysRemaining()) + "天", R.color.red)
                .getSpanned());
        textViewName.setText(retrieveMemCareDetailResult.getMemberName());
        textViewAge.setText(retrieveMemCareDetailResult.getAge());
        textViewGender.setText(retrieveMemCareDetailResult.getGender());
        textViewAmount.setText(retrieveMemCareDetailResult.getAmount());
        // Drops the first two characters of the purchase time, e.g. "20160312" is shown as
        // "160312"; the value must be non-null and at least two characters long, since
        // substring(2) throws otherwise.
        textViewTime.setText((retrieveMemCareDetailResult.getBuyDateTime().substring(2)));
        // Points use the same number formatting as the days count, with a points unit appended.
        textViewPoints.setText(MathUtils.getFormateNumber(retrieveMemCareDetailResult.getAvailablePoints()) + "分");
        textViewProductName.setText(retrieveMemCareDetailResult.getProductName());
        textViewHealthType.setText(retrieveMemCareDetailResult.getHealthType());
        textViewNutritionalAdvice.setText(retrieveMemCareDetailResult.getPabulumSuggest());
        textViewPromotion.setText(retrieveMemCareDetailResult.getPrivilege());
        textViewTips.setText(this.getResources().getString(R.string.tips));

        buttonCallPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseAsyncTask<CommonResult> asyncTask = new BaseAsyncTask<CommonResult>(getActivity()) {
                    @Override
                    protected CommonResult doRequest() {
                        // BaseAsyncTask calls doRequest for its request step; this sends
                        // updateMemCare with the id given to setCareMemberId.
                        return careService.updateMemCare(careMemberId);
                    }

                    @Override
                    protected void handleResult(CommonResult result) {
                        // The dialer opens only from handleResult, so the update request is sent
                        // before the call screen appears; the returned CommonResult is not
                        // examined, and ACTION_DIAL only fills in the number without placing the
                        // call.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + retrieveMemCareDetailResult.getPhoneNumber()));
                        startActivity(phoneIntent);
                    }
                };
                asyncTask.execute();
            }
        });
        return view;
    }
}
