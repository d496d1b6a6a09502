package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Whether the member is verified, and whether blacklisted.
 */
public class VerifyAuthFlag implements Serializable {
    /**
     * The two flags are independent, so a member can be both verified and blacklisted.
     */
    private boolean verfied;
    private boolean black;

    public boolean isVerfied() {
        return verfied;
    }

    public boolean isBlack() {
        return black;
    }
}
