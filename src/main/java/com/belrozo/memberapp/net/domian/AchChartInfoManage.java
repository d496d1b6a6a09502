/*
 * Groups the management-page chart points into two lists of AchChartInfo, one per day and one
 * covering half a year; both stay null until they are set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

public class AchChartInfoManage implements Serializable{

    private ArrayList<AchChartInfo> dayList;
    private ArrayList<AchChartInfo> halfYearList;

    public ArrayList<AchChartInfo> getDayList() {
        return dayList;
    }

    public ArrayList<AchChartInfo> getHalfYearList() {
        return halfYearList;
    }

    public void setDayList(ArrayList<AchChartInfo> dayList) {
        this.dayList = dayList;
    }

    public void setHalfYearList(ArrayList<AchChartInfo> halfYearList) {
        this.halfYearList = halfYearList;
    }

}
