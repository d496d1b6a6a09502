/*
 * Holds one chart point for the management page: a day label, a count, a points total, a storeId
 * and the first day of the month. It can be passed both as Serializable and as Parcelable. The
 * Parcelable path writes the five fields in a fixed order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.belrozo.memberapp.net.domian;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * DESC: 管理页面图表接口对应的数据
 */
public class AchChartInfo implements Serializable, Parcelable {
    private String day;
    private int numTotal;
    private int totalPoints;
    /**
     * storeId has no accessor in this class; it moves only through the parcel and Serializable
     * paths.
     */
    private String storeId;
    private String firstDayOfMonth;

    public AchChartInfo() {

    }

    public String getDay() {
        return day;
    }

    public String getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    public int getNumTotal() {
        return numTotal;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFirstDayOfMonth(String firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public void setNumTotal(int numTotal) {
        this.numTotal = numTotal;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here must match the read order in the Parcel constructor: string, int, int,
     * string, string. A new field has to go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day);
        dest.writeInt(this.numTotal);
        dest.writeInt(this.totalPoints);
        dest.writeString(this.storeId);
        dest.writeString(this.firstDayOfMonth);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would shift
     * values into the wrong fields.
     */
    protected AchChartInfo(Parcel in) {
        this.day = in.readString();
        this.numTotal = in.readInt();
        this.totalPoints = in.readInt();
        this.storeId = in.readString();
        this.firstDayOfMonth = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<AchChartInfo> CREATOR = new Parcelable.Creator<AchChartInfo>() {
        @Override
        public AchChartInfo createFromParcel(Parcel source) {
            return new AchChartInfo(source);
        }

        @Override
        public AchChartInfo[] newArray(int size) {
            return new AchChartInfo[size];
        }
    };
}
