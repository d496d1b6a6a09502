/*
 * Holds one clock record: site, time, type code, coordinates, member id, phone and a work time,
 * with a getter and setter for each. Latitude and longitude are doubles that default to 0.0, so a
 * record without a location reads as point 0,0, not as missing, and telling the two apart needs a
 * separate rule.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class SignInRecordItem implements Serializable {

    private String clockSite;
    private String clockTime;
    /**
     * An int code whose values are not defined in this class.
     */
    private int clockType;
    /**
     * Ids here are long, while the sign-activity types use int ids.
     */
    private long id;
    private double latitude;
    private double longitude;
    private long memberId;
    private String mobilePhone;
    private String workTime;

    public String getClockSite() {
        return clockSite;
    }

    public String getClockTime() {
        return clockTime;
    }

    public int getClockType() {
        return clockType;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setClockSite(String clockSite) {
        this.clockSite = clockSite;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
