package com.belrozo.memberapp.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The product lines of an order.
 */
public class ItemList implements Serializable {
    /**
     * The setter keeps the given list itself, so later changes to it show here.
     */
    private ArrayList<ItemEntry> items;

    public void setItems(ArrayList<ItemEntry> items) {
        this.items = items;
    }
}
