/*
 * Holds a long clerk id and two integer totals, counts and yuan, as a Serializable value object;
 * all three read 0 when never set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ReBuyMemberInfo implements Serializable{

    private long clerkId;
    private int counts;
    private int yuan;

    public long getClerkId() {
        return clerkId;
    }

    public int getCounts() {
        return counts;
    }

    public int getYuan() {
        return yuan;
    }

    public void setClerkId(long clerkId) {
        this.clerkId = clerkId;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setYuan(int yuan) {
        this.yuan = yuan;
    }
}
