/*
 * Holds a used-chance count and an expiry time string, both only stored and returned, with the
 * count at 0 and the time null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class FindChanceInfo implements Serializable {
    private int chance_used;
    private String expired_time;

    public int getChance_used() {
        return chance_used;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setChance_used(int chance_used) {
        this.chance_used = chance_used;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }
}
