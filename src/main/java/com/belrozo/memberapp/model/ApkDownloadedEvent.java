package com.belrozo.memberapp.model;

import android.content.Intent;

/** The app update is downloaded; the intent installs it. */
public class ApkDownloadedEvent {
    /**
     * Stored as given; nothing here checks that it is non-null.
     */
    private final Intent intent;

    public ApkDownloadedEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
