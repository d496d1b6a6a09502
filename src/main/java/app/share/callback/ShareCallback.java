/*
 * Callback that receives each share outcome as a ShareRequest, plus an activity.
 */
package app.share.callback;

import android.app.Activity;

import app.share.model.ShareRequest;

public interface ShareCallback {

    public void onResult(Activity activity, ShareRequest request);
}
