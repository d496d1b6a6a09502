/*
 * Represents one redeem order as a serializable bean. It holds a header of identifiers, type
 * codes, timestamps and a points total, all as strings, plus the list of gift lines in the order.
 * Setters store values as given and getters return them without defaults, so an unset field reads
 * as null.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class LocalRedeemOrder implements Serializable{

    private String createTime;

    private String id;

    /**
     * For Java serialization of the order to succeed, the concrete list and every RedeemGift
     * element in it must also be serializable. Otherwise writing the order throws
     * NotSerializableException.
     */
    private List<RedeemGift> items;

    private String memType;

    private String orderMemberId;

    private String orderNo;

    private String orderState;

    private String orderType;

    private String redeemType;

    private String referenceMemberId;

    private String storeId;

    private String storehouseCode;

    /**
     * The total is stored separately from the items and is not recomputed from them, so it
     * reflects only the value last set.
     */
    private String totalPoints;

    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the list held by the order itself, not a copy, so adding or removing elements
     * through the result changes this order.
     */
    public List<RedeemGift> getItems() {
        return items;
    }

    public String getMemType() {
        return memType;
    }

    public String getOrderMemberId() {
        return orderMemberId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public String getReferenceMemberId() {
        return referenceMemberId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStorehouseCode() {
        return storehouseCode;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getItems.
     */
    public void setItems(List<RedeemGift> items) {
        this.items = items;
    }

    public void setMemType(String memType) {
        this.memType = memType;
    }

    public void setOrderMemberId(String orderMemberId) {
        this.orderMemberId = orderMemberId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }

    public void setReferenceMemberId(String referenceMemberId) {
        this.referenceMemberId = referenceMemberId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStorehouseCode(String storehouseCode) {
        this.storehouseCode = storehouseCode;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
