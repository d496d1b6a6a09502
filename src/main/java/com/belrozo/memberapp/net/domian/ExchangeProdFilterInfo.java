/*
 * Fixed points range for filtering exchange products: the constructor sets a label and the minimum
 * and maximum points. With no setters, the range cannot change once built, and neither bound is
 * checked against the other.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * A points range to filter exchange products by.
 */
public class ExchangeProdFilterInfo implements Serializable {

    public ExchangeProdFilterInfo(String name, int minPoint, int maxPoint) {
        this.name = name;
        this.minPoint = minPoint;
        this.maxPoint = maxPoint;
    }

    private String name;
    private int minPoint;
    private int maxPoint;

    public String getName() {
        return name;
    }

    public int getMinPoint() {
        return minPoint;
    }

    public int getMaxPoint() {
        return maxPoint;
    }
}
