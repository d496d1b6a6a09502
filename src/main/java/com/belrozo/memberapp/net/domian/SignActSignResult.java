/*
 * Holds the result of one sign-in call: record ids, two round counters, created, updated and
 * last-sign timestamps as strings, and a tips text. All but tips line up with
 * SignActSignDetails.SumBean, so the same summary fields can be read from either type.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class SignActSignResult implements Serializable {
    /**
     * Int ids and counters read 0 when absent, so a result with no record id cannot be told from
     * record 0.
     */
    private int actRecordId;
    private int continueSignRound;
    private String createTime;
    private int id;
    private String lastSignTime;
    private int signRound;
    /**
     * Free text, and the only field here that SumBean lacks.
     */
    private String tips;
    private String updateTime;

    public int getActRecordId() {
        return actRecordId;
    }

    public int getContinueSignRound() {
        return continueSignRound;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getLastSignTime() {
        return lastSignTime;
    }

    public int getSignRound() {
        return signRound;
    }

    public String getTips() {
        return tips;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActRecordId(int actRecordId) {
        this.actRecordId = actRecordId;
    }

    public void setContinueSignRound(int continueSignRound) {
        this.continueSignRound = continueSignRound;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastSignTime(String lastSignTime) {
        this.lastSignTime = lastSignTime;
    }

    public void setSignRound(int signRound) {
        this.signRound = signRound;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
