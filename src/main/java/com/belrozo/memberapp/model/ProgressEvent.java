package com.belrozo.memberapp.model;

/** Download progress of the app update, 0..100. */
public class ProgressEvent {
    /**
     * Not clamped here: a value outside 0..100 is stored as given.
     */
    private final int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
