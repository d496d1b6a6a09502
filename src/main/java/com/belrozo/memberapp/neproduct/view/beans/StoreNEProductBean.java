/*
 * Holds one product row that the new-product list shows and edits, and that Jackson reads and
 * writes as JSON. The production date is kept as a Date and exposed two ways: as a yyyy-MM-dd
 * string through getProductionDate and setProductionDate, and as a yyyy-MM label for the month
 * picker. Both formats are static instances with Locale.CHINA, shared by every bean.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * 客户门店新品更新
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreNEProductBean implements Serializable {
    private static final long serialVersionUID = -6860825941676028838L;
    /**
     * Month-only format: parsing a yyyy-MM label sets the date to day 1 of that month.
     */
    private static SimpleDateFormat labelFormat = new SimpleDateFormat(
            "yyyy-MM", Locale.CHINA);
    private static SimpleDateFormat valueFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);

    private String productId;// 新品编码
    private String barCode;// 新品商品条码
    private String productName;// 新品商品名称
    private Date productionDate;// 生产日期
    private int allAmount;// 新品陈列数量
    /**
     * Ignored by Jackson, so isNew is not taken from JSON.
     */
    @JsonIgnore(true)
    private boolean isNew = false;// 是否是新添加的新品

    public StoreNEProductBean() {
    }

    /**
     * productDate goes through setProductionDate, so it must be yyyy-MM-dd; null or unparseable
     * text leaves the date null, and both date getters then return an empty string.
     */
    public StoreNEProductBean(String productId, String barCode,
            String productName, String productDate, int amount, boolean isNew) {
        this.productId = productId;
        this.barCode = barCode;
        this.productName = productName;
        this.setProductionDate(productDate);
        this.allAmount = amount;
        this.isNew = isNew;
    }

    @JsonIgnore(true)
    public void setProductDateLabel(String productDateLabel) {
        // An unparseable label is swallowed and the previous date is kept.
        try {
            this.productionDate = labelFormat.parse(productDateLabel);
        } catch (ParseException e) {
            // 不需要转换异常
        }
    }

    @JsonIgnore(true)
    public String getProductDateLabel() {
        // Empty string when no date is set, so the list row's date button shows blank.
        return this.productionDate == null ? "" : labelFormat
                .format(productionDate);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @JsonIgnore(true)
    public String getProductName() {
        return productName;
    }

    @JsonProperty(required = true)
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonIgnore(true)
    public int getAllAmount() {
        return allAmount;
    }

    @JsonProperty(required = true)
    public void setAllAmount(int amount) {
        this.allAmount = amount;
    }

    @JsonIgnore(true)
    public String getBarCode() {
        return barCode;
    }

    @JsonProperty(required = true)
    public void setBarCode(String barcode) {
        this.barCode = barcode;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Formats the stored Date as yyyy-MM-dd; a date set from a month label comes out with day 01.
     */
    public String getProductionDate() {
        return this.productionDate == null ? "" : valueFormat
                .format(productionDate);
    }

    public void setProductionDate(String productionDate) {
        // null leaves any existing date untouched; unparseable text is likewise ignored below.
        if (productionDate == null) return;
        try {
            this.productionDate = valueFormat.parse(productionDate);
        } catch (ParseException e) {
            // 不需要转换异常
        }
    }

    public int getAmount() {
        return allAmount;
    }

    @Override
    public String toString() {
        return "NEProductBean [productId=" + productId + ", barcode="
                + barCode + ", productName=" + productName
                + ", productionDate=" + productionDate + ", allAmount="
                + allAmount + ", isNew=" + isNew + "]";
    }

}
