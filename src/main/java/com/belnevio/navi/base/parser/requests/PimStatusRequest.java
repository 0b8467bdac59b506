/*
 * A request with no fields beyond the inherited timestamp and command. The constructor throws on a
 * null for either, and DefaultRequestValidator accepts any instance.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public final class PimStatusRequest extends BaseRequest {
    public PimStatusRequest(String timeStamp, String cmd) {
        super(timeStamp, cmd);
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
    }
}
