/*
 * Serializable row with a title, a count, a tips text and a selection flag.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class MyClientGroupItem implements Serializable{
	private String title;
	private int num;
	private String tips;
	/**
	 * Defaults to false; the accessors are isSelected and setSelected, so a bean mapper names this
	 * property selected.
	 */
	private boolean isSelected;
	
	public int getNum() {
		return num;
	}
	public String getTips() {
		return tips;
	}
	public String getTitle() {
		return title;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
