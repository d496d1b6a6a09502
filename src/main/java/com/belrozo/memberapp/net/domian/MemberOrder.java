/*
 * Serializable record of one member order: order and store identifiers, activity and prize
 * details, member and receiver contact data, order and delivery status, the ordering and referring
 * member, redemption totals, and a list of gift line items. Every scalar field is a String,
 * including totalPoints and createTime, so callers parse numbers and times themselves. The class
 * holds no logic. Each accessor reads or writes exactly one field, and items holds instances of
 * the inner MemberOrderGift class below.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class MemberOrder implements Serializable{
	
	private String id;
	private String storeId;
	private String orderNo;
	private String orgName;
	private String orgNo;
	
	
	/**
	 * Only getters are declared for activityName, prizeName, lotteryStoreName and isActivity, and
	 * no method in this class assigns them, so they stay null unless filled without going through
	 * setters.
	 */
	private String activityName;
	private String prizeName;
	private String lotteryStoreName;
	/**
	 * isActivity is a String, not a boolean, so any test on it compares text rather than a flag.
	 */
	private String isActivity;
	
	private String memberName;
	private String memType;
	private String mobilePhone;
	
	private String receiverName;
	private String receiverPhone;
	private String receiverAddr;
	
	
	/**
	 * orderState and deliveryState are separate String fields with independent setters, so nothing
	 * here keeps them consistent with each other.
	 */
	private String orderState;
	private String deliveryState;
	private String createTime;
	
	private String deliveryOrderNo;
	private String deliveryCompany;
	
	
	/**
	 * orderMemberName and orderMemberPhone likewise have getters only, while orderMemberId has
	 * both accessors.
	 */
	private String orderMemberId;
	private String orderMemberName;
	private String orderMemberPhone;
	
	private String referenceMemberId;
	private String redeemType;
	/**
	 * Held as text like the per-item redeem_points, and nothing here sums the items into this
	 * value, so the two can differ when set separately.
	 */
	private String totalPoints;
	
	/**
	 * Null until setItems is called; getItems returns the same list reference that was stored, so
	 * changes made to it show through the order.
	 */
	private List<MemberOrderGift> items;
	

	public String getId() {
		return id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrgName() {
		return orgName;
	}
	
	
	public String getActivityName() {
		return activityName;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public String getLotteryStoreName() {
		return lotteryStoreName;
	}
	public String getIsActivity() {
		return isActivity;
	}
	
	
	public String getMemberName() {
		return memberName;
	}
	public String getMemType() {
		return memType;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	
	
	public void setId(String id) {
		this.id = id;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setMemType(String memType) {
		this.memType = memType;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getReceiverName() {
		return receiverName;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public String getReceiverAddr() {
		return receiverAddr;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public void setReceiverAddr(String receiverAddr) {
		this.receiverAddr = receiverAddr;
	}
	
	public String getOrderState() {
		return orderState;
	}
	public String getDeliveryState() {
		return deliveryState;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public void setDeliveryState(String deliveryState) {
		this.deliveryState = deliveryState;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}
	public String getDeliveryCompany() {
		return deliveryCompany;
	}
	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}
	public void setDeliveryCompany(String deliveryCompany) {
		this.deliveryCompany = deliveryCompany;
	}

	
	public List<MemberOrderGift> getItems() {
		return items;
	}
	public void setItems(List<MemberOrderGift> items) {
		this.items = items;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getOrgNo() {
		return orgNo;
	}
	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}
	public String getOrderMemberId() {
		return orderMemberId;
	}
	public void setOrderMemberId(String orderMemberId) {
		this.orderMemberId = orderMemberId;
	}
	
	
	public String getOrderMemberName() {
		return orderMemberName;
	}
	public String getOrderMemberPhone() {
		return orderMemberPhone;
	}

	
	public String getReferenceMemberId() {
		return referenceMemberId;
	}
	public void setReferenceMemberId(String referenceMemberId) {
		this.referenceMemberId = referenceMemberId;
	}
	public String getRedeemType() {
		return redeemType;
	}
	public void setRedeemType(String redeemType) {
		this.redeemType = redeemType;
	}
	public String getTotalPoints() {
		return totalPoints;
	}
	public void setTotalPoints(String totalPoints) {
		this.totalPoints = totalPoints;
	}




	/**
	 * Non-static inner class, so each gift holds a hidden reference to an enclosing MemberOrder
	 * and is created as order.new MemberOrderGift(); serializing a gift therefore also writes that
	 * enclosing order. The field names use underscores and the accessor names mirror them exactly,
	 * so renaming a field means renaming its two accessors too.
	 */
	public class MemberOrderGift implements Serializable{
		private String gift_name;
		private String gift_type;
		private String gift_sub_type;
		/**
		 * Points and quantity are Strings, so any arithmetic on them, such as multiplying one by
		 * the other, needs parsing first.
		 */
		private String redeem_points;
		private String gift_img;
		private String quantity;
		private String virtualcard_link_url;
		private String virtualcard_send_type;
		
		public String getGift_name() {
			return gift_name;
		}
		public String getGift_type() {
			return gift_type;
		}
		public String getGift_sub_type() {
			return gift_sub_type;
		}
		public String getRedeem_points() {
			return redeem_points;
		}
		public String getGift_img() {
			return gift_img;
		}
		public String getQuantity() {
			return quantity;
		}
		public String getVirtualcard_link_url() {
			return virtualcard_link_url;
		}
		public String getVirtualcard_send_type() {
			return virtualcard_send_type;
		}
		
		public void setGift_name(String gift_name) {
			this.gift_name = gift_name;
		}
		public void setGift_type(String gift_type) {
			this.gift_type = gift_type;
		}
		public void setGift_sub_type(String gift_sub_type) {
			this.gift_sub_type = gift_sub_type;
		}
		public void setRedeem_points(String redeem_points) {
			this.redeem_points = redeem_points;
		}
		public void setGift_img(String gift_img) {
			this.gift_img = gift_img;
		}
		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}
		public void setVirtualcard_link_url(String virtualcard_link_url) {
			this.virtualcard_link_url = virtualcard_link_url;
		}
		public void setVirtualcard_send_type(String virtualcard_send_type) {
			this.virtualcard_send_type = virtualcard_send_type;
		}
		
		
	}
	
}
