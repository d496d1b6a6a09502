/*
 * Wraps a list of StarClerk entries with CommonResult's fields; the getter and setter pass the
 * list reference straight through, and a null list stays null.
 */
package com.belrozo.memberapp.management.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

import java.util.List;

/**
 * 查询导购明星
 * 
 * QueryStarClerkResult实体 
 * 
 */
public class QueryStarClerkResult extends CommonResult {
	private static final long serialVersionUID = -7576621814867230558L;
	
	/**
	 *  StarClerk 导购明星集合
	 */	
	private List<StarClerk> starClerkList;

	public List<StarClerk> getStarClerkList() {
		return starClerkList;
	}

	public void setStarClerkList(List<StarClerk> starClerkList) {
		this.starClerkList = starClerkList;
	}

	@Override
	public String toString() {
		// Lists the entries first, then CommonResult's toString.
		return "QueryStarClerkResult [starClerkList=" + starClerkList
				+ ", toString()=" + super.toString() + "]";
	}	
	
}
