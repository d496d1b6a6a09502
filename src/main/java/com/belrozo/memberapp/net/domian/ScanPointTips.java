/*
 * Holds three display strings for a scan-points tip, hint, popupText and titel, each with a plain
 * getter and setter.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/** 扫码信息提示*/
public class ScanPointTips implements Serializable {
    private String hint;
    private String popupText;
    /**
     * Spelled titel, and the accessors follow that spelling, so the JavaBeans property is titel as
     * well.
     */
    private String titel;

    public String getHint() {
        return hint;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getTitel() {
        return titel;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }
}
