/*
 * Holds one cart line for a points exchange. The @Table annotation names its table
 * exchange_car_store, and @Id marks id as its key. It carries product identity and display fields,
 * points and price as strings, a quantity string that starts at "1", a selection flag and an
 * inventory count. A fixed serialVersionUID keeps serialized instances readable across compatible
 * field changes.
 */
package com.belrozo.memberapp.net.domian;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import java.io.Serializable;

/**
 * @功能:品牌商品购物车类
 */
@Table(name = "exchange_car_store")
public class StoreExchangeCar implements Serializable{

	/**
	 * Changing this number makes instances serialized before the change fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8914004610099333549L;

	@Id
	private int id;
	
	private String barcode;
	private String categoryId;
	private String exchangedNumber;
	private String giftId;
    private String imageFileUrl;
    private String name;
    private String points;
    private String price;
    /**
     * Starts at "1", so a new line holds one item. Since it is text, raising it means parsing,
     * adding and writing back; for example, "1" plus one is stored as "2".
     */
    private String productNum = "1";
    private String seriesId;
    
    /**
     * False for a new instance, as Java defaults boolean fields, so a new line starts unselected.
     */
    private boolean isSelect;
    
    /**
     * Set to 0 explicitly. It is an int, while the other counts in this class are strings.
     */
    private int bhInv = 0;
    
    public int getBhInv() {
		return bhInv;
	}
	public void setBhInv(int bhInv) {
		this.bhInv = bhInv;
	}
	public String getBarcode() {
		return barcode;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getExchangedNumber() {
		return exchangedNumber;
	}
	public String getGiftId() {
		return giftId;
	}
	public int getId() {
		return id;
	}
	public String getImageFileUrl() {
		return imageFileUrl;
	}
	public boolean getIsSelect() {
		return isSelect;
	}
	public String getName() {
		return name;
	}
	public String getPoints() {
		return points;
	}
	public String getPrice() {
		return price;
	}
	public String getProductNum() {
		return productNum;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setExchangedNumber(String exchangedNumber) {
		this.exchangedNumber = exchangedNumber;
	}
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageFileUrl(String imageFileUrl) {
		this.imageFileUrl = imageFileUrl;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	
}
