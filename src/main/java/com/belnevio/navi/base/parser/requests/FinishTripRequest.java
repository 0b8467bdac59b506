package com.belnevio.navi.base.parser.requests;

import b.c.b.i;

/**
 * Carries only the common fields. validateFinishTrip accepts every instance.
 */
public final class FinishTripRequest extends BaseRequest {
    public FinishTripRequest(String timeStamp, String cmd) {
        super(timeStamp, cmd);
        i.b(timeStamp, "timeStamp");
        i.b(cmd, "cmd");
    }
}
