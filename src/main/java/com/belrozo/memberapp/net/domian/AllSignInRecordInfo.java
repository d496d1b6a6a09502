/*
 * Wraps a list of sign-in record items; the same list reference is stored and returned, and it is
 * null until set.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 全部打卡记录
 */
public class AllSignInRecordInfo implements Serializable {
    private ArrayList<SignInRecordItem> allClockLog;

    public ArrayList<SignInRecordItem> getAllClockLog() {
        return allClockLog;
    }

    public void setAllClockLog(ArrayList<SignInRecordItem> allClockLog) {
        this.allClockLog = allClockLog;
    }
}
