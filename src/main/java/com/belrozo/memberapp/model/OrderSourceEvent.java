package com.belrozo.memberapp.model;

/** The order source picked as a filter: {key, label}. */
public class OrderSourceEvent {
    /**
     * The caller's array, not a copy. Its length of two is not checked.
     */
    private final String[] values;

    public OrderSourceEvent(String[] values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }
}
