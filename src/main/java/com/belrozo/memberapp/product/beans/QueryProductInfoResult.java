/*
 * Response bean that extends CommonResult and holds the descriptive details of one product as
 * plain strings: name, series number, a points flag, origin, production date, efficacy, how to
 * take it, intended users and redeem point. Nothing is parsed or checked here. The flag and the
 * date therefore stay in whatever text form they were set with, and any field left unset is null.
 */
package com.belrozo.memberapp.product.beans;

import com.belrozo.memberapp.common.beans.CommonResult;

public class QueryProductInfoResult extends CommonResult{

	private static final long serialVersionUID = -7187850593122765477L;
	
	/** 产品名称 */
	private String productName;
	
	/** 产品系列编号 */
	private String seriesNumber;
	
	/** 是否可积分 */
	private String isPoints;
	
	/** 产地 */
	private String producingArea;
	
	/** 生产日期 */
	private String productionDate;
	
	/** 产品功效 */
	private String productEfficacy;
	
	/** 服用方法 */
	private String takeWay;
	
	/** 服用人群 */
	private String intendedPopulation;
	
	/** 兑换点 */
	private String redeemPoint;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSeriesNumber() {
		return seriesNumber;
	}

	public void setSeriesNumber(String seriesNumber) {
		this.seriesNumber = seriesNumber;
	}

	/**
	 * The flag is kept as text rather than a boolean, so testing it means comparing strings.
	 */
	public String getIsPoints() {
		return isPoints;
	}

	public void setIsPoints(String isPoints) {
		this.isPoints = isPoints;
	}

	public String getProductionDate() {
		return productionDate;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	public String getProducingArea() {
		return producingArea;
	}

	public void setProducingArea(String producingArea) {
		this.producingArea = producingArea;
	}

	public String getProductEfficacy() {
		return productEfficacy;
	}

	public void setProductEfficacy(String productEfficacy) {
		this.productEfficacy = productEfficacy;
	}

	public String getTakeWay() {
		return takeWay;
	}

	public void setTakeWay(String takeWay) {
		this.takeWay = takeWay;
	}

	public String getIntendedPopulation() {
		return intendedPopulation;
	}

	public void setIntendedPopulation(String intendedPopulation) {
		this.intendedPopulation = intendedPopulation;
	}

	public String getRedeemPoint() {
		return redeemPoint;
	}

	public void setRedeemPoint(String redeemPoint) {
		this.redeemPoint = redeemPoint;
	}

	/**
	 * super.toString() is appended after the closing bracket, so the inherited CommonResult text
	 * follows the nine product fields. The list-based result beans leave that text out.
	 */
	@Override
	public String toString() {
		return "QueryProductInfoResult [productName=" + productName
				+ ", seriesNumber=" + seriesNumber + ", isPoints=" + isPoints
				+ ", producingArea=" + producingArea + ", productionDate="
				+ productionDate + ", productEfficacy=" + productEfficacy
				+ ", takeWay=" + takeWay + ", intendedPopulation="
				+ intendedPopulation + ", redeemPoint=" + redeemPoint + "]"+super.toString();
	}
}
