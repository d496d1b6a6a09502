/*
 * Holds one gift-exchange order as a plain bean: the order header (member, receiver address,
 * channel, type and state codes, total points, timestamps) plus a list of line items of the inner
 * type ExchangeGiftOrder. Every member is a private field with a getter and a setter that store
 * and return values unchanged, with no validation, conversion or derived values. Codes and
 * timestamps stay strings exactly as supplied, so callers compare and parse them themselves. Both
 * types implement Serializable, so an order and its items can be passed on as one object graph.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class ExchangeGiftOrders implements Serializable {
    private long actId; //*兑换活动标识
    private String actType; //*券宝类型
    /**
     * The listed values are 1 to 4, but an int field that was never set holds 0, which matches
     * none of them, so 0 here means the channel was never set.
     */
    private int channelType; //*平台 1-小程序 2-微信公众号 3-pc 4-app
    private String cityId; //*收货地址所在市id
    /**
     * Kept as the raw string; nothing here parses or orders timestamps, so comparing two orders by
     * time needs parsing outside this class.
     */
    private String createTime; //*创建时间
    private String countyId; //*收货地址所在区/县id
    private long id; //*订单id
    /**
     * Null until setItems is called; there is no empty-list default, so iterating getItems() on a
     * fresh order needs a null check first.
     */
    private List<ExchangeGiftOrder> items;
    private String memType; //*会员类型
    private long orderMemberId; //*会员ID
    private String orderNo; //*兑换订单号
    private String orderState; //*兑换单状态
    /**
     * Stored as a code string, so checks compare against "0" or "1" as text, not as numbers.
     */
    private String orderType; //*兑换单类型 0销售单 1兑换单
    private String provinceId; //*收货地址所在省id
    private String receiverAddr; // *收货地址
    private String receiverComments; //*留言
    private String receiverName; //*收货用户姓名
    private String receiverPhone; //*收货用户手机号
    private String redeemType; //*兑换类型 0积分兑换 1全额兑换(积分+现金)
    private String storeId;
    private String storehouseCode; //*仓库
    /**
     * Set directly by the caller; the class never sums the items' redeemPoints, so this total and
     * the items can disagree if only one of them is updated.
     */
    private long totalPoints; //*兑换总积分
    private String updateTime; //*更新时间


    public long getActId() {
        return actId;
    }

    public String getActType() {
        return actType;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getCityId() {
        return cityId;
    }


    public String getCountyId() {
        return countyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the very list object that setItems stored, so adding or removing entries through it
     * changes this order's items.
     */
    public List<ExchangeGiftOrder> getItems() {
        return items;
    }

    public String getMemType() {
        return memType;
    }

    public long getOrderMemberId() {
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

    public String getProvinceId() {
        return provinceId;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public String getReceiverComments() {
        return receiverComments;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStorehouseCode() {
        return storehouseCode;
    }

    public long getTotalPoints() {
        return totalPoints;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActId(long actId) {
        this.actId = actId;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Keeps the given reference without copying it; later changes to the caller's list show up
     * here, and passing null clears the items.
     */
    public void setItems(List<ExchangeGiftOrder> items) {
        this.items = items;
    }

    public void setMemType(String memType) {
        this.memType = memType;
    }

    public void setOrderMemberId(long orderMemberId) {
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

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public void setReceiverComments(String receiverComments) {
        this.receiverComments = receiverComments;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStorehouseCode(String storehouseCode) {
        this.storehouseCode = storehouseCode;
    }

    public void setTotalPoints(long totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A non-static inner class: each instance carries a hidden reference to an enclosing
     * ExchangeGiftOrders, so plain Java code creates it as order.new ExchangeGiftOrder(), and Java
     * serialization of an item also writes that enclosing order.
     */
    public class ExchangeGiftOrder implements Serializable{
        private long backStorePoints; //*退货总积分
        private String createTime; //*创建时间
        private long giftId; //*礼品ID
        private String giftImg; //*礼品图片
        private String giftName; //*礼品名称
        private String giftSubType; //*礼品系列
        private String giftType; //*券宝类型
        private long id; //*明细id
        /**
         * Holds the parent order's id by value; it is not kept in step with the enclosing
         * instance's id, so both must be set to match.
         */
        private long orderId; //*兑换订单id
        private long prizeGroupId; //*奖品组id
        private long prizeId; //*奖品id
        private String prizeName; //*奖品名称
        private long quantity; //*数量
        /**
         * Stored as given; the class does not multiply it by quantity, so whether a value covers
         * one unit or the whole line is decided by whoever fills it.
         */
        private long redeemPoints; //*兑换总积分
        private String updateTime; //*更新时间


        public long getBackStorePoints() {
            return backStorePoints;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getGiftId() {
            return giftId;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftSubType() {
            return giftSubType;
        }

        public String getGiftType() {
            return giftType;
        }

        public long getId() {
            return id;
        }

        public long getOrderId() {
            return orderId;
        }

        public long getPrizeGroupId() {
            return prizeGroupId;
        }

        public long getPrizeId() {
            return prizeId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public long getQuantity() {
            return quantity;
        }

        public long getRedeemPoints() {
            return redeemPoints;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setBackStorePoints(long backStorePoints) {
            this.backStorePoints = backStorePoints;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftSubType(String giftSubType) {
            this.giftSubType = giftSubType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setPrizeGroupId(long prizeGroupId) {
            this.prizeGroupId = prizeGroupId;
        }

        public void setPrizeId(long prizeId) {
            this.prizeId = prizeId;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public void setQuantity(long quantity) {
            this.quantity = quantity;
        }

        public void setRedeemPoints(long redeemPoints) {
            this.redeemPoints = redeemPoints;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
