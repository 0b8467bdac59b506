/*
 * A payment-status query carrying only the inherited timestamp and command. The constructor throws
 * on a null for either.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentStatusRequest extends BaseRequest {
    public PaymentStatusRequest(String timeStamp, String cmd) {
        super(timeStamp, cmd);
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
    }
}
