package com.belrozo.memberapp.model;

/** A member's phone (title) whose profile changed; search screens for it search again. */
public class MemberSearchEvent {
    /**
     * A phone number kept as text, so leading zeros or a plus sign survive.
     */
    public String title;

    public MemberSearchEvent(String title) {
        this.title = title;
    }
}
