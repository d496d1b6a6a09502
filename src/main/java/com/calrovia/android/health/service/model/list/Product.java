/*
 * Plain holder for one supported product: name, model, product type code and image URL, each with
 * a getter and setter and no checks, so a field stays null until it is set.
 */
package com.calrovia.android.health.service.model.list;

/** A device model the platform supports (asset products.json, or the product list of the server). */
public class Product {
    private String name;
    private String model;
    private String productTypeCode;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
