/*
 * A finish-trip request with no fields beyond the inherited timestamp and command. Construction
 * throws when either argument is null.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public final class FinishTripRequest extends BaseRequest {
    public FinishTripRequest(String timeStamp, String cmd) {
        super(timeStamp, cmd);
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
    }
}
