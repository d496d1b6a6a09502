/*
 * Models one member delivery address. It holds the broken-down region parts (province, city,
 * county, street) with their ids, a separate full address string, and contact, store and status
 * fields. Nothing here builds fullAddress from the parts or checks that they agree, so the two
 * forms can differ if only one is set. All fields except memberId and the selection flag are
 * strings and read as null when unset. The selection flag is local state that defaults to false
 * and is carried along when the object is serialized.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * 用户的配送地址信息实体类
 */

public class MemberAddress implements Serializable {

    /**
     * 地址信息信息
     */

    private String address;
    /**
     * Each region level keeps an id and a name as separate fields, and updating one does not
     * update the other, so a caller that changes only the id leaves the old name in place.
     */
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    private String provinceId;
    private String provinceName;
    private String storeaddrId;
    /**
     * street is held apart from address and fullAddress, and none of the three is derived from the
     * others here.
     */
    private String street;
    private String uaddrId;
    private String vipaddrId;

    /**
     * 用户唯一标识码
     */

    private long memberId;

    /**
     * 该配送地址唯一标识码
     */

    private String deliveryAddressId;

    /**
     * 该配送地址总的地址
     */

    private String fullAddress;

    /**
     * 其他信息
     */

    private String consignee;
    /**
     * phone is stored as free text with no format check.
     */
    private String phone;
    /**
     * postCode and zipCode are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String postCode;
    private String zipCode;
    private String contactid;
    private String storeid;
    private String status;
    private String createTime;
    private String updateTime;
    private String valides;
    /**
     * isDefault is a string rather than a boolean, so callers compare its text, and null means it
     * was never set.
     */
    private String isDefault;

    /**
     * 自定义变量
     */

    private boolean isSelected;

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getContactid() {
        return contactid;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * Returns 0 when unset because memberId is a primitive long.
     */
    public long getMemberId() {
        return memberId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreaddrId() {
        return storeaddrId;
    }

    public String getStoreid() {
        return storeid;
    }

    public String getStreet() {
        return street;
    }

    public String getUaddrId() {
        return uaddrId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getValides() {
        return valides;
    }

    public String getVipaddrId() {
        return vipaddrId;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * The field is never derived from isDefault or status, so selection and the default address
     * are tracked independently.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Overwrites the flag without affecting other addresses, so nothing here keeps only one
     * address selected in a list.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreaddrId(String storeaddrId) {
        this.storeaddrId = storeaddrId;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUaddrId(String uaddrId) {
        this.uaddrId = uaddrId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setValides(String valides) {
        this.valides = valides;
    }

    public void setVipaddrId(String vipaddrId) {
        this.vipaddrId = vipaddrId;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
