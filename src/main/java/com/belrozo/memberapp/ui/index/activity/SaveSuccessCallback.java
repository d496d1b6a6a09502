/*
 * Final step of the profile save chain. When the impression post succeeds, it hides the loading
 * dialog, shows 保存成功 (saved) and returns to MainActivity through AppApplication.backToActivity. On
 * failure, it hides the dialog and shows the server message, leaving the user on the result
 * screen.
 */
package com.belrozo.memberapp.ui.index.activity;

import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.main.MainActivity;

class SaveSuccessCallback implements ResultCallback {
    final AddImpressionCallback addImpressionCallback;

    SaveSuccessCallback(AddImpressionCallback addImpressionCallback) {
        this.addImpressionCallback = addImpressionCallback;
    }

    @Override
    public void onSuccess(Object o) {
        addImpressionCallback.saveProfileListener.activity.dismissLoadingDialog2();
        addImpressionCallback.saveProfileListener.activity.toastMsgLong("保存成功");
        AppApplication.getInstance().backToActivity(MainActivity.class);
    }

    @Override
    public void onFailure(BaseResponse response) {
        addImpressionCallback.saveProfileListener.activity.dismissLoadingDialog2();
        addImpressionCallback.saveProfileListener.activity.toastMsgLong(response.getMessage());
    }
}
