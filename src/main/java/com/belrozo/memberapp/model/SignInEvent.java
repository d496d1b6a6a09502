package com.belrozo.memberapp.model;

/** Sign-ins of today (count, at most 2). */
public class SignInEvent {
    /**
     * At most 2 per the class comment, but nothing here enforces that.
     */
    private final int count;

    public SignInEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
