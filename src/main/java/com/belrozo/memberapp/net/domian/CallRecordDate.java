/*
 * Pairs a follow-up date with a count. It has no setters or constructor arguments, so both fields
 * read null unless something writes them directly; the count, being a string, needs parsing before
 * any arithmetic.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 回访日期详情
 */
public class CallRecordDate implements Serializable {
    /**回访日期*/
    private String contactTime;
    /**回访次数*/
    private String count;

    public String getContactTime() {
        return contactTime;
    }

    public String getCount() {
        return count;
    }
}
