package com.belrozo.memberapp.model;

/** Posted when the stored region lists (provinces, cities, districts) were replaced. */
public class DistrictChangeEvent {
}
