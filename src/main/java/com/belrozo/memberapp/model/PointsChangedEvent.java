package com.belrozo.memberapp.model;

/** The points of the returned products changed; totals are recounted. */
public class PointsChangedEvent {
}
