package com.belrozo.memberapp.model;

/** Posted when the user's head image (first) or name (second) changed; an empty value is unchanged. */
public class AccountUpdateEvent {
    /**
     * Both values are stored as given, so an empty or null value reaches listeners unchanged.
     */
    private final String first;
    private final String second;

    public AccountUpdateEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
