/*
 * Passes this activity's creation, new intents, activity results and response events to the
 * handler that LSShareManager holds at that moment. When there is no handler, the event is
 * dropped. The handler is looked up again at each event rather than stored in the activity.
 */
package com.calrovia.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.share.core.ShareHandler;
import app.share.model.ShareRequest;

import com.calrovia.share.manager.LSShareManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Host of a running share: the handler of the share in progress attaches to it and gets its
 * results. WeChat answers through the subclass WxActionActivity.
 */
public class ShareActionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHandler handler = LSShareManager.getCurrentHandler();
        if (handler != null) {
            handler.attach(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before attach so that a handler reading getIntent sees the new intent,
        // not the one the activity was created with.
        setIntent(intent);
        ShareHandler handler = LSShareManager.getCurrentHandler();
        if (handler != null) {
            handler.attach(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHandler handler = LSShareManager.getCurrentHandler();
        if (handler != null) {
            handler.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * WeChat's answer as a result code: ok 2, cancelled 3, anything else 1.
     */
    protected void handleResponse(BaseResp resp) {
        int code;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code = ShareRequest.TYPE_FAILURE;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            code = ShareRequest.TYPE_CANCEL;
        } else {
            code = ShareRequest.TYPE_ERROR;
        }
        ShareHandler handler = LSShareManager.getCurrentHandler();
        if (handler != null) {
            handler.handleEvent(code);
        }
        // The activity finishes after every response, whether or not a handler was there to take
        // it.
        finish();
    }
}
