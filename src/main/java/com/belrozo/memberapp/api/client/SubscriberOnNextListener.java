package com.belrozo.memberapp.api.client;

/**
 * The request callback under the name some screens use; it is ResultCallback.
 */
public interface SubscriberOnNextListener extends ResultCallback {
}
