/*
 * Groups the activities tied to a QR code result into two lists, zzjf and sysq, whose elements are
 * Serializable inner types carrying activity URL data. The outer class offers getters only, and
 * each list is null until filled.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**所有跟二维码结果的活动*/
public class QRCodeAct implements Serializable {
    private List<ZZJF> zzjf;

    public List<ZZJF> getZzjf() {
        return zzjf;
    }

    private List<SYSQ> sysq;

    public List<SYSQ> getSysq() {
        return sysq;
    }

    /**
     * Non-static inner class, so every instance keeps a reference to an enclosing QRCodeAct;
     * actUrl is exposed read-only.
     */
    public class SYSQ implements Serializable {
        private String actUrl;

        public String getActUrl() {
            return actUrl;
        }
    }

    /**
     * Also non-static; unlike SYSQ it has setters, and hasActivity is a String, so any flag it
     * carries must be compared as text.
     */
    public class ZZJF implements Serializable {
        private String actId;
        private String hasActivity;
        private String actName;//活动名称
        private String actUrl;//活动地址

        public String getActId() {
            return actId;
        }

        public String getActName() {
            return actName;
        }

        public String getActUrl() {
            return actUrl;
        }

        public String getHasActivity() {
            return hasActivity;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public void setActUrl(String actUrl) {
            this.actUrl = actUrl;
        }

        public void setHasActivity(String hasActivity) {
            this.hasActivity = hasActivity;
        }
    }
}
