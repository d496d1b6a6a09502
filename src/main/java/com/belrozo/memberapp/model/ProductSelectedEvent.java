package com.belrozo.memberapp.model;

import com.belrozo.memberapp.net.domian.Product;

/** A product picked in the product search. */
public class ProductSelectedEvent {
    /**
     * Public and not final; the shared product object, not a copy.
     */
    public Product product;

    public ProductSelectedEvent(Product product) {
        this.product = product;
    }
}
