/*
 * Second step of the profile save chain. Once the member-profile update succeeds, it builds the
 * impression JSON from the values held by the SaveProfileClickListener and posts it, passing the
 * result on to SaveSuccessCallback. If the profile update fails, the chain stops here: the loading
 * dialog is hidden and the server message is shown in a toast.
 */
package com.belrozo.memberapp.ui.index.activity;

import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.BaseResponse;

class AddImpressionCallback implements ResultCallback {
    final SaveProfileClickListener saveProfileListener;

    AddImpressionCallback(SaveProfileClickListener saveProfileListener) {
        this.saveProfileListener = saveProfileListener;
    }

    @Override
    public void onSuccess(Object o) {
        // The listener's fields go in unchanged. The activity's memberId fills the clerkId
        // parameter, which buildImpressionJson writes out as consumerId.
        String impressionJson = saveProfileListener.activity.buildImpressionJson(saveProfileListener.activity.memberId, saveProfileListener.memberPhone, saveProfileListener.memberName, saveProfileListener.memberBirthday, saveProfileListener.memberGender,
                saveProfileListener.useType, saveProfileListener.useName, saveProfileListener.usePhone, saveProfileListener.ageTags, saveProfileListener.purposeTags, saveProfileListener.memo);
        ApiRequests.postRawJson(impressionJson, new ProgressSubscriber(new SaveSuccessCallback(this)), "addImpression");
    }

    @Override
    public void onFailure(BaseResponse response) {
        saveProfileListener.activity.dismissLoadingDialog2();
        saveProfileListener.activity.toastMsgLong(response.getMessage());
    }
}
