/*
 * Serializable record of one order line: name, barcode, points and product count.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A product line of an order.
 */
public class ItemEntry implements Serializable {
    private String name;
    private String barcode;
    /**
     * Points and product count are kept as strings, so callers must parse them before doing
     * arithmetic.
     */
    private String points;
    private String productNum;

    public void setName(String name) {
        this.name = name;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }
}
