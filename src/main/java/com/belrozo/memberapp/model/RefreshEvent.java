package com.belrozo.memberapp.model;

/** A clerk or store manager was edited; the lists reload when enabled. */
public class RefreshEvent {
    /**
     * There is no constructor, so it stays false until a sender sets it.
     */
    public boolean enabled;
}
