/*
 * Holds one SMS template. The id and title are read-only, while content and account have setters,
 * so only those two can change after the object is built.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * An SMS template for contacting members (title and text).
 */
public class AccurateTouchUpSmsTemplate implements Serializable {
    private String id;
    private String title;
    private String content;
    private String account;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
