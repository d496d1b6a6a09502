package com.belrozo.memberapp.model;

/** The text of the SMS template picked. */
public class SmsContentEvent {
    /**
     * The template text as picked; empty and null pass through unchanged.
     */
    public String text;

    public SmsContentEvent(String text) {
        this.text = text;
    }
}
