/*
 * Drives an expandable list where each group is a contact date from callRecordDates and each child
 * is a member row taken from childrenByGroup, a map keyed by group position and supplied through
 * setChildrenByGroup. A child row opens a member detail screen, the SMS template screen, a cloud
 * call, or a dialog for entering the contact result. A cloud call goes through startCloudCall.
 * Depending on the returned status it shows a success notice, dials the phone directly or shows an
 * error. Both the success notice and direct dialing lead to showSpeechReference, and picking an
 * item there calls saveCallResult. On success, saveCallResult posts a ContactIndexEvent carrying
 * the group position so the list can be reloaded. The context is cast to ContactRecordActivity for
 * loading dialogs and fragment transactions, so any other context type throws ClassCastException.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.model.ContactIndexEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpMember;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CallRecord;
import com.belrozo.memberapp.net.domian.CallRecordDate;
import com.belrozo.memberapp.net.domian.CloudCall;
import com.belrozo.memberapp.net.domian.InviteMatter;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.net.domian.ResponseWithBody;
import com.belrozo.memberapp.ui.index.activity.AccurateTouchUpViewMoreActivity;
import com.belrozo.memberapp.ui.index.activity.ContactRecordActivity;
import com.belrozo.memberapp.ui.index.activity.SelectLM2SmsTemplateActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogSpeechReferenceFragment;
import com.belrozo.memberapp.ui.view.AnimatedExpandableListView;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.utils.ToastUtil2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.typed.ApiResult;

/**
 * 联系记录列表适配器 adapter
 *
 */
public class ContactRecordAdapter extends AnimatedExpandableListView.BaseExpandableAdapter {

    /**
     * Group data: the constructor replaces this with the caller's list object, so the caller's
     * later changes show after a refresh. A group's index here is also the key into
     * childrenByGroup and the source of the contact time that child click handlers send.
     */
    private List<CallRecordDate> callRecordDates = new ArrayList<CallRecordDate>();	// 联系日期集合
    private HashMap<String,Integer> groupPositions=new LinkedHashMap<>();

    private Context context;

    /**
     * Children keyed by group position. getChild and getChildItemCount read it without checking
     * the key, so they rely on an entry for the group being asked about; getChildItemView checks
     * containsKey first.
     */
    private Map<Integer, List<AccurateTouchUpMember>> childrenByGroup = new HashMap<>();
    private Map<String, InviteMatter> inviteMatters = new HashMap<>();
    private Map<String, MyMemberInfo> memberInfos = new HashMap<>();
    private Map<String, List<CallRecord>> callRecordsByGroup = new HashMap<>();
    /**
     * Created lazily by showLoadingDialog and dropped by dismissLoadingDialog, so each show after
     * a dismiss builds a fresh dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Supplies the member id, mobile phone and org number sent with every cloud call request, and
     * is passed whole to the SMS template screen.
     */
    private Account account;
    /**
     * At most one result-entry dialog is kept: showSpeechReference dismisses the previous one
     * before creating another, and a successful saveCallResult dismisses it.
     */
    private AlertDialogSpeechReferenceFragment speechFragment;
    /**
     * Used here to show the cloud-call success notice; showCallSuccessDialog dismisses and
     * replaces it on each call.
     */
    private AlertDialogBindStoreFragment bindStoreFragment;//绑定门店dialog

    public ContactRecordAdapter(Context context, List<CallRecordDate> callRecordDates,Account account) {
        this.context = context;
        this.callRecordDates = callRecordDates;
        this.account = account;

    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group's member list by position and then the child by index.
        return childrenByGroup.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return callRecordDates.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return callRecordDates.size();
    }

