/*
 * Detail result for a single clerk redemption. It holds the redeemed gift lines, the order and
 * delivery numbers, the time and status, and the receiver's and clerk's contact data. The pickup
 * region is kept twice: as province, city and county IDs, and as the matching names. Only the
 * three name getters change what they return: each gives "" when its field is null, empty or
 * whitespace-only, so callers can join them into an address without null checks. All other getters
 * return the field exactly as it was set.
 */
package com.belrozo.memberapp.account.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

import org.springframework.util.StringUtils;

public class QueryClerkRedemptionDetailResult extends CommonResult
{
    private static final long serialVersionUID = -3240446440290403789L;
    
    // 店员兑换礼品Info
    private List<ClerkRedemptionDetailGift> clerkRedemptionDetailGiftList;
    
    // 订单号
    private String orderNo;
    
    // 兑换时间
    private String exchangeDateTime;
    
    // 状态
    private String status;
    
    // 领取人姓名
    private String recieverName;
    
    // 领取人电话
    private String recieverPhoneNumber;
    
    // 领取地址的省ID
    private String provinceID;

    // 领取地址的市ID
    private String cityID;

    // 领取地址的区ID
    private String countyID;
    
    // 领取地址的省名字
    private String provinceName;

    // 领取地址的市名字
    private String cityName;

    // 领取地址的区名字
    private String countyName;
    
    // 领取地址街道 
    private String recieverAddress;
    
    // 店员
    private String clerkName;
    
    // 店员电话
    private String clerkPhoneNumber;
    
    // 运送单号
    private String deliveryNo;
    
    // 备注
    private String remark;
    
    public QueryClerkRedemptionDetailResult()
    {
        super();
    }

    /**
     * Returns the stored list reference itself, which may be null when the result has no gift
     * lines.
     */
    public List<ClerkRedemptionDetailGift> getClerkRedemptionDetailGiftList()
    {
        return clerkRedemptionDetailGiftList;
    }

    public void setClerkRedemptionDetailGiftList(
            List<ClerkRedemptionDetailGift> clerkRedemptionDetailGiftList)
    {
        this.clerkRedemptionDetailGiftList = clerkRedemptionDetailGiftList;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getExchangeDateTime()
    {
        return exchangeDateTime;
    }

    public void setExchangeDateTime(String exchangeDateTime)
    {
        this.exchangeDateTime = exchangeDateTime;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getRecieverName()
    {
        return recieverName;
    }

    public void setRecieverName(String recieverName)
    {
        this.recieverName = recieverName;
    }

    public String getRecieverPhoneNumber()
    {
        return recieverPhoneNumber;
    }

    public void setRecieverPhoneNumber(String recieverPhoneNumber)
    {
        this.recieverPhoneNumber = recieverPhoneNumber;
    }

    /**
     * This holds only the street part. The province, city and county come from the separate name
     * fields, so a full address has to combine them.
     */
    public String getRecieverAddress()
    {
        return recieverAddress;
    }

    public void setRecieverAddress(String recieverAddress)
    {
        this.recieverAddress = recieverAddress;
    }

    public String getClerkName()
    {
        return clerkName;
    }

    public void setClerkName(String clerkName)
    {
        this.clerkName = clerkName;
    }

    public String getClerkPhoneNumber()
    {
        return clerkPhoneNumber;
    }

    public void setClerkPhoneNumber(String clerkPhoneNumber)
    {
        this.clerkPhoneNumber = clerkPhoneNumber;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getDeliveryNo()
    {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo)
    {
        this.deliveryNo = deliveryNo;
    }

    /**
     * The ID and name for each region level are set on their own, and nothing here checks that a
     * name matches its ID.
     */
    public String getProvinceID()
    {
        return provinceID;
    }

    public void setProvinceID(String provinceID)
    {
        this.provinceID = provinceID;
    }

    public String getCityID()
    {
        return cityID;
    }

    public void setCityID(String cityID)
    {
        this.cityID = cityID;
    }

    public String getCountyID()
    {
        return countyID;
    }

    public void setCountyID(String countyID)
    {
        this.countyID = countyID;
    }

    /**
     * StringUtils.hasText is false for null, "" and whitespace such as "  ", so each of these
     * reads back as "".
     */
    public String getProvinceName()
    {
        if(StringUtils.hasText(provinceName))
            return provinceName;
        return "";
    }

    /**
     * Stores the raw value, blank or null included. The cleaning to "" happens only when reading
     * through the getter.
     */
    public void setProvinceName(String provinceName)
    {
        this.provinceName = provinceName;
    }

    /**
     * Works the same way as getProvinceName: a null or blank city name reads as "".
     */
    public String getCityName()
    {
        if(StringUtils.hasText(cityName))
            return cityName;
        return "";
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    /**
     * Works the same way for the county: a null or blank name reads as "".
     */
    public String getCountyName()
    {
        if(StringUtils.hasText(countyName))
            return countyName;
        return "";
    }

    public void setCountyName(String countyName)
    {
        this.countyName = countyName;
    }

    @Override
    public String toString()
    {
        // Reads the fields directly, not through the getters, so a missing region name prints as
        // "null" here even though its getter returns "". CommonResult's text is appended after the
        // closing bracket.
        return "QueryClerkRedemptionDetailResult [clerkRedemptionDetailGiftList="
                + clerkRedemptionDetailGiftList
                + ", orderNo="
                + orderNo
                + ", exchangeDateTime="
                + exchangeDateTime
                + ", status="
                + status
                + ", recieverName="
                + recieverName
                + ", recieverPhoneNumber="
                + recieverPhoneNumber
                + ", provinceID="
                + provinceID
                + ", cityID="
                + cityID
                + ", countyID="
                + countyID
                + ", provinceName="
                + provinceName
                + ", cityName="
                + cityName
                + ", countyName="
                + countyName
                + ", recieverAddress="
                + recieverAddress
                + ", clerkName="
                + clerkName
                + ", clerkPhoneNumber="
                + clerkPhoneNumber
                + ", deliveryNo="
                + deliveryNo
                + ", remark="
                + remark
                + "]"
                + super.toString();
    }

}
