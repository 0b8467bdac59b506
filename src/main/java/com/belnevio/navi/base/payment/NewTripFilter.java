/*
 * Maps a stored current trip to true when its trip id differs from the start request's id.
 * Intrinsics.areEqual treats two null ids as equal.
 */
package com.belnevio.navi.base.payment;

import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.storage.CurrentTrip;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class NewTripFilter implements Function {
    final StartTripRequest request;

    @Override
    public Object apply(Object o) {
        return apply((CurrentTrip) o);
    }

    public final boolean apply(CurrentTrip it) {
        return !Intrinsics.areEqual(it.getTripId(), this.request.getTripId());
    }

    NewTripFilter(StartTripRequest request) {
        this.request = request;
    }
}
