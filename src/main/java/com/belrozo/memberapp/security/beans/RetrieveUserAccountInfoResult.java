/*
 * A response bean for account info: the points value plus consignee contact fields, with the
 * common result fields inherited from CommonResult. setPoints passes the incoming text through
 * splitPoints, so getPoints returns the shortened value, not the raw one.
 */
package com.belrozo.memberapp.security.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import org.springframework.util.StringUtils;

/***
 * RetrieveUserAccountInfo 接口的返回值bean
 */
public class RetrieveUserAccountInfoResult extends CommonResult {

	private static final long serialVersionUID = -5954250842317707329L;

	private String points;
	
	private String consigneeName; // 顾客收货联系人名字
	private String consigneePhoneNumber; // 收获人电话
	private String consigneeAddress; // 收货人地址
	
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = splitPoints(points);
	}
	public String getConsigneeName() {
		return consigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	public String getConsigneePhoneNumber() {
		return consigneePhoneNumber;
	}
	public void setConsigneePhoneNumber(String consigneePhoneNumber) {
		this.consigneePhoneNumber = consigneePhoneNumber;
	}
	public String getConsigneeAddress() {
		return consigneeAddress;
	}
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	@Override
	public String toString() {
		return "RetrieveUserAccountInfoResult [points=" + points
				+ ", consigneeName=" + consigneeName
				+ ", consigneePhoneNumber=" + consigneePhoneNumber
				+ ", consigneeAddress=" + consigneeAddress + ", toString()="
				+ super.toString() + "]";
	}
	
	/***
	 * 截取积分
	 * @param points
	 * @return
	 */
	public String splitPoints(String points) {
		// hasText is false for null, empty and whitespace-only text, and each of these becomes
		// "0".
		if (!StringUtils.hasText(points)) {
			points = "0";
		} else {
			int p = points.indexOf(".");
	        // The first dot decides the cut; text without a dot, such as "120", is kept unchanged.
	        if (-1 < p) {
	        	// One digit after the dot is kept, by truncation rather than rounding: "123.456"
	        	// gives p=3 and substring(0,5), "123.4"; "9.99" gives "9.9"; a trailing dot,
	        	// "123.", gives "123".
	        	if (points.length() > p + 1) {
	        		points = points.substring(0, p + 2);
	        	} else {
	        		points = points.substring(0, p);
	        	}
	        }
	        System.out.println(points);
		}
        
		return points;
	}
} // end class RetrieveUserAccountInfoResult
