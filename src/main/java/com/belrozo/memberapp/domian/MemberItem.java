/*
 * Serializable name and code pair whose fields can only be set through this class.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A named code.
 */
public class MemberItem implements Serializable {
    private String name;
    private String code;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
