package com.belrozo.memberapp.model;

/** Asks the home tab to reload. */
public class RefreshEvent3 {
}
