/*
 * Bundles a list of per-row sign records with one summary of the sign-in record. Each
 * SignRecordsBean holds a day, reward, round, status and time. SumBean holds the counters and
 * timestamps for the record as a whole. Both nested classes are static, so they can be built
 * without an outer instance.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class SignActSignDetails implements Serializable {

    /**
     * The inner classes are Serializable, so a populated instance can be written with Java
     * serialization.
     */
    private List<SignRecordsBean> signRecords;
    /**
     * Null until setSum is called, so a chain such as getSum().getSignRound() needs a null check
     * first.
     */
    private SumBean sum;

    /**
     * Returns the stored list reference, or null before setSignRecords is called.
     */
    public List<SignRecordsBean> getSignRecords() {
        return signRecords;
    }

    public SumBean getSum() {
        return sum;
    }

    public void setSignRecords(List<SignRecordsBean> signRecords) {
        this.signRecords = signRecords;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    /**
     * One sign record. Its reward, signRound and status are ints that read 0 when never set, and
     * its day and time stay as raw strings.
     */
    public static class SignRecordsBean implements Serializable {
        private String day;
        private int reward;
        private int signRound;
        private int status;
        private String time;

        public String getDay() {
            return day;
        }

        public int getReward() {
            return reward;
        }

        public int getSignRound() {
            return signRound;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public void setSignRound(int signRound) {
            this.signRound = signRound;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Has the same fields as SignActSignResult except tips, but the two types share no parent, so
     * moving values between them is a field-by-field copy.
     */
    public static class SumBean implements Serializable {
        private int actRecordId;
        private int continueSignRound;
        /**
         * Timestamps are plain strings, compared only as text unless the caller parses them.
         */
        private String createTime;
        private int id;
        private String lastSignTime;
        private int signRound;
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
