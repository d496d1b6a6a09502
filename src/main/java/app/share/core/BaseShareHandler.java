/*
 * Common base for share handlers, built from a context and a target. share rejects null content
 * with error code 111 and otherwise passes the work to the subclass's doShare. cancel, fail,
 * reportError and reportFailure each wrap a result code in a ShareRequest and pass it to the
 * stored callback with a null activity. Because these dereference callback directly, setCallback
 * has to run before any of them. attach, onActivityResult, handleEvent and release are empty
 * defaults for subclasses to override.
 */
package app.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.share.callback.ShareCallback;
import app.share.model.ShareContent;
import app.share.model.ShareError;
import app.share.model.ShareRequest;

import com.calrovia.share.ui.ShareActionActivity;

public abstract class BaseShareHandler implements ShareHandler {

    protected static final int FLAG_SHARE_STATE = 32 * 1024;
    protected static final int FLAG_SHARE_MODE = 128 * 1024;

    protected Context context;

    protected ShareCallback callback;
    protected ShareTarget target;

    public BaseShareHandler(Context context, ShareTarget target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void setCallback(ShareCallback callback){
        this.callback = callback;
    }

    @Override
    public void attach(Activity activity) {

    }

    @Override
    public void onActivityResult(ShareActionActivity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleEvent(Object event) {

    }

    public void cancel(){
        ShareRequest request = ShareRequest.createForCode(ShareRequest.TYPE_CANCEL);
        callback.onResult(null, request);
    }

    public void fail(){
        ShareRequest request = ShareRequest.createForCode(ShareRequest.TYPE_FAILURE);
        callback.onResult(null, request);
    }

    @Override
    public void share(final Activity activity, ShareTarget target, ShareContent content) {
        if (content == null) {
            reportError(ShareError.fromCode(111));
            return;
        }
        doShare(activity, target, content);
    }

    protected abstract void doShare(Activity activity, ShareTarget target, ShareContent content);


    @Override
    public void release() {
    }

    public void reportError(ShareError err){
        ShareRequest request = ShareRequest.createForCode(ShareRequest.TYPE_ERROR);
        // The ShareError travels in the request's field named callback, where receivers read it
        // through getCallback.
        request.setCallback(err);
        callback.onResult(null, request);
    }

    public void reportFailure(String filePath){
        ShareRequest request = ShareRequest.createForCode(ShareRequest.TYPE_FAILURE);
        // The file path goes in message, so the receiver learns which file the request concerns.
        request.message = filePath;
        callback.onResult(null, request);
    }

}
