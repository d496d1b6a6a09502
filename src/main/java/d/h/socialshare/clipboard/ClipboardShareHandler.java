/*
 * Share handler that copies the content's summary to the system clipboard as plain text labelled
 * "text". It reports itself as always available and returns no handler class.
 */
package d.h.socialshare.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.share.core.BaseShareHandler;
import app.share.core.ShareTarget;
import app.share.model.ShareContent;
import app.share.model.ShareError;

public class ClipboardShareHandler extends BaseShareHandler {

    public ClipboardShareHandler(Context context, ShareTarget target) {
        super(context, target);
    }

    @Override
    protected void doShare(Activity activity, ShareTarget shareTarget, ShareContent mediaInfo) {
        String text = mediaInfo.getSummary();

        // Uses the activity passed in, not the context given to the constructor.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            fail();
        } else {
            // Error code 111 marks a missing clipboard service. Nothing is copied in that case.
            reportError(ShareError.create(111, "ClipboardManager null"));
            return;
        }

    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public Class getHandlerClass() {
        return null;
    }

}
