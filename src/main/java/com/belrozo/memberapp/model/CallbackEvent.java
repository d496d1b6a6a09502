package com.belrozo.memberapp.model;

/** A scanned code handed back to the page that opened the scanner. */
public class CallbackEvent {
    /**
     * Public and not final, so anyone holding the event can change it.
     */
    public String content;

    public CallbackEvent(String content) {
        this.content = content;
    }
}
