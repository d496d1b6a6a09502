package com.belrozo.memberapp.model;

/** A share finished; enabled when it succeeded. url: the shared page, when known. */
public class ShareEvent {
    public boolean enabled;
    public String url;

    /**
     * This form leaves url null, for shares whose page is not known.
     */
    public ShareEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public ShareEvent(boolean enabled, String url) {
        this.enabled = enabled;
        this.url = url;
    }
}
