package com.belrozo.memberapp.model;

/** Gifts changed; gift lists reload. */
public class GiftRefreshEvent {
}
