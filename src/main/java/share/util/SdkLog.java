/*
 * Writes debug log lines whose tag is the share package constant, a colon, then the given tag.
 */
package share.util;

import android.util.Log;

import d.h.socialshare.ShareConstants;

public class SdkLog {

    public static void log(String tag, String msg) {
        Log.d(ShareConstants.SHARE_PACKAGE + ":" + tag, msg);
    }
}
