/*
 * Groups a yearly list of ServiceStarRankDetail rows with an int status and a link string. Unlike
 * the row type, it does not implement Serializable, so Java serialization of an instance fails
 * with NotSerializableException.
 */
package com.belrozo.memberapp.net.domian;

import java.util.List;

public class ServiceStarYearlyRankInfo {

    private String activeLink;
    private int status;
    private List<ServiceStarRankDetail> yearRankList;

    public String getActiveLink() {
        return activeLink;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setYearRankList is called.
     */
    public List<ServiceStarRankDetail> getYearRankList() {
        return yearRankList;
    }

    public void setActiveLink(String activeLink) {
        this.activeLink = activeLink;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setYearRankList(List<ServiceStarRankDetail> yearRankList) {
        this.yearRankList = yearRankList;
    }
}
