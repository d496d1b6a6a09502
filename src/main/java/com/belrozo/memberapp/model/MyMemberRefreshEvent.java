package com.belrozo.memberapp.model;

/** The member list reloads. */
public class MyMemberRefreshEvent {
}
