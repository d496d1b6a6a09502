package com.belrozo.memberapp.model;

/** The order states picked as a filter: {key, label}. */
public class OrderStateEvent {
    /**
     * The caller's array, not a copy. Its two entries are not checked.
     */
    private final String[] values;

    public OrderStateEvent(String[] values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }
}
