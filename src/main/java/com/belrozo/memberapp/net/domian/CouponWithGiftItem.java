/*
 * Describes one gift item with its anti-fake code, barcode, prize id and name, product code and
 * id, a registration flag and a price. It adds selected, which has no matching key in the
 * documented payload and starts false.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class CouponWithGiftItem implements Serializable{
	/**
        "antifakecode": "asdf23", 防伪码
        "barcode": "21234121", 条形码
        "couponsSendPrizeId": 1570795468257299, 赠送赠品ID
        "isRegister": 1, 是否已注册防伪码
        "price": 90.00, 原价
        "prizeName": "凯美凉茶", 赠品名称
        "productCode": "12312", 产品编码
        "productId": "1678903995393185" 产品ID
	 */
	private String antifakecode;
	private String barcode; 
    /**
     * A long, because ids like the documented sample are larger than the int maximum of about 2.1
     * billion.
     */
    private long couponsSendPrizeId;
    /**
     * An int flag rather than a boolean, and 0 when never set.
     */
    private int isRegister;
    /**
     * An int, so only whole units are held.
     */
    private int price;
    private String prizeName;
    private String productCode;
    private String productId;
    /**
     * Changes only through setSelected.
     */
    private boolean selected;
    
	public String getAntifakecode() {
		return antifakecode;
	}
	public String getBarcode() {
		return barcode;
	}
	public long getCouponsSendPrizeId() {
		return couponsSendPrizeId;
	}
	public int getIsRegister() {
		return isRegister;
	}
	public int getPrice() {
		return price;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getProductId() {
		return productId;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setAntifakecode(String antifakecode) {
		this.antifakecode = antifakecode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setCouponsSendPrizeId(long couponsSendPrizeId) {
		this.couponsSendPrizeId = couponsSendPrizeId;
	}
	public void setIsRegister(int isRegister) {
		this.isRegister = isRegister;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
	
}
