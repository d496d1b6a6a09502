/*
 * Stores a code string, creation time and extra info as text, plus an int id, open count and type.
 * The int fields read 0 when never set, so a 0 from getOpenCount or getType can mean a real zero
 * or absent data; type values are not interpreted anywhere in this class.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Description:二维码、链接对象
 */
public class JumpLinkInfo implements Serializable {

    private String code;
    private String createTime;
    private String extraInfo;
    private int jumLinkId;
    private int openCount;
    private int type;

    /**
     * 二维码跳转地址
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 业务编号
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getJumLinkId() {
        return jumLinkId;
    }

    public void setJumLinkId(int jumLinkId) {
        this.jumLinkId = jumLinkId;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
