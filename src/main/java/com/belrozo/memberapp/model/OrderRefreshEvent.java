package com.belrozo.memberapp.model;

/** Orders changed; order lists reload. */
public class OrderRefreshEvent {
}
