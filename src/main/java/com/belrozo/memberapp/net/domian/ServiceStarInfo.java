/*
 * Bundles the caller's personal rank with monthly and quarterly rank lists, each entry a
 * ServiceStarRankDetail. It has the same shape as RepurchaseList, but its property names differ:
 * monthRankList and quarterRankList.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class ServiceStarInfo implements Serializable{


    private ServiceStarRankDetail personalRank  ;//排名
    private List<ServiceStarRankDetail> monthRankList;//月排行
    private List<ServiceStarRankDetail> quarterRankList;//季度排行


    /**
     * Lists are returned as stored, not copied, and are null if never set, so check before
     * iterating.
     */
    public List<ServiceStarRankDetail> getMonthRankList() {
        return monthRankList;
    }

    public ServiceStarRankDetail getPersonalRank() {
        return personalRank;
    }

    public List<ServiceStarRankDetail> getQuarterRankList() {
        return quarterRankList;
    }

    public void setMonthRankList(List<ServiceStarRankDetail> monthRankList) {
        this.monthRankList = monthRankList;
    }

    public void setPersonalRank(ServiceStarRankDetail personalRank) {
        this.personalRank = personalRank;
    }

    public void setQuarterRankList(List<ServiceStarRankDetail> quarterRankList) {
        this.quarterRankList = quarterRankList;
    }
}
