package com.belrozo.memberapp.model;

/** The member's available points after an exchange (in timestamp). */
public class CreditChangedEvent {
    /**
     * Stored as passed; this class neither parses nor bounds it.
     */
    public long timestamp;

    public CreditChangedEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
