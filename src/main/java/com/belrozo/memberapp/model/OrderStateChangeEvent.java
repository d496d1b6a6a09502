package com.belrozo.memberapp.model;

/** The order-state tab shown ("ALL" for every tab); order lists of that state reload. */
public class OrderStateChangeEvent {
    /**
     * Stored as given; null is not turned into "ALL".
     */
    private final String text;

    public OrderStateChangeEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
