/*
 * Shows three invitation hints for one member, fetched from the server and rendered as HTML text:
 * buyback reminders with expiry times, seven-day purchases with buy times, and activity
 * invitations with their date ranges. newInstance packs the member id, intent type and contact
 * record date into arguments, and onCreate reads them back. initView binds the views and sets
 * dataLoaded, and onLazyLoad then either starts loadInvitation or shows the empty-state view. The
 * request is registered under the tag "inviteItem", which onDestroyView unsubscribes so no
 * callback runs against views that are gone.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.InviteMatter;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.NoDataView;

import app.typed.ApiResult;

public class AccurateTouchUpInvitationFragment extends BaseFragment
{
    /**
     * Member whose invitation data is requested; a value of 0 or less makes onLazyLoad show the
     * empty state instead of sending a request.
     */
    private long memberId;
    
    // 会员意向类型，默认为1
    private int intentType;
    
    // 联系记录日期
    private String contactRecordDate;
    
    /**
     * Container of the three text sections; it is hidden whenever statusView is shown, so only one
     * of the two appears.
     */
    private View invitationView;
    
    private TextView buybackNoticeTv, sevenDayTv, invitationTv;
    
    /**
     * Empty-state view built over the fragment root in initView, showing only its tip text on a
     * transparent background.
     */
    private NoDataView statusView;
    
    /**
     * The argument keys here must match those read in onCreate; the date is used by loadInvitation
     * only when intentType is 2.
     */
    public static AccurateTouchUpInvitationFragment newInstance(long memberId, int intentType, String contactRecordDate)
    {
        AccurateTouchUpInvitationFragment fragment = new AccurateTouchUpInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("KEYMEMBERID", memberId);
        bundle.putInt("KEYMEMBERINTENTTYPE", intentType);
        bundle.putString("KEYMEMBERCONTACTRECORDDATE", contactRecordDate);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            memberId = getArguments().getLong("KEYMEMBERID");
            // An absent intent type falls back to 1, so a fragment created without newInstance
            // still requests with type 1.
            intentType = getArguments().getInt("KEYMEMBERINTENTTYPE", 1);
            contactRecordDate = getArguments().getString("KEYMEMBERCONTACTRECORDDATE");
        }
        
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        SubscriptionRegistry.getInstance().unsubscribe("inviteItem");
    }
    
    /**
     * Set only at the end of initView, so onLazyLoad does nothing if it runs before the views
     * exist.
     */
    private boolean dataLoaded = false;
    
    @Override
    protected void onLazyLoad()
    {
        // The else below pairs with the memberId check, not with this one. When the views are not
        // ready, nothing happens. When they are ready, a positive id starts loading, while 0 or a
        // negative id hides the sections and shows the empty state.
        if (dataLoaded)
            if (0l < memberId)
            {
                loadInvitation(memberId);
                statusView.hide();
            }
            else
            {
                invitationView.setVisibility(View.GONE);
                statusView.show();
            }
    }
    
    @Override
    protected void initView(View view)
    {
        invitationView = findView(view, R.id.accurate_touch_up_item_page_invitation);
        buybackNoticeTv = (TextView) findView(view, R.id.accurate_touch_up_item_page_invitation_buyback_notice_tv);
        sevenDayTv = (TextView) findView(view, R.id.accurate_touch_up_item_page_invitation_seven_tv);
        invitationTv = (TextView) findView(view, R.id.accurate_touch_up_item_page_invitation_invitation_tv);
        
        statusView = new NoDataView(view);
        statusView.setIconVisible(false);
        statusView.setBackgroundColorRes(R.color.transparent);
        statusView.setTip("没有数据");
        
        dataLoaded = true;
    }
    
    @Override
    protected void initData()
    {
        
    }
    
    /**
     * Each list becomes one HTML string, with one entry per line: the product name, a line break,
     * a label, then the time in orange. A null or empty list shows 无 instead. For two buyback
     * entries the text holds two such name-and-expiry blocks, one after the other.
     */
    private void fillInviteMatter(InviteMatter inviteMatter)
    {
        if (inviteMatter.getBuyback() != null && inviteMatter.getBuyback().size() > 0)
        {
            String buyback = "";
            for (int i = 0; i < inviteMatter.getBuyback().size(); i++)
            {
            	buyback = buyback + inviteMatter.getBuyback().get(i).getProdName() + "，" + "<br/>服用到期时间：" + "<font color=#FF783D>" + inviteMatter.getBuyback().get(i).getExpireTime() + "</font><br/>";
            }
            buybackNoticeTv.setText(Html.fromHtml(buyback));
        }
        else
        {
            buybackNoticeTv.setText("无");
        }
        
        if (inviteMatter.getSeven() != null && inviteMatter.getSeven().size() > 0)
        {
            String seven = "";
            for (int i = 0; i < inviteMatter.getSeven().size(); i++)
            {
            	seven = seven + inviteMatter.getSeven().get(i).getProdName() + "，" + "<br/>购买时间：" + "<font color=#FF783D>" + inviteMatter.getSeven().get(i).getBuyTime() + "</font><br/>";
            }
            sevenDayTv.setText(Html.fromHtml(seven));
        }
        else
        {
            sevenDayTv.setText("无");
        }
        
        // Activity entries get a bracketed label chosen by actSource, with separate labels for 1,
        // 2 and 3. Any other source adds nothing, so a list holding only other sources ends up as
        // empty text rather than 无.
        if (inviteMatter.getActInvite() != null && inviteMatter.getActInvite().size() > 0)
        {
            String invitation = "";
            for (int i = 0; i < inviteMatter.getActInvite().size(); i++)
            {
                if (inviteMatter.getActInvite().get(i).getActSource().equals("1"))
                {
                	// An empty begin or end time becomes an empty string, so the range still shows
                	// the " -- " separator with one side blank.
                	invitation = invitation + "【开宝箱】" + inviteMatter.getActInvite().get(i).getActName() + "<br/>" + "<font color=#FF783D>" + (!TextUtils.isEmpty(inviteMatter.getActInvite().get(i).getBeginTime()) ? inviteMatter.getActInvite().get(i).getBeginTime() : "") + " -- " + (!TextUtils.isEmpty(inviteMatter.getActInvite().get(i).getEndTime()) ? inviteMatter.getActInvite().get(i).getEndTime() : "") + "</font>" + "<br/>";
                }
                else if (inviteMatter.getActInvite().get(i).getActSource().equals("2"))
                {
                	invitation = invitation + "【自主邀约】" + inviteMatter.getActInvite().get(i).getActName() + "<br/>" +  "<font color=#FF783D>" + (!TextUtils.isEmpty(inviteMatter.getActInvite().get(i).getBeginTime()) ? inviteMatter.getActInvite().get(i).getBeginTime() : "") + " -- " + (!TextUtils.isEmpty(inviteMatter.getActInvite().get(i).getEndTime()) ? inviteMatter.getActInvite().get(i).getEndTime() : "") + "</font>" + "<br/>";
                }
                else if (inviteMatter.getActInvite().get(i).getActSource().equals("3"))
                {
                	invitation = invitation + "【买赠】"  + inviteMatter.getActInvite().get(i).getActName() + "<br/>" + "<font color=#FF783D>" + (!TextUtils.isEmpty(inviteMatter.getActInvite().get(i).getBeginTime()) ? inviteMatter.getActInvite().get(i).getBeginTime() : "") + " -- " + (!TextUtils.isEmpty(inviteMatter.getActInvite().get(i).getEndTime()) ? inviteMatter.getActInvite().get(i).getEndTime() : "") + "</font>" + "<br/>";
                }
            }
            invitationTv.setText(Html.fromHtml(invitation));
        }
        else
        {
            invitationTv.setText("无");
        }
        
    }
    
    private void loadInvitation(long memberId)
    {
        showProgressDialog();
        // The contact record date is sent only for intent type 2, and other types send an empty
        // string. Joining with an empty string turns a null date into the text null. The
        // subscription is filed under "inviteItem", the tag that onDestroyView cancels.
        ApiRequests
            .fetchInviteMatter(account.getMemberId(), intentType, memberId, (2 == intentType) ? (contactRecordDate + "") : "", new ProgressSubscriber(new ResultCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    // lazyLoaded is set on both success and failure, so it becomes true once any
                    // response arrives.
                    lazyLoaded = true;
                    dismissProgressDialog();
                    ApiResult model = (ApiResult) object;
                    // A null body is treated as no data: the sections are hidden and the
                    // empty-state view is shown.
                    if (model.body() != null)
                    {
                        fillInviteMatter((InviteMatter) model.body());
                    }
                    else
                    {
                        invitationView.setVisibility(View.GONE);
                        statusView.show();
                    }
                }
                
                @Override
                public void onFailure(BaseResponse baseResponse)
                {
                    lazyLoaded = true;
                    dismissProgressDialog();
                    // On failure the server message is shown as a toast, and the empty state
                    // replaces the sections, as with a null body.
                    showLongToast(baseResponse.getMessage());
                    invitationView.setVisibility(View.GONE);
                    statusView.show();
                }
            }, hostContext), "inviteItem");
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_accurate_touch_up_invitation;
    }
}