    /**
     * Group ids are simply positions, so an id changes whenever groups are inserted or removed
     * before it.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class GroupViewHolder {

        public TextView titleText;
        public TextView countText;
        public TextView expandText;

        public View dividerLine;

    }

    /**
     * Builds or reuses a group header through GroupViewHolder, labels the contact date with today
     * or yesterday when it applies, shows the member count, and switches the expand label, arrow
     * and divider by isExpanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView==null) {
            holder=new GroupViewHolder();
            convertView=View.inflate(context, R.layout.adapter_contact_record_group_item, null);
            holder.titleText= (TextView) convertView.findViewById(R.id.adapter_contact_record_group_item_title_tv);
            holder.countText=(TextView) convertView.findViewById(R.id.adapter_contact_record_group_item_count_tv);
            holder.expandText=(TextView) convertView.findViewById(R.id.adapter_contact_record_group_item_expand_tv);
            holder.dividerLine=convertView.findViewById(R.id.adapter_contact_record_group_item_divider_line_tv);
            convertView.setTag(holder);
        }else{
            holder= (GroupViewHolder) convertView.getTag();
        }

        // An empty contact time skips the title step entirely, leaving the title text unchanged.
        CallRecordDate cr=(CallRecordDate) getGroup(groupPosition);
        if (!TextUtils.isEmpty(cr.getContactTime())) {

            // If parsing fails (date is null), both marker branches are skipped and the raw
            // contact time is shown. The yesterday branch also requires the date to lie before
            // now. So a date for which daysBetween gives 1 but that is after now gets no marker.
            Date date = DateUtils.parseDate(cr.getContactTime());
            if(date!=null&& DateUtils.daysBetween(date,DateUtils.getNow())==0 ){   // 标注 今天
                holder.titleText.setText(cr.getContactTime()+"  今天");
            }else if(date!=null&&date.before(DateUtils.getNow())
                    &&DateUtils.daysBetween(date,DateUtils.getNow())==1){  // 标注 昨天
                holder.titleText.setText(cr.getContactTime()+"  昨天");
            }else {
                holder.titleText.setText(cr.getContactTime());
            }
        }
        // For example, a count of 5 is shown as " （5人）".
        holder.countText.setText(" （"+cr.getCount()+"人）");
        // Expanded groups show 收起 with an up arrow and hide the divider. Collapsed groups show 展开
        // with a right arrow and a visible divider.
        if (isExpanded) {
            holder.expandText.setText("收起");
            holder.expandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gray_arrow_up, 0);
            holder.dividerLine.setVisibility(View.GONE);
        }else{
            holder.expandText.setText("展开");
            holder.expandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gray_arrow_right, 0);
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Only a dialog that is currently showing is dismissed and released. A dialog that exists but
     * is hidden keeps its reference and is shown again by the next showLoadingDialog.
     */
    protected void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reuses the existing dialog if there is one. The dismiss listener is set after show and does
     * nothing.
     */
    protected void showLoadingDialog() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Replaces the whole child map rather than merging it, then refreshes so group counts and rows
     * are re-read.
     */
    public void setChildrenByGroup(Map<Integer, List<AccurateTouchUpMember>> childrenByGroup) {
        this.childrenByGroup = childrenByGroup;
        notifyDataSetChanged();
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return childrenByGroup.get(groupPosition).size();
    }

    class ChildViewHolder {
        public CheckBox selectedCheckBox;
        public TextView nameText, phoneText, callText, smsText, contactResultText, supplementText;
        public ImageView avatarImage;
        public View itemLayout;
        public View  checkedLayout;
    }

    /**
     * Binds a member row. The click handlers capture the member and group position of this
     * binding, and each bind sets new listeners so a recycled view does not act for its previous
     * member.
     */
    @Override
    public View getChildItemView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if(convertView == null) {
            holder = new ChildViewHolder();
            convertView=View.inflate(context, R.layout.accurate_touch_up_item, null);
            holder.selectedCheckBox = (CheckBox) convertView.findViewById(R.id.member_name_list_selected_ckb);
            holder.nameText = (TextView) convertView.findViewById(R.id.my_member_item_name_tv);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.my_member_item_avator_iv);
            holder.phoneText = (TextView) convertView.findViewById(R.id.my_member_item_phone_tv);
            holder.callText =(TextView) convertView.findViewById(R.id.my_member_item_call_tv);
            holder.itemLayout = convertView.findViewById(R.id.member_name_list_item_lyt);
            holder.checkedLayout=convertView.findViewById(R.id.accurate_touch_up_item_contact_result_lyt);
            holder.smsText =(TextView) convertView.findViewById(R.id.my_member_item_sms_tv);//短信
            holder.supplementText = (TextView) convertView.findViewById(R.id.accurate_touch_up_item_supplement_tv);
            holder.contactResultText = (TextView) convertView.findViewById(R.id.accurate_touch_up_item_contact_result_tv);


