package com.belrozo.memberapp.model;

/** Closes the scanner. */
public class CloseEvent {
}
