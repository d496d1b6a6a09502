/*
 * Pairs a shelf-life value in months with its display label: setValue rebuilds the label, e.g. "6"
 * gives "≤6个月", while the default pair is "25" and "所有".
 */
package com.belrozo.memberapp.neproduct.view.beans;

import java.io.Serializable;

/**
 * 新品保质期Bean
 *
 */
public class ShelfLifeBean implements Serializable {
    private static final long serialVersionUID = 2909518185587532227L;
    private String value = "25";
    private String label = "所有";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.label = "≤" + value + "个月";
    }

    public String getLabel() {
        return this.label;
    }
}
