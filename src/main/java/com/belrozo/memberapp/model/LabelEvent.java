package com.belrozo.memberapp.model;

/** The count of members waiting to be claimed (label). */
public class LabelEvent {
    /**
     * A count kept as text; null and empty are stored as given.
     */
    private final String label;

    public LabelEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
