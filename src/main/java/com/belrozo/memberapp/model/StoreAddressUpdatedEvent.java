package com.belrozo.memberapp.model;

/** The store's address was saved. */
public class StoreAddressUpdatedEvent {
}
