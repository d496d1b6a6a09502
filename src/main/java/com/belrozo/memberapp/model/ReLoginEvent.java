package com.belrozo.memberapp.model;

/**
 * Posted on the EventBus when the server answers 401: the session is no longer valid and the user
 * has to log in again.
 */
public class ReLoginEvent {
}
