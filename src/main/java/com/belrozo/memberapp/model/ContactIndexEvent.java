package com.belrozo.memberapp.model;

/** The contact record at this index changed; it is loaded again. */
public class ContactIndexEvent {
    /**
     * No range check is made here against any list.
     */
    private final int value;

    public ContactIndexEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
