/*
 * Serializable pair of Android resource ids: a drawable for an item's icon and a string for its
 * label.
 */
package com.belrozo.memberapp.product.beans;

import java.io.Serializable;

public class ItemMap implements Serializable{
	
	private static final long serialVersionUID = -1665049076359348592L;
	private int itemIconResId;
	private int itemStringResId;
	
	/**
	 * The first argument becomes the icon id and the second becomes the label id.
	 */
	public ItemMap(int productManual, int productManualString) {
		itemIconResId = productManual;
		itemStringResId = productManualString;
	}

	public int getItemIconResId() {
		return itemIconResId;
	}

	public void setItemIconResId(int itemIconResId) {
		this.itemIconResId = itemIconResId;
	}

	public int getItemStringResId() {
		return itemStringResId;
	}

	public void setItemStringResId(int itemStringResId) {
		this.itemStringResId = itemStringResId;
	}
}
