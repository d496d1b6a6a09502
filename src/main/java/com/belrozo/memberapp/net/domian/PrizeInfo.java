/*
 * Pairs a numeric prize id with an antifake code string. The only constructor takes both values,
 * so no no-argument constructor exists, and the setters can replace either value later.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class PrizeInfo implements Serializable {
    /**
     * 奖扫码id
     */
    private String antifakecode;
    /**
     * 扫码记录id
     */
    private long prizeId;

    public PrizeInfo(long prizeId, String antifakecode) {
        this.prizeId = prizeId;
        this.antifakecode = antifakecode;
    }

    public String getAntifakecode() {
        return antifakecode;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public void setAntifakecode(String antifakecode) {
        this.antifakecode = antifakecode;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }
}
