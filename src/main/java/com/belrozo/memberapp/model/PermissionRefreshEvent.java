package com.belrozo.memberapp.model;

/** Posted when the user's function permissions were stored again. */
public class PermissionRefreshEvent {
}
