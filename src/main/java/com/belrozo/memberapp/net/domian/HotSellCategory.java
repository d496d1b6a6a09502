/*
 * Holds one sales-summary row keyed by firstDayOfMonth, orgId and productSeriesid, with a series
 * name, counts and point totals. Every value, counts and totals included, is a string kept exactly
 * as set, so callers parse before any arithmetic or numeric sorting.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class HotSellCategory implements Serializable{
    /**
     * An unparsed string; nothing here checks that it really is the first day of a month.
     */
    private String firstDayOfMonth;
    private String id;
    /**
     * Counts are strings, and sorting them as text puts "10" before "9", so numeric order needs
     * Integer.parseInt or similar first.
     */
    private String numNewMember;
    private String numTotal;
    /**
     * numTotalPoint and totalPoints are separate fields with no link in this class; each returns
     * only what its own setter stored.
     */
    private String numTotalPoint;
    private String orgId;
    private String productSeriesid;
    private String seriesName;
    private String totalPoints;

    public String getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    public String getId() {
        return id;
    }

    public String getNumNewMember() {
        return numNewMember;
    }

    public String getNumTotal() {
        return numTotal;
    }

    public String getNumTotalPoint() {
        return numTotalPoint;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getProductSeriesid() {
        return productSeriesid;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setFirstDayOfMonth(String firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumNewMember(String numNewMember) {
        this.numNewMember = numNewMember;
    }

    public void setNumTotal(String numTotal) {
        this.numTotal = numTotal;
    }

    public void setNumTotalPoint(String numTotalPoint) {
        this.numTotalPoint = numTotalPoint;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setProductSeriesid(String productSeriesid) {
        this.productSeriesid = productSeriesid;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
}
