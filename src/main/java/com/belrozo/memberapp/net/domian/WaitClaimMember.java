package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * How many members wait to be claimed.
 */
public class WaitClaimMember implements Serializable {
    /**
     * The count is text; parse it before comparing it with zero.
     */
    private String membercounts;

    public String getMembercounts() {
        return membercounts;
    }
}
