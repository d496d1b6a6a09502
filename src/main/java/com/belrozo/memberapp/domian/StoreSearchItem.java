package com.belrozo.memberapp.domian;

import java.io.Serializable;

/**
 * A store found by a search, with its product and gift amounts.
 */
public class StoreSearchItem implements Serializable {
    private String storeName;
    private double productAmount;
    private double giftAmount;

    public String getStoreName() {
        return storeName;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public double getGiftAmount() {
        return giftAmount;
    }
}
