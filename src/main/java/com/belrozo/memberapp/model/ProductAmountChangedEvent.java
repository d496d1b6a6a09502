package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.Product;

/** The amount of a picked product changed. */
public class ProductAmountChangedEvent {
    /**
     * The product object itself, not a copy, so its amount reads current.
     */
    public Product product;

    public ProductAmountChangedEvent(Product product) {
        this.product = product;
    }
}
