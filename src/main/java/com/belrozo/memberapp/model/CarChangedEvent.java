package com.belrozo.memberapp.model;

/** The exchange cart changed; cart screens reload their totals. saved: whether the change was stored. */
public class CarChangedEvent {
    /**
     * Public and not final; only the constructor sets it here.
     */
    public boolean saved;

    public CarChangedEvent(boolean saved) {
        this.saved = saved;
    }
}
