/*
 * Lists the places content can be shared to, each with an icon and label resource and its own
 * isSupported rule. WeChat friends accept text, image, web and both mini-program types. Moments
 * accept only text, image and web. Clipboard needs a non-empty summary, and local save needs an
 * image bitmap. The base isSupported returns false, so a new constant that does not override it
 * supports nothing.
 */
package app.share.core;

import android.text.TextUtils;

import app.share.model.ShareContent;
import app.lib.socialshare.R;

public enum ShareTarget {

    //微信好友
    WX_FRIEND(R.drawable.ls_share_wx, R.string.ls_share_wx_friend) {
        @Override
        public boolean isSupported(ShareContent content) {
            // A content whose type is null makes this switch throw NullPointerException, and the
            // ShareContent constructor accepts null.
            switch (content.getType()) {
                case TEXT:
                case IMAGE:
                case WEB:
                case MINI_PROGRAM:
                case OPEN_MINI_PROGRAM:
                    return true;
                default:
                    return false;
            }
        }
    },

    //微信朋友圈
    WX_MOMENTS(R.drawable.ls_share_wx_moments, R.string.ls_share_wx_moment) {
        @Override
        public boolean isSupported(ShareContent content) {
            switch (content.getType()) {
                case TEXT:
                case IMAGE:
                case WEB:
                    return true;
                default:
                    return false;
            }
        }
    },

    //粘贴板
    CLIPBOARD(R.drawable.ls_share_clipboard, R.string.ls_share_clipbord) {
        @Override
        public boolean isSupported(ShareContent content) {
            // getSummary maps null to an empty string, so a missing summary also makes clipboard
            // unsupported.
            return !TextUtils.isEmpty(content.getSummary());
        }
    },


    /**
     * 保存到本地
     */
    LOCAL_SAVE(R.drawable.ls_share_local_save, R.string.ls_share_save_local){
        @Override
        public boolean isSupported(ShareContent content) {
            // Only the bitmap is checked here, not the pagePath file that LocalSaveShare can also
            // save.
            return content.getImage()!=null;
        }
    };

    private int iconRes;

    private int labelRes;


    ShareTarget(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public boolean isSupported(ShareContent content) {
        return false;
    }
}
