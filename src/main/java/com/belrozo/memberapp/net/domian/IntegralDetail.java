/*
 * Holds one points-detail entry as a serializable bean whose fields are all strings, so codes,
 * counts and times are kept as received and never parsed here. Each getter and setter reads or
 * writes one field directly, with no checks, so any field may be null until set. The one derived
 * value is getChannelTypeName, which builds a display label from the channelType code on every
 * call and stores nothing, so a new code set through setChannelType changes the label at once.
 */
package com.belrozo.memberapp.net.domian;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description:积分明细
 */
public class IntegralDetail implements Serializable {

    /**
     * Every field starts as null and stays null if the source data never sets it, and the getters
     * hand that null straight back.
     */
    private String antifakecode;
    private String channelType;
    private String clerkId;
    private String clerkNo;
    private String comments;
    private String createTime;
    private String integralId;
    private String memberId;
    private String memberName;
    private String mobilePhone;
    private String orgName;
    /**
     * points is kept as text, so callers that add or compare it must parse it themselves and
     * handle null, empty or non-numeric values.
     */
    private String points;
    private String prodName;
    private String productId;
    private String rowId;
    private String status;
    private String storeId;
    private String updateTime;
    public String getAntifakecode() {
        return antifakecode;
    }

    public void setAntifakecode(String antifakecode) {
        this.antifakecode = antifakecode;
    }

    /**
     * 明细渠道
     * 1、终端门店(APP)；2、终端门店POS；3、PC网站；4、微信；5、CRM；6、会员店平台；7、电话 ；8、二维码扫码；9、扫瓶盖防伪；10、扫条形码；11、H5活动；12、短信
     */
    public String getChannelType() {
        return channelType;
    }

    /**
     * 根据 channelType 标识
     */
    public String getChannelTypeName() {
        // The emptiness check comes first because a switch on a null String throws
        // NullPointerException; with it, both null and "" skip the switch and reach the empty
        // label.
        if (!TextUtils.isEmpty(channelType)) {
            // Matching uses String.equals, so only the exact texts "1" to "12" hit a case: "9"
            // returns the label for 9, while "09", " 9" or "13" match nothing and fall through to
            // the return below.
            switch (channelType) {
                case "1":
                    return "终端门店(APP)";
                case "2":
                    return "终端门店POS";
                case "3":
                    return "PC网站";
                case "4":
                    return "微信";
                case "5":
                    return "CRM";
                case "6":
                    return "会员店平台";
                case "7":
                    return "电话";
                case "8":
                    return "二维码扫码";
                case "9":
                    return "扫瓶盖防伪";
                case "10":
                    return "扫条形码";
                case "11":
                    return "H5活动";
                case "12":
                    return "短信";

            }
        }
        // Every unknown or missing code gets an empty string, not null, so the result can be shown
        // directly, but an unset code cannot be told apart from an unlisted one.
        return "";
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getClerkId() {
        return clerkId;
    }

    public void setClerkId(String clerkId) {
        this.clerkId = clerkId;
    }

    public String getClerkNo() {
        return clerkNo;
    }

    public void setClerkNo(String clerkNo) {
        this.clerkNo = clerkNo;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIntegralId() {
        return integralId;
    }

    public void setIntegralId(String integralId) {
        this.integralId = integralId;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * 积分数
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 门店id
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
