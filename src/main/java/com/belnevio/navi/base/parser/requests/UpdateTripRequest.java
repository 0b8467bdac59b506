package com.belnevio.navi.base.parser.requests;

import b.c.b.i;

/**
 * paymentInfo is the only mutable field here.
 */
public final class UpdateTripRequest extends BaseRequest {
    private PaymentInfo paymentInfo;

    public UpdateTripRequest(String timeStamp, String cmd, PaymentInfo paymentInfo) {
        super(timeStamp, cmd);
        i.b(timeStamp, "timeStamp");
        i.b(cmd, "cmd");
        i.b(paymentInfo, "paymentInfo");
        this.paymentInfo = paymentInfo;
    }

    public final PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * Replacing paymentInfo after validation means the earlier result no longer describes this
     * request.
     */
    public final void setPaymentInfo(PaymentInfo paymentInfo) {
        i.b(paymentInfo, "<set-?>");
        this.paymentInfo = paymentInfo;
    }
}
