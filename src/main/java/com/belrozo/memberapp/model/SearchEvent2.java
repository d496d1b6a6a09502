package com.belrozo.memberapp.model;

/** The search text (description) of the store-manager lists: a name or a phone number. */
public class SearchEvent2 {
    /**
     * A name or a phone number; nothing here tells which kind.
     */
    public String description;

    public SearchEvent2(String description) {
        this.description = description;
    }
}
