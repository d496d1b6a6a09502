/*
 * Groups share targets so that one handler class can serve several of them. ofTarget scans
 * values() in declaration order and returns the first group whose list contains the target. It
 * falls back to UNKNOWN, whose list is empty. Title and description start null and are set on the
 * shared enum constant, so a value set once is seen by every user of that group.
 */
package app.share.core;

import java.util.ArrayList;
import java.util.List;

public enum ShareGroup {

    /**
     * The list is raw and empty, so UNKNOWN never matches in ofTarget and is only reached as the
     * fallback.
     */
    UNKNOWN(new ArrayList()),

    //到微信 好友、朋友圈分享
    WECHAT(new ArrayList<ShareTarget>() {
        {
            add(ShareTarget.WX_FRIEND);
            add(ShareTarget.WX_MOMENTS);
        }
    }),

    //复制到粘贴板
    CLIPBOARD(new ArrayList<ShareTarget>() {
        {
            add(ShareTarget.CLIPBOARD);
        }
    }),
    //保存到本地
    LOCALSAVE(new ArrayList<ShareTarget>() {
        {
            add(ShareTarget.LOCAL_SAVE);
        }
    });


    private String title;

    private String description;

    private List<ShareTarget> targets;

    ShareGroup(List<ShareTarget> targets) {
        this.targets = targets;
    }



    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<ShareTarget> getTargets() {
        return targets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static ShareGroup ofTarget(ShareTarget target) {
        for (ShareGroup group : values()) {
            if (group.getTargets().contains(target)) {
                return group;
            }
        }
        return UNKNOWN;
    }
}
