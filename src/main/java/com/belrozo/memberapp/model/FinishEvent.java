package com.belrozo.memberapp.model;

/** Closes the earlier screens of an exchange flow when enabled. */
public class FinishEvent {
    /**
     * Public and not final; false leaves the earlier screens open.
     */
    public boolean enabled;

    public FinishEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
