/*
 * Builds the share options for a piece of content. It walks the configured share channel groups in
 * order and keeps only the targets that report support for that content. Each kept target becomes
 * a ShareItem with its icon and localized label.
 */
package share.model;

import android.content.Context;

import d.h.socialshare.SocialSdk;
import app.share.core.ShareGroup;
import app.share.core.ShareTarget;
import app.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShareItemLoader {

    public static ArrayList<ShareItem> load(Context context, ShareContent shareContent) {
        List<ShareGroup> groups = SocialSdk.getInstance().getConfig().getShareChannels();
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        for (ShareGroup group : groups) {
            for (ShareTarget target : group.getTargets()) {
                // Unsupported targets are skipped, so the returned list can be empty but is never
                // null.
                if (target.isSupported(shareContent)) {
                    ShareItem item = new ShareItem();
                    item.setTarget(target);
                    item.setIcon(target.getIconRes());
                    item.setLabel(context.getString(target.getLabelRes()));
                    shareItems.add(item);
                }
            }
        }
        return shareItems;
    }
}
