/*
 * Groups three lists of invite-related entries, each entry an inner class with string fields for
 * names and times. The outer accessors store and return the lists as given. The entry classes are
 * inner, not static, so each instance holds a reference to an InviteMatter, and Java code must
 * create one through an outer instance, such as matter.new Seven(). Java serialization of an entry
 * also writes that enclosing object.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

/**
 * Description:邀请注意事项
 */
public class InviteMatter implements Serializable {
    private List<ActInvite> actInvite;
    private List<Seven> seven;
    private List<BuyBack> buyBack;

    public List<ActInvite> getActInvite() {
        return actInvite;
    }

    public void setActInvite(List<ActInvite> actInvite) {
        this.actInvite = actInvite;
    }

    public void setSeven(List<Seven> seven) {
        this.seven = seven;
    }

    /**
     * The buyBack field is reached through setBuyback and getBuyback, which spell the name with a
     * lower-case b.
     */
    public void setBuyback(List<BuyBack> buyback) {
        this.buyBack = buyback;
    }

    public List<Seven> getSeven() {
        return seven;
    }

    public List<BuyBack> getBuyback() {
        return buyBack;
    }


    /**
     * ActInvite carries an activity name, its begin and end times and a source, all as unparsed
     * strings.
     */
    public class ActInvite implements Serializable{
        private String actName;
        private String beginTime;
        private String endTime;
        private String actSource;

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getActSource() {
            return actSource;
        }

        public void setActSource(String actSource) {
            this.actSource = actSource;
        }
    }
    /**
     * BuyBack and Seven both carry prodName but pair it with a different time: BuyBack with
     * expireTime, Seven with buyTime.
     */
    public class BuyBack implements Serializable{
        private String expireTime;
        private String prodName;

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }
    }

    public class Seven implements Serializable{
        private String buyTime;
        private String prodName;

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }
    }
}
