/*
 * Pairs a product name with its summed points, both as strings, with no defaults for missing
 * values.
 */
package com.belrozo.memberapp.management.beans;

import java.io.Serializable;

/**
 * 查看会员消费与兑换汇总
 * 
 * ProductSum实体
 * 
 */
public class ProductSum implements Serializable {

	private static final long serialVersionUID = -2376858037945877022L;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 积分合计
	 */
	private String sumPoints;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getSumPoints() {
		return sumPoints;
	}
	public void setSumPoints(String sumPoints) {
		this.sumPoints = sumPoints;
	}
	@Override
	public String toString() {
		// ProductSum extends only Object, so super.toString() appends the class name and hash
		// code.
		return "ProductSum [productName=" + productName + ", sumPoints="
				+ sumPoints + ", toString()=" + super.toString() + "]";
	}
	
}
