/*
 * Click handler for the confirm button of the save dialog. It holds the profile and impression
 * values captured when the dialog was built. When clicked, it closes the dialog, shows the loading
 * dialog and sends the member-profile update. That update's callback, AddImpressionCallback, reads
 * these same fields back to post the impression.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.view.View;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;

import java.util.List;

class SaveProfileClickListener implements View.OnClickListener {
    final QuickCreditResultActivity activity;
    final String memberName;
    final String memberBirthday;
    final String memberPhone;
    final String memberGender;
    final String useType;
    final String useName;
    final String usePhone;
    final List ageTags;
    final List purposeTags;
    final String memo;

    SaveProfileClickListener(QuickCreditResultActivity activity, String memberName, String memberBirthday, String memberPhone, String memberGender, String useType, String useName,
        String usePhone, List ageTags, List purposeTags, String memo) {
        this.activity = activity;
        this.memberName = memberName;
        this.memberBirthday = memberBirthday;
        this.memberPhone = memberPhone;
        this.memberGender = memberGender;
        this.useType = useType;
        this.useName = useName;
        this.usePhone = usePhone;
        this.ageTags = ageTags;
        this.purposeTags = purposeTags;
        this.memo = memo;
    }

    @Override
    public void onClick(View v) {
        if (activity.saveConfirmDialog != null) {
            activity.saveConfirmDialog.dismissAllowingStateLoss();
        }
        // Clearing the activity's field lets showSaveConfirmDialog create a new dialog next time
        // instead of dismissing this one again.
        activity.saveConfirmDialog = null;
        activity.showLoadingDialog2();
        // Only the activity's memberId, the name and the birthday carry values; the remaining
        // arguments are empty strings and -1.
        ApiRequests
            .updateMemberProfile(activity.memberId, "", memberName, "", "", "", "", memberBirthday, "", -1, new ProgressSubscriber(new AddImpressionCallback(this)),
            "updateEmployee");
    }
}
