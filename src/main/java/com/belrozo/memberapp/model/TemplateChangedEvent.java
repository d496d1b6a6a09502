package com.belrozo.memberapp.model;

/** The SMS templates changed; template lists reload. */
public class TemplateChangedEvent {
}
