/*
 * Carries one store record as plain text: its address and start date, the province, city and
 * district ids and names it belongs to, its own id, number, name and type, the p1, p2 and p3
 * entries, its parent, region and status. Every value is a String, including flags, coordinates
 * and counts, so callers must parse them into numbers, booleans or dates themselves. Each getter
 * and setter passes its value through with no check, so an unset field reads back as null. A
 * nested class holds three delivery contact values.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ChainStoreInfo implements Serializable{
	private String address;//门店地址,
	private String beginDate;//加盟时间,
	private String cityId;//市Id,
	private String cityName;//市名称,
	/**
	 * Held as text, so a reader compares it to "true"; Boolean.parseBoolean returns false for null
	 * or any other text.
	 */
	private String clubStoreFlag;//是否为俱乐部门店,true 为是 false 为否,
	private String createTime;//创建时间,
	private String districtId;//区/县Id,
	private String districtName;//区/县名称,
	/**
	 * Text, so it must be parsed, for example with Double.parseDouble, before any arithmetic; that
	 * call throws on null or empty input.
	 */
	private String latitude;//门店的地理位置二（纬坐标),
	/**
	 * The store is named in two forms, orgId and orgNo; parentId and parentNo below use the same
	 * id and number split for the level above.
	 */
	private String orgId;//组织表的ID,
	private String orgName;//门店名称,
	private String orgNo;//门店编号,
	private String orgType;//门店类型Id,
	/**
	 * p1, p2 and p3 each come as a triple of id, name and no held in independent fields, so
	 * setting one member of a triple leaves the other two as they were.
	 */
	private String p1id;//区域经理Id,
	private String p1name;//区域经理名,
	private String p1no;//区域经理Id,
	private String p2id;//客户经理Id,
	private String p2name;//客户经理名,
	private String p2no;//客户经理Id,
	private String p3id;//导购Id,
	private String p3name;//导购名,
	private String p3no;//导购Id
	private String parentId;//上级ID
	private String parentNo;//上级编号
	private String path;
	private String provinceId;//省份Id
	private String provinceName;//省份名称
	private String regionId;//大区域Id,
	private String regionName;//大区域名称,
	/**
	 * Text, not a number: test it with "1".equals(status), since == on strings compares
	 * references.
	 */
	private String status;//门店状态 0失效 1有效,
	/**
	 * A count held as text; Integer.parseInt is needed before arithmetic and throws on null or
	 * non-digit input.
	 */
	private String storeNum;//陈列展柜数
	private String updateTime;//更新时间,
	/**
	 * None of the accessors below trims, validates or defaults its value.
	 */
	public String getAddress() {
		return address;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public String getClubStoreFlag() {
		return clubStoreFlag;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDistrictId() {
		return districtId;
	}
	public String getDistrictName() {
		return districtName;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getOrgNo() {
		return orgNo;
	}
	public String getOrgType() {
		return orgType;
	}
	public String getP1id() {
		return p1id;
	}
	public String getP1name() {
		return p1name;
	}
	public String getP1no() {
		return p1no;
	}
	public String getP2id() {
		return p2id;
	}
	public String getP2name() {
		return p2name;
	}
	public String getP2no() {
		return p2no;
	}
	public String getP3id() {
		return p3id;
	}
	public String getP3name() {
		return p3name;
	}
	public String getP3no() {
		return p3no;
	}
	public String getParentId() {
		return parentId;
	}
	public String getParentNo() {
		return parentNo;
	}
	public String getPath() {
		return path;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public String getRegionId() {
		return regionId;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getStatus() {
		return status;
	}
	public String getStoreNum() {
		return storeNum;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setClubStoreFlag(String clubStoreFlag) {
		this.clubStoreFlag = clubStoreFlag;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public void setP1id(String p1id) {
		this.p1id = p1id;
	}
	public void setP1name(String p1name) {
		this.p1name = p1name;
	}
	public void setP1no(String p1no) {
		this.p1no = p1no;
	}
	public void setP2id(String p2id) {
		this.p2id = p2id;
	}
	public void setP2name(String p2name) {
		this.p2name = p2name;
	}
	public void setP2no(String p2no) {
		this.p2no = p2no;
	}
	public void setP3id(String p3id) {
		this.p3id = p3id;
	}
	public void setP3name(String p3name) {
		this.p3name = p3name;
	}
	public void setP3no(String p3no) {
		this.p3no = p3no;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setParentNo(String parentNo) {
		this.parentNo = parentNo;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
	/**
	 * Non-static inner class, so an instance can only be created from an existing ChainStoreInfo
	 * and keeps a hidden reference to it; Java serialization of it therefore writes that outer
	 * object too. It has default access, so code outside this package cannot name it.
	 */
	class ExtraChainStore implements Serializable{
		/**
		 * The three contact strings are set independently, and the phone number gets no format
		 * check.
		 */
		private String bh_consignee;//收货人或收货部门
		private String bh_consignee_tel;// 收货人电话,
		private String bh_delivery_address;// 收货地址详情,
		public String getBh_consignee() {
			return bh_consignee;
		}
		public String getBh_consignee_tel() {
			return bh_consignee_tel;
		}
		public String getBh_delivery_address() {
			return bh_delivery_address;
		}
		public void setBh_consignee(String bh_consignee) {
			this.bh_consignee = bh_consignee;
		}
		public void setBh_consignee_tel(String bh_consignee_tel) {
			this.bh_consignee_tel = bh_consignee_tel;
		}
		public void setBh_delivery_address(String bh_delivery_address) {
			this.bh_delivery_address = bh_delivery_address;
		}
		
	}
}
