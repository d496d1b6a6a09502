/*
 * Holds one written-off gift code with the member's name and phone and the creation time. All
 * fields are strings with getters only, so nothing in this class changes them.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A gift code a clerk has written off.
 */
public class CancellationAfterVerificationRecord implements Serializable {
    private String name;
    private String phone;
    private String code;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }
}
