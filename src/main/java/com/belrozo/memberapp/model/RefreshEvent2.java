package com.belrozo.memberapp.model;

/** Asks the listening screen to reload its list. */
public class RefreshEvent2 {
}
