package com.belrozo.memberapp.model;

/** Contact records changed; they reload. */
public class ContactRecordEvent {
}
