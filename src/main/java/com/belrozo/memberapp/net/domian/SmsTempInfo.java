package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * The SMS text of an activity.
 */
public class SmsTempInfo implements Serializable {
    /**
     * Holds only the message text; there is no setter.
     */
    private String smsContent;

    public String getSmsContent() {
        return smsContent;
    }
}