            convertView.setTag(holder);
        }else{
            holder= (ChildViewHolder) convertView.getTag();
        }
        // The row layout is shared and contains a selection box, which is hidden on every bind in
        // this list.
        holder.selectedCheckBox.setVisibility(View.GONE);

        // With no entry for the group, or a null member, nothing below runs, and a recycled view
        // keeps the texts and listeners of its earlier binding.
        if(childrenByGroup.containsKey(groupPosition)){
            final AccurateTouchUpMember member = childrenByGroup.get(groupPosition).get(childPosition);
            if(member != null) {
                // Opens the member detail screen. It passes the member id, phone and head image,
                // the fixed type 2, and the group's contact date.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AccurateTouchUpViewMoreActivity.class);
                        intent.putExtra("KEYMEMBERID", member.getMemberId());
                        intent.putExtra("KEYMEMBERPHONE", member.getMobilephone());
                        intent.putExtra("KEY_MEMBERIMGURL",member.getHeadImg());
                        intent.putExtra("KEYMEMBERINTENTTYPE",2);
                        intent.putExtra("KEYMEMBERCONTACTRECORDDATE",callRecordDates.get(groupPosition).getContactTime());
                        context.startActivity(intent);
                    }
                });
                // A missing name is shown as an empty string.
                holder.nameText.setText(TextUtils.isEmpty(member.getMemberName()) ? "" : member.getMemberName());
                // Gender "1" or 男 gets the male icon, and "2" or 女 gets the female icon. Any other
                // value, or an empty value, clears the icon so recycled views lose a stale one.
                if(!TextUtils.isEmpty(member.getGender())) {
                    if (member.getGender().equalsIgnoreCase("1") || member.getGender().equals("男")) {
                        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_male, 0);
                    } else if (member.getGender().equalsIgnoreCase("2") || member.getGender().equals("女")) {
                        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_female, 0);
                    } else {
                        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The phone is masked by TextFormatUtils and wrapped in parentheses.
                holder.phoneText.setText("(" + TextFormatUtils.maskPhoneNumber("" + member.getMobilephone()) + ")");
                ImageLoader.loadImageFitted(context, member.getHeadImg(), R.mipmap.pic_member_class_avator, holder.avatarImage);

                // Result code 1 shows the not-submitted message with the supplement link visible.
                // Codes 2 (no answer) and 3 (SMS only) show their advice with the link invisible
                // but still taking space. An empty result hides the whole block, and any other
                // non-empty code leaves the block as the recycled view had it.
                if(!TextUtils.isEmpty(member.getResult())){
                    if(member.getResult().equals("1")) {
                        holder.checkedLayout.setVisibility(View.VISIBLE);
                        holder.contactResultText.setText("未提交沟通结果，");
                        holder.contactResultText.setVisibility(View.VISIBLE);
                        holder.supplementText.setVisibility(View.VISIBLE);

                    }else if(member.getResult().equals("2")) {
                        holder.checkedLayout.setVisibility(View.VISIBLE);
                        holder.contactResultText.setText("无人接听,建议重打");
                        holder.contactResultText.setVisibility(View.VISIBLE);
                        holder.supplementText.setVisibility(View.INVISIBLE);
                    }else if(member.getResult().equals("3")){
                        holder.checkedLayout.setVisibility(View.VISIBLE);
                        holder.contactResultText.setText("只发过短信，建议电话沟通");
                        holder.contactResultText.setVisibility(View.VISIBLE);
                        holder.supplementText.setVisibility(View.INVISIBLE);
                    }
                }else{
                    holder.checkedLayout.setVisibility(View.GONE);
                }

                // The member's visit id is passed as the operate type that saveCallResult later
                // sends.
                holder.supplementText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSpeechReference(groupPosition,member.getVisitId());
                    }
                });
                // Opens the SMS template screen with the member's phone, id and name, the group's
                // contact date and the account.
                holder.smsText.setOnClickListener(new View.OnClickListener() {  //短信
                    @Override
                    public void onClick(View v) {
                        //短信模板
                        SelectLM2SmsTemplateActivity.actionIntent(context,0,member.getMobilephone(),""+member.getMemberId(),member.getMemberName(),
                                true,false,callRecordDates.get(groupPosition).getContactTime(),account);
                    }
                });
                // Starts a cloud call for this member, tagged with the group's contact date.
                holder.callText.setOnClickListener(new View.OnClickListener() {  //电话
                    @Override
                    public void onClick(View v) {
                        startCloudCall(groupPosition,member.getMobilephone(),""+member.getMemberId(),callRecordDates.get(groupPosition).getContactTime());

                    }
                });
            }
        }

        return convertView;
    }

    /**
     *  云呼叫api
     *
     *  @param id 分组位置
     *  @param userPhone 会员手机号
     *  @param memberId 会员id
     *  @param phoneDate 联系日期
     * */
    private void startCloudCall(final int id, final String userPhone, String memberId, String phoneDate) {
        ((ContactRecordActivity) context).showLoadingDialog2();
        // The loading dialog is shown on the activity before the request and dismissed at the top
        // of both callbacks. The request sends the member id and phone, the account's member id,
        // phone and org number, the fixed type 2 and the contact date.
        ApiRequests.newCloudCall(memberId, userPhone, "" + account.getMemberId(), "" + account.getMobilePhone(), account.getOrgNo(),2,phoneDate,new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ((ContactRecordActivity) context).dismissLoadingDialog2();
                ApiResult cloudCallBase = (ApiResult) o;
                if (cloudCallBase.body() != null) {
                    // The outer status must be "0" with a body present before the inner call
                    // status is checked. Any other outer response falls through to the generic
                    // failure toast.
                    if (((CloudCall) cloudCallBase.body()).getBody() != null && ((CloudCall) cloudCallBase.body()).getStatus().equalsIgnoreCase("0")) {//返回好后判断业务状态码
                        // Inner status "1" shows the success notice with the returned display
                        // phone and visit id. Status "0" dials the member's phone on the device
                        // and opens the result dialog. Status "3" shows the server's error
                        // message, and any other value shows a generic failure.
                        if(((CloudCall) cloudCallBase.body()).getBody().getStatus().equalsIgnoreCase("1")){
                            showCallSuccessDialog(id,""+((CloudCall) cloudCallBase.body()).getBody().getDisplayPhone(),((CloudCall) cloudCallBase.body()).getBody().getVisitId());
                        }else if(((CloudCall) cloudCallBase.body()).getBody().getStatus().equalsIgnoreCase("0")){
                            ActivityNavigator.startCallActivity(context, userPhone);// 开始拨打电话
                            showSpeechReference(id,((CloudCall) cloudCallBase.body()).getBody().getVisitId());
                        }else if(((CloudCall) cloudCallBase.body()).getBody().getStatus().equalsIgnoreCase("3")){
                            ToastUtil2.showToastText(context,""+((CloudCall) cloudCallBase.body()).getBody().getErrorMsg());
                        }else{
                            ToastUtil2.showToastText(context,"云呼叫失败");
                        }
                    } else {
                        ToastUtil2.showToastText(context,"云呼叫失败");
                    }
                }else{
                    ToastUtil2.showToastText(context,"云呼叫失败");
                }

            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                ((ContactRecordActivity) context).dismissLoadingDialog2();
                // On transport or API failure, the message carried by the failure response is
                // shown.
                ToastUtil2.showToastText(context,baseResponse.getMessage());
            }
        }), "newRongLianCloudCall");
    }

    /**
     * 联系结果
     */
    private void saveCallResult(final int id, String operateType,String id2,String callRresult,String flags,String tag,String content){
        ((ContactRecordActivity) context).showLoadingDialog2();
        // Sends the contact result and, if the response status is "0", dismisses the result
        // dialog, shows the server's message and posts a ContactIndexEvent with the group position
        // so the list is refreshed. The parameters arrive in the order mapped by
        // showSpeechReference, with operateType holding the visit id.
        ApiRequests.saveCallResults(operateType,id2, callRresult, flags,tag, content,new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ((ContactRecordActivity) context).dismissLoadingDialog2();
                ApiResult baseBody = (ApiResult) o;
                if (baseBody.body() != null && ((ResponseWithBody) baseBody.body()).getStatus().equalsIgnoreCase("0")) {
                    if(speechFragment != null) {
                        speechFragment.dismissAllowingStateLoss();
                    }
                    ToastUtil2.showToastText(context,""+((ResponseWithBody) baseBody.body()).getErrorMsg() ) ;
                    //发送 通知列表刷新
                    EventBus.getDefault().post(new ContactIndexEvent(id));//调用更新数据

                }else{
                    // A missing body or any non-zero status only shows a failure toast and leaves
                    // the result dialog open for another try.
                    ToastUtil2.showToastText(context,"操作失败") ;
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                ((ContactRecordActivity) context).dismissLoadingDialog2();
                // Failure leaves the result dialog open and shows the failure message.
                ToastUtil2.showToastText(context,baseResponse.getMessage());
            }
        }), "saveCallResults");
    }

    /**
     * 显示云呼叫成功提示dialog
     * */
    private void showCallSuccessDialog(final int id, String displayPhone, final String operateType) {
        // Does nothing while the activity is finishing or when isCanUpdateStateEnable is false.
        // This keeps fragment transactions from being attempted on a screen that cannot take them.
        if (!((ContactRecordActivity) context).isFinishing() && ((ContactRecordActivity) context).isCanUpdateStateEnable()) {
            if (bindStoreFragment != null) {
                bindStoreFragment.dismissAllowingStateLoss();
                bindStoreFragment = null;
            }
            bindStoreFragment = new AlertDialogBindStoreFragment(false);
            // The notice cannot be cancelled, so the positive button is the only way out. That
            // button leads on to the result dialog for the returned visit id.
            bindStoreFragment.setCancelable(false);
            bindStoreFragment.setTitleText("温馨提示");
            // The display phone returned by the cloud call is formatted into the
            // tips_cloud_call_success string.
            bindStoreFragment.setText(context.getString(R.string.tips_cloud_call_success,displayPhone));
            bindStoreFragment.setmContentTextColor(R.color.black);
            bindStoreFragment.setBtnPositiveCountDown(true);
            // The positive button runs a countdown set to 20.
            bindStoreFragment.setBtnPositiveCountDownDuration(20);
            bindStoreFragment.setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50);
            bindStoreFragment.setPositiveButtonListener("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The notice is closed before the result dialog is opened, so the two never
                    // stack.
                    bindStoreFragment.dismissAllowingStateLoss();
                    //跳转到填写 联系结果dialog
                    showSpeechReference(id,operateType);

                }
            });
            FragmentTransaction ft = ((ContactRecordActivity) context).getSupportFragmentManager().beginTransaction();
            // A state-loss-tolerant commit is used because the response can arrive after the
            // activity has saved its state.
            ft.add(bindStoreFragment, bindStoreFragment.getTag()).commitAllowingStateLoss();
        }
    }

    /**
     * 弹出 话术参考dialog
     */
    private void showSpeechReference(final int position,String operateType) {
        // Applies the same activity-state guard as the success notice, then replaces any existing
        // result dialog with a new one.
        if (!((ContactRecordActivity) context).isFinishing() && ((ContactRecordActivity) context).isCanUpdateStateEnable()) {
            if (speechFragment != null) {
                speechFragment.dismissAllowingStateLoss();
                speechFragment = null;
            }
            speechFragment = new AlertDialogSpeechReferenceFragment();
            speechFragment.setOnDialogItemClickListener(new AlertDialogSpeechReferenceFragment.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(int parentId, String id, int validate, String maxCallCount, int isContact, String tag, int relationStatus, String relationMakerId, String content) {
                    // Maps the dialog's values onto saveCallResult in this order: the group
                    // position, the visit id as the operate type, the item id, maxCallCount as the
                    // result, the tag, relationMakerId, and the content. The other values are not
                    // used.
                    saveCallResult(position,operateType,id,maxCallCount,tag,relationMakerId, content);
                }
            });
            speechFragment.setOnDialogPassClickListener(new AlertDialogSpeechReferenceFragment.OnDialogPassClickListener() {
                @Override
                public void onDialogPassClick() {
                    // Skipping only closes the dialog, and nothing is saved.
                    speechFragment.dismissAllowingStateLoss();
                }
            });
            FragmentTransaction ft = ((ContactRecordActivity) context).getSupportFragmentManager().beginTransaction();
            ft.add(speechFragment, speechFragment.getTag()).commitAllowingStateLoss();
        }
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so list-level child clicks are delivered.
        return true;
    }

   }
