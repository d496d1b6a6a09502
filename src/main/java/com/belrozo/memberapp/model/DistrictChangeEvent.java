package com.belrozo.memberapp.model;

/** Asks the main screen for its exit dialog: enabled = close the app, false = sign out of the account. */
public class DistrictChangeEvent {
    /**
     * There is no constructor, so it starts false (the sign-out case) until set.
     */
    public boolean enabled;
}
