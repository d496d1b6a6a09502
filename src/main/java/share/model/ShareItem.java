/*
 * Holds one share option for the popup grid: the drawable resource id to show, its already
 * resolved label text, and the target that performs the share.
 */
package share.model;

import app.share.core.ShareTarget;

public class ShareItem {

    private int icon;
    private String label;

    private ShareTarget target;

    public void setTarget(ShareTarget target) {
        this.target = target;
    }

    public String getLabel() {
        return label;
    }

    public ShareTarget getTarget() {
        return target;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
