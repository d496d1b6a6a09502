/*
 * Holds two settings for the scan-result page: an integer type code and a boolean flag.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**扫码结果网页参数*/
public class ScanCodeWebQueryParams implements Serializable{
    private int type;//0:不显示加积分动画，显示扫码结果;1:显示加积分动画; 2:不显示加积分动画(重复扫码时),激活动画效果
    private boolean isCurPageInputCode;

    public int getType() {
        return type;
    }

    /**
     * Under JavaBeans naming, this accessor pair exposes the property curPageInputCode rather than
     * the field name; the flag defaults to false.
     */
    public boolean isCurPageInputCode() {
        return isCurPageInputCode;
    }

    public void setCurPageInputCode(boolean isCurPageInputCode) {
        this.isCurPageInputCode = isCurPageInputCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
