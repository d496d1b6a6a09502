/*
 * Bound store record that persists as one JSON string in the shared PreferenceStore under KEY.
 * saveStoreInfo writes it, getStoreInfo parses it back, and logout deletes it; these three static
 * methods are the only code here that touches storage. isScsyb classifies a store by its region
 * name. The instance fields are plain text with getters and setters, so editing a loaded copy
 * changes nothing stored until it is saved again.
 */
package com.belrozo.memberapp.net.domian;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.PreferenceStore;

import java.io.Serializable;

/**
 * The store the signed-in account is bound to, kept as JSON in the app's store until logout. Every
 * field is text, ids and coordinates included.
 */
public class StoreInfo implements Serializable {
    /**
     * Preference key for the whole serialized store. Save, load and logout must all use this same
     * key, or a load will not see what was saved.
     */
    private static final String KEY = "STORE_INFO";
    private String orgId;//门店ID
    private String orgNo;//门店编号
    private String orgName;//门店名称
    private String orgType;//门店类型 (Chain 为连锁)
    private String parentId;//上级ID
    private String parentNo;//上级编号
    private String provinceId;//省份Id
    private String provinceName;//省份名称
    private String cityId;//市Id
    private String cityName;//市名称
    /**
     * Both this field and districtId carry the same district-or-county label. They are kept and
     * serialized as separate values, so set whichever one the reading code expects.
     */
    private String countyId;//区/县Id
    private String districtId;//区/县Id
    private String districtName;//区/县名称
    private String regionId;//大区域Id
    private String regionName;//大区域名称
    private String address;//门店地址
    /**
     * Latitude and longitude are stored as text like every other field, so any numeric use needs a
     * parse first.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String managerPhone;//店长电话
    private String beginDate;//加盟时间
    private String status;//门店状态 0失效 1有效
    /**
     * Holds the text "true" or "false", not a boolean, so compare strings rather than testing it
     * directly.
     */
    private String clubStoreFlag;//是否为俱乐部门店 true/false
    /**
     * Distance from the current position in kilometres, held as text.
     */
    private String distance;//距当前位置（公里）
    private String p1no;//区域经理编号
    private String p1name;//区域经理名
    private String p2no;//客户经理编号
    private String p2name;//客户经理名
    private String p3no;//导购编号
    private String p3name;//导购名

    /**
     * Reads the JSON string under KEY and maps it to a StoreInfo through JsonUtils. When nothing
     * is saved, for example before the first save or after logout, the result depends on how
     * PreferenceStore reports a missing key and how fromJson treats that value. Changes made
     * through setters on the returned object reach storage only when the object is passed to
     * saveStoreInfo.
     */
    public static StoreInfo getStoreInfo(Context context) {
        return JsonUtils.fromJson(PreferenceStore.getInstance().getString(KEY), StoreInfo.class);
    }

    /**
     * Serializes every field, including the coordinates and distance held as text, and overwrites
     * any earlier value under KEY, so the last save wins.
     */
    public static void saveStoreInfo(Context context, StoreInfo storeInfo) {
        PreferenceStore.getInstance().putString(KEY, JsonUtils.toJson(storeInfo));
    }

    /**
     * Clears only this store entry, so later getStoreInfo calls find no saved store.
     */
    public static void logout(Context context) {
        PreferenceStore.getInstance().remove(KEY);
    }

    /** A store of the supermarket division (商超事业部), whose region name says so. */
    public static boolean isScsyb(StoreInfo storeInfo) {
        // The null and empty checks come first, so a missing store or region name yields false
        // instead of a NullPointerException. The match is a substring test: a region name such as
        // "华东商超大区" counts, and so does any other name that contains 商超.
        return storeInfo != null && !TextUtils.isEmpty(storeInfo.regionName) && storeInfo.regionName.contains("商超");
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClubStoreFlag() {
        return clubStoreFlag;
    }

    public void setClubStoreFlag(String clubStoreFlag) {
        this.clubStoreFlag = clubStoreFlag;
    }

    public String getP1no() {
        return p1no;
    }

    public void setP1no(String p1no) {
        this.p1no = p1no;
    }

    public String getP1name() {
        return p1name;
    }

    public void setP1name(String p1name) {
        this.p1name = p1name;
    }

    public String getP2no() {
        return p2no;
    }

    public void setP2no(String p2no) {
        this.p2no = p2no;
    }

    public String getP2name() {
        return p2name;
    }

    public void setP2name(String p2name) {
        this.p2name = p2name;
    }

    public String getP3no() {
        return p3no;
    }

    public void setP3no(String p3no) {
        this.p3no = p3no;
    }

    public String getP3name() {
        return p3name;
    }

    public void setP3name(String p3name) {
        this.p3name = p3name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
