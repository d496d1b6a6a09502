package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A titled text that can be on or off.
 */
public class StatusInfo implements Serializable {
    private String title;
    private String content;
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
