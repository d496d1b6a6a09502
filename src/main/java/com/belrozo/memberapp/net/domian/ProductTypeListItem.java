/*
 * Carries one list entry as six String fields with plain getters and setters, Serializable so it
 * can be written with Java serialization.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ProductTypeListItem implements Serializable{

	private String bhName;
	private String prodlinelistId;
	private String bhBrandidName;
	private String bhBrandid;
	private String bhProductSeries;

	
	public String getBhBrandid() {
		return bhBrandid;
	}
	public String getBhBrandidName() {
		return bhBrandidName;
	}
	public String getBhName() {
		return bhName;
	}
	public String getBhOrder() {
		return bhOrder;
	}
	public String getBhProductSeries() {
		return bhProductSeries;
	}
	public String getProdlinelistId() {
		return prodlinelistId;
	}

	public void setBhBrandid(String bhBrandid) {
		this.bhBrandid = bhBrandid;
	}

	public void setBhBrandidName(String bhBrandidName) {
		this.bhBrandidName = bhBrandidName;
	}

	public void setBhName(String bhName) {
		this.bhName = bhName;
	}

	public void setBhOrder(String bhOrder) {
		this.bhOrder = bhOrder;
	}

	public void setBhProductSeries(String bhProductSeries) {
		this.bhProductSeries = bhProductSeries;
	}

	public void setProdlinelistId(String prodlinelistId) {
		this.prodlinelistId = prodlinelistId;
	}

	/**
	 * Declared after the accessors that use it; Java allows a field anywhere in the class body, so
	 * getBhOrder and setBhOrder still read and write it, and it starts as null.
	 */
	private String bhOrder;
	
}
