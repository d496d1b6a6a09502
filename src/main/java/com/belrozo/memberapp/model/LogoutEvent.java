package com.belrozo.memberapp.model;

/**
 * Posted on the EventBus when the server answers 403: the account may no longer use the app and is
 * logged out.
 */
public class LogoutEvent {
}
