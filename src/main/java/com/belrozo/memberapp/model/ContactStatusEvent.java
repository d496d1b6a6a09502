package com.belrozo.memberapp.model;

/** A member was contacted (status); the contact counters reload. */
public class ContactStatusEvent {
    /**
     * Public and not final; null is stored as given.
     */
    public String status;

    public ContactStatusEvent(String status) {
        this.status = status;
    }
}
