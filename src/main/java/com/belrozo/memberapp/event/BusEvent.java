package com.belrozo.memberapp.event;

/** An event on the default EventBus; OpenTalkDetailActivity re-checks the clock when one arrives. */
public class BusEvent {
}
