/*
 * Holds one points-history record as a serializable bean: balances before and after, the change,
 * business type, channel and source bill, all as strings, plus a string array for detail.
 * Accessors store and return fields as they are, without checks. getBiztypeStr maps a
 * business-type code to a display label. It reads only its argument, not the biztypeId field, so
 * callers pass the code in, for example record.getBiztypeStr(record.getBiztypeId()).
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class IntegralRecord implements Serializable {

    private String addTime;
    /**
     * afterPoints, beforePoints and txnPoints are text, and this class never relates them or does
     * arithmetic on them; callers parse them and handle null or non-numeric values.
     */
    private String afterPoints;
    private String beforePoints;
    private String biztypeId;
    private String channelType;
    private String comment;
    private String createTime;
    /**
     * The getter and setter pass the same array reference, so a change to its elements through one
     * holder is seen by every other holder of that array.
     */
    private String[] detail;
    private String memberId;
    private String memberName;
    private String mobilePhone;
    private String poiHistoryId;
    private String poiType;
    private String srcBillNo;
    private String txType;
    private String txnPoints;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAfterPoints() {
        return afterPoints;
    }

    public void setAfterPoints(String afterPoints) {
        this.afterPoints = afterPoints;
    }

    public String getBeforePoints() {
        return beforePoints;
    }

    public void setBeforePoints(String beforePoints) {
        this.beforePoints = beforePoints;
    }

    public String getBiztypeId() {
        return biztypeId;
    }

    public void setBiztypeId(String biztypeId) {
        this.biztypeId = biztypeId;
    }

    /**
     * Each branch calls equals on the literal, so a null argument raises no exception and, like
     * any unlisted code, returns "". Codes 10 to 17 give labels for points added and 50 to 56
     * labels for points deducted; for example "15" returns the manual-addition label and "55" the
     * manual-deduction label. Matching is on exact text, so "015" or " 15" return "".
     */
    public String getBiztypeStr(String biztypeId){
        if("10".equals(biztypeId)){
            return "防伪积分";
        }else if("11".equals(biztypeId)){
            return "活动加分";
        }else if("12".equals(biztypeId)){
            return "会员等级加分";
        }else if("13".equals(biztypeId)){
            return "取消兑换订单-返回积分";
        }else if("14".equals(biztypeId)){
            return "取消活动扣分-返回积分";
        }else if("15".equals(biztypeId)){
            return "手工加分";
        }else if("16".equals(biztypeId)){
            return "其他加分";
        }else if("17".equals(biztypeId)){
            return "任务加分";
        }else if("50".equals(biztypeId)){
            return "兑换扣分";
        }else if("51".equals(biztypeId)){
            return "活动扣分";
        }else if("52".equals(biztypeId)){
            return "积分清零扣分";
        }else if("53".equals(biztypeId)){
            return "取消防伪积分订单-补扣分";
        }else if("54".equals(biztypeId)){
            return "取消活动加分订单-补扣分";
        }else if("55".equals(biztypeId)){
            return "手工扣分";
        }else if("56".equals(biztypeId)){
            return "其他扣分";
        }
        // Any unmatched code gets an empty string rather than null, so the result can be shown
        // without a null check.
        return "";
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String[] getDetail() {
        return detail;
    }

    public void setDetail(String[] detail) {
        this.detail = detail;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPoiHistoryId() {
        return poiHistoryId;
    }

    public void setPoiHistoryId(String poiHistoryId) {
        this.poiHistoryId = poiHistoryId;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public String getSrcBillNo() {
        return srcBillNo;
    }

    public void setSrcBillNo(String srcBillNo) {
        this.srcBillNo = srcBillNo;
    }

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getTxnPoints() {
        return txnPoints;
    }

    public void setTxnPoints(String txnPoints) {
        this.txnPoints = txnPoints;
    }
}
