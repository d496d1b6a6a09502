/*
 * Wraps today's clock-in list. The getter returns the held ArrayList itself, so any change made to
 * it changes this object too.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The clerk's clock-ins of today.
 */
public class TodaySignInRecordInfo implements Serializable {
    private ArrayList<SignInRecordItem> intradayClockLog;

    public ArrayList<SignInRecordItem> getIntradayClockLog() {
        return intradayClockLog;
    }
}
