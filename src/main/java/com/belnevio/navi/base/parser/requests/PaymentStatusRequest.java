package com.belnevio.navi.base.parser.requests;

import b.c.b.i;

/**
 * Carries only the common fields. validatePaymentStatus accepts every instance.
 */
public final class PaymentStatusRequest extends BaseRequest {
    public PaymentStatusRequest(String timeStamp, String cmd) {
        super(timeStamp, cmd);
        i.b(timeStamp, "timeStamp");
        i.b(cmd, "cmd");
    }
}
