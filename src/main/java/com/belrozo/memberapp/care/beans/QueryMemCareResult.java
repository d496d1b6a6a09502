/*
 * Result of the care list query. It inherits the common result fields and adds the list of care
 * members.
 */
package com.belrozo.memberapp.care.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 
 * 查询会员关怀结果
 * 
 */
public class QueryMemCareResult extends CommonResult {

	private static final long serialVersionUID = 3055940440620614273L;
	/**
	 * May be null. CareMemberActivity replaces a null list with an empty one before showing it.
	 */
	private List<CareMember> careMemberList;

	public List<CareMember> getCareMemberList() {
		return careMemberList;
	}

	public void setCareMemberList(List<CareMember> careMemberList) {
		this.careMemberList = careMemberList;
	}

	@Override
	public String toString() {
		return "QueryMemCareResult [careMemberList=" + careMemberList + "]";
	}

}
