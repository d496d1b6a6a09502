package com.belrozo.memberapp.model;

/** A scanned product code to search for. */
public class SearchEvent {
    /**
     * Stored exactly as passed; empty and null are not filtered.
     */
    public String name;

    public SearchEvent(String name) {
        this.name = name;
    }
}
