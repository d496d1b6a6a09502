/*
 * Holds one product record as text fields. It is stored in the local table ProductTable through
 * the @Table and @Id annotations, and it is Serializable so a whole instance can be written with
 * Java serialization. Every scalar field is a String, including prices, point values, flags and
 * timestamps, so callers must parse them as needed; imgs is the only collection.
 */
package com.belrozo.memberapp.net.domian;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "ProductTable")
public class Product implements Serializable{
	/**
	 * Table key column; the class gives it a getter but no setter, so it is not assigned through
	 * this class's public methods.
	 */
	@Id(autoIncrement = true)
	private String id;
	
	/**
	 * getImgs hands back this same list, not a copy, so adding to or clearing the returned list
	 * changes this product; it is null until setImgs is called.
	 */
	private List<String> imgs;
	private String siebelProdId;
	private String productId;
	private String crmProductid;
	/** 产品全称 */
	private String prodName;
	/**
	 * name and barcode, like crmProductid and message, have getters only in this class.
	 */
	private String name;
	private String barcode;
	/** 防伪码长度 */
	private String codenum;
	/** 外箱 */
	private String cyc;
	/** 是否是积分产品。1：积分产品，0其他 */
	private String ispoints;
	/**
	 * price, shoppingpoints and amount are numbers held as text, so they need parsing before
	 * arithmetic, e.g. Double.parseDouble("12.50"), and a null check first because null is their
	 * default.
	 */
	private String price;
	private String shoppingpoints;
	private String amount;
	private String message;
	/**
	 * A String comparison is needed here: "1".equals(status) is true for the listed state, while
	 * status == 1 would not compile.
	 */
	private String status;//0 = 下架 ,1 = 上架

	private String productSeriesid;
	private String seriesName;
	private String subcategoryId;
	private String subcategoryName;
	private String brandId;
	/**
	 * createTime and updateTime are kept as raw strings; no date format is applied or checked
	 * here.
	 */
	private String createTime;
	private String updateTime;
	private String type;//积分产品类型
	public String getAmount() {
		return amount;
	}
	public String getBarcode() {
		return barcode;
	}
	public String getBrandId() {
		return brandId;
	}
	public String getCodenum() {
		return codenum;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getCrmProductid() {
		return crmProductid;
	}
	public String getCyc() {
		return cyc;
	}
	public String getId() {
		return id;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public String getIspoints() {
		return ispoints;
	}
	public String getMessage() {
		return message;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public String getProdName() {
		return prodName;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductSeriesid() {
		return productSeriesid;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public String getShoppingpoints() {
		return shoppingpoints;
	}
	public String getSiebelProdId() {
		return siebelProdId;
	}
	public String getStatus() {
		return status;
	}
	public String getSubcategoryId() {
		return subcategoryId;
	}
	public String getSubcategoryName() {
		return subcategoryName;
	}
	public String getType() {
		return type;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setCodenum(String codenum) {
		this.codenum = codenum;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCyc(String cyc) {
		this.cyc = cyc;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setIspoints(String ispoints) {
		this.ispoints = ispoints;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductSeriesid(String productSeriesid) {
		this.productSeriesid = productSeriesid;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setShoppingpoints(String shoppingpoints) {
		this.shoppingpoints = shoppingpoints;
	}

	public void setSiebelProdId(String siebelProdId) {
		this.siebelProdId = siebelProdId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubcategoryId(String subcategoryId) {
		this.subcategoryId = subcategoryId;
	}

	public void setSubcategoryName(String subcategoryName) {
		this.subcategoryName = subcategoryName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
