package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A question sent as feedback and its reply.
 */
public class FeedBackAdvice implements Serializable {
    private String advice;
    /**
     * No setters exist, so both values come only as received.
     */
    private String reply;

    public String getAdvice() {
        return advice;
    }

    public String getReply() {
        return reply;
    }
}
