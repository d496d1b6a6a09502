package com.belrozo.memberapp.model;

/** The number of medals the user has. */
public class MedalCountEvent {
    /**
     * No bounds check; a negative value is stored unchanged.
     */
    public int value;

    public MedalCountEvent(int value) {
        this.value = value;
    }
}
