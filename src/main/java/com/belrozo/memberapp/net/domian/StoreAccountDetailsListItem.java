/*
 * Holds one row of a points account list. Every field is a snake_case string, and each getter and
 * setter keeps the same underscored name.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class StoreAccountDetailsListItem implements Serializable{

	/**
	 * Point amounts are text, so adding or comparing them needs parsing, and an empty or null
	 * value must be handled first.
	 */
	private String actual_points;
	private String bh_available_point;
	private String mem_class_cd;
	private String source_cd;
	/**
	 * Kept as a string in whatever form it arrived; no date parsing happens here.
	 */
	private String txn_dt;
	private String type_cd;
	private String x_pt_sub_type;
	private String x_txn_sn;
	
	public String getActual_points() {
		return actual_points;
	}
	public String getBh_available_point() {
		return bh_available_point;
	}
	public String getMem_class_cd() {
		return mem_class_cd;
	}
	public String getSource_cd() {
		return source_cd;
	}
	public String getTxn_dt() {
		return txn_dt;
	}
	public String getType_cd() {
		return type_cd;
	}
	public String getX_pt_sub_type() {
		return x_pt_sub_type;
	}
	public String getX_txn_sn() {
		return x_txn_sn;
	}
	public void setActual_points(String actual_points) {
		this.actual_points = actual_points;
	}
	public void setBh_available_point(String bh_available_point) {
		this.bh_available_point = bh_available_point;
	}
	public void setMem_class_cd(String mem_class_cd) {
		this.mem_class_cd = mem_class_cd;
	}
	public void setSource_cd(String source_cd) {
		this.source_cd = source_cd;
	}
	public void setTxn_dt(String txn_dt) {
		this.txn_dt = txn_dt;
	}
	public void setType_cd(String type_cd) {
		this.type_cd = type_cd;
	}
	public void setX_pt_sub_type(String x_pt_sub_type) {
		this.x_pt_sub_type = x_pt_sub_type;
	}
	public void setX_txn_sn(String x_txn_sn) {
		this.x_txn_sn = x_txn_sn;
	}
	
	
}
