/*
 * Holds a store's shelf new-product records as a query returns them: the name, date and phone
 * number of the last update, all plain strings, and the list of StoreNEProductBean rows. Each
 * getter and setter stores or returns the reference unchanged and does no parsing or checks.
 */
package com.belrozo.memberapp.neproduct.view.beans;

import java.util.List;

/*
 * 数据库中查询店中新品
 */
public class QueryStoreNEProductsBean {
    private String lastUpdateName;
    private String lastUpdateDate;
    private String lastUpdatePhoneNumber;
    /**
     * Null until set; setStoreNEProductsRecords keeps the caller's list itself rather than a copy.
     */
    private List<StoreNEProductBean> storeNEProductsRecords;

    public String getLastUpdateName() {
        return lastUpdateName;
    }

    public void setLastUpdateName(String lastUpdateName) {
        this.lastUpdateName = lastUpdateName;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public List<StoreNEProductBean> getStoreNEProductsRecords() {
        return storeNEProductsRecords;
    }

    public void setStoreNEProductsRecords(
            List<StoreNEProductBean> storeNEProductsRecords) {
        this.storeNEProductsRecords = storeNEProductsRecords;
    }

    public String getLastUpdatePhoneNumber() {
        return lastUpdatePhoneNumber;
    }

    public void setLastUpdatePhoneNumber(String lastUpdatePhoneNumber) {
        this.lastUpdatePhoneNumber = lastUpdatePhoneNumber;
    }

    /**
     * The list prints through each StoreNEProductBean.toString, which shows the raw Date rather
     * than the formatted date strings.
     */
    @Override
    public String toString() {
        return "QueryStoreNEProductsBean [lastUpdateName=" + lastUpdateName
                + ", lastUpdateDate=" + lastUpdateDate
                + ", lastUpdatePhoneNumber=" + lastUpdatePhoneNumber
                + ", storeNEProductsRecords=" + storeNEProductsRecords + "]";
    }

}
