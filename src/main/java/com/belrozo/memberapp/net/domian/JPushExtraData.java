/*
 * Pairs a url with a jump type. Both are set only by the constructor, and the getters return them
 * unchanged, nulls included.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Where a push message leads.
 */
public class JPushExtraData implements Serializable {

    public JPushExtraData(String url, String jumpType) {
        this.url = url;
        this.jumpType = jumpType;
    }

    private String url;
    private String jumpType;

    public String getUrl() {
        return url;
    }

    public String getJumpType() {
        return jumpType;
    }
}
