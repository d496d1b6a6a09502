package com.belrozo.memberapp.model;

/** The chain store picked (index) whose categories load. */
public class ChainLoadEvent {
    /**
     * Stored as given, with no range check against the stores.
     */
    private final int count;

    public ChainLoadEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
