/*
 * A trip-update request whose only added field, paymentInfo, can be replaced after construction.
 * Both the constructor and setPaymentInfo reject null, so getPaymentInfo never returns null.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateTripRequest extends BaseRequest {
    private PaymentInfo paymentInfo;

    public UpdateTripRequest(String timeStamp, String cmd, PaymentInfo paymentInfo) {
        super(timeStamp, cmd);
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
        Intrinsics.checkParameterIsNotNull(paymentInfo, "paymentInfo");
        this.paymentInfo = paymentInfo;
    }

    public final PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * Replaces the value that validateUpdateTrip reads; a null argument throws.
     */
    public final void setPaymentInfo(PaymentInfo paymentInfo) {
        Intrinsics.checkParameterIsNotNull(paymentInfo, "<set-?>");
        this.paymentInfo = paymentInfo;
    }
}
