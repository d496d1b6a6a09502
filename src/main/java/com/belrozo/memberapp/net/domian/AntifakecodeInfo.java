/*
 * Carries the details returned for one anti-counterfeit code: the code itself, brand, dealer,
 * product identifiers and dates, and two integer counters. Each accessor reads or writes one field
 * with no validation. The class is serializable, so a whole instance can be passed between
 * components.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 防伪码信息
 */
public class AntifakecodeInfo implements Serializable {
    /**
     * Stored exactly as given, with no format check.
     */
    private String antifakecode;

    private String brand;

    private String createTime;

    private String cuanhuoCode;

    private String dealer;

    /**
     * Kept as a string, so no date parsing happens here; it is null until set.
     */
    private String firstVerifyTime;

    private String productCode;

    /**
     * A plain string like the other times, so ordering or comparing dates needs parsing by the
     * caller.
     */
    private String productDate;

    private String productId;

    private String summaryId;

    private String updateTime;

    /**
     * A primitive int, so it reads 0 when never set and cannot mark absence the way the string
     * fields can with null.
     */
    private int useFlag;

    /**
     * Also defaults to 0, so a count of zero and a missing value look the same to callers.
     */
    private int verifyTimes;

    public String getAntifakecode() {
        return antifakecode;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCuanhuoCode() {
        return cuanhuoCode;
    }

    public String getDealer() {
        return dealer;
    }

    public String getFirstVerifyTime() {
        return firstVerifyTime;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDate() {
        return productDate;
    }

    public String getProductId() {
        return productId;
    }

    public String getSummaryId() {
        return summaryId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUseFlag() {
        return useFlag;
    }

    public int getVerifyTimes() {
        return verifyTimes;
    }

    public void setAntifakecode(String antifakecode) {
        this.antifakecode = antifakecode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCuanhuoCode(String cuanhuoCode) {
        this.cuanhuoCode = cuanhuoCode;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public void setFirstVerifyTime(String firstVerifyTime) {
        this.firstVerifyTime = firstVerifyTime;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSummaryId(String summaryId) {
        this.summaryId = summaryId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public void setVerifyTimes(int verifyTimes) {
        this.verifyTimes = verifyTimes;
    }

}
