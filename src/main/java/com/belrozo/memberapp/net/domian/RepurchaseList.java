/*
 * Bundles a monthly ranking list, a quarterly ranking list and the caller's own entry, all made of
 * RepurchaseListDetail objects.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class RepurchaseList implements Serializable{

    private List<RepurchaseListDetail> monthRanking; //月复购榜
    private List<RepurchaseListDetail> quarterRanking; //季度复购榜
    /**
     * A single object rather than a list; it stays null when never set, so check it before reading
     * rank or num.
     */
    private RepurchaseListDetail personalRank; //个人复购的数量及排名

    /**
     * The getters return the stored lists directly, not copies, and return null if never set.
     */
    public List<RepurchaseListDetail> getMonthRanking() {
        return monthRanking;
    }

    public RepurchaseListDetail getPersonalRank() {
        return personalRank;
    }

    public List<RepurchaseListDetail> getQuarterRanking() {
        return quarterRanking;
    }

    public void setMonthRanking(List<RepurchaseListDetail> monthRanking) {
        this.monthRanking = monthRanking;
    }

    public void setPersonalRank(RepurchaseListDetail personalRank) {
        this.personalRank = personalRank;
    }

    public void setQuarterRanking(List<RepurchaseListDetail> quarterRanking) {
        this.quarterRanking = quarterRanking;
    }
}
