/*
 * An immutable row of the current_trip table. The mask constructor defaults id to 1. TripDatabase
 * writes this row with INSERT OR REPLACE by id, so saving another trip with id 1 replaces the row
 * instead of adding one.
 */
package com.belnevio.navi.base.storage;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The row that names the trip in progress; id is that row's key.
 */
public final class CurrentTrip {
    private final String tripId;
    private final int id;

    public CurrentTrip(String tripId, int id) {
        this.tripId = tripId;
        this.id = id;
    }

    // Bits set in mask replace the matching argument with its default: 2 = id, the one row.
    public CurrentTrip(String tripId, Integer id, int mask, DefaultConstructorMarker marker) {
        this(tripId, (mask & 2) != 0 ? 1 : id);
    }

    public final String getTripId() {
        return this.tripId;
    }

    public final int getId() {
        return this.id;
    }
}
