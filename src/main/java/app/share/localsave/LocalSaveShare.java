/*
 * Saves shared image content to local storage and reports the outcome through the base callback.
 * doShare prefers an existing non-empty file at pagePath. Otherwise it first writes the in-memory
 * bitmap to a file and continues with that path. With neither, it reports error 111. saveImage has
 * FileUtils2 scan the file, then sends a TYPE_FAILURE request whose message carries the path.
 */
package app.share.localsave;

import android.app.Activity;
import android.content.Context;

import bolts.Task;

import app.share.core.BaseShareHandler;
import app.share.core.ShareTarget;
import app.share.model.ShareContent;
import app.share.model.ShareError;
import d.h.socialshare.callbacks.SaveImageCallback;
import share.util.BitmapUtils;
import share.util.FileUtils2;

public class LocalSaveShare extends BaseShareHandler {

    public LocalSaveShare(Context context, ShareTarget target) {
        super(context, target);
    }

    @Override
    protected void doShare(final Activity activity, ShareTarget target, ShareContent content) {
        // When both pagePath and image are set, the file at pagePath wins and the bitmap is
        // ignored.
        if(FileUtils2.isNonEmptyFile(content.getPagePath())) {
            saveImage(activity, content.getPagePath());

        }else if(content.image!=null) {
            //如果图片没有保存到本地，则先保存到本地
            BitmapUtils.createContinuation(content.image)
                    .continueWith(new SaveImageCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            // Runs with the executor Task.UI_THREAD_EXECUTOR given to continueWith, which decides the
                            // thread saveImage and the result callback run on.
                            saveImage(activity, filePath);
                        }

                        @Override
                        public void onError(ShareError error) {
                            // Errors from writing the bitmap are forwarded unchanged as a
                            // TYPE_ERROR request.
                            reportError(error);
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }else{
            reportError(ShareError.fromCode(111));
        }
    }


    /**
     * Runs on the calling thread for the pagePath branch, and on the executor chosen in
     * continueWith for the bitmap branch.
     */
    private void saveImage(Activity activity, String filePath){
        FileUtils2.scanFile(activity, filePath);
        reportFailure(filePath);
    }


    /**
     * No device or permission check is made, so this handler always reports itself available.
     */
    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public Class getHandlerClass() {
        return null;
    }
}
