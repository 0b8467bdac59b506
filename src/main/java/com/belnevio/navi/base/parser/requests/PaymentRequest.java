/*
 * A payment request that adds two strings, isInvoiceTrip and isFlatRateTrip, and a PaymentInfo to
 * the inherited timestamp and command. Every field is final and all five constructor arguments are
 * null-checked, so DefaultRequestValidator only has to check for blank text and bad amounts.
 */
package com.belnevio.navi.base.parser.requests;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentRequest extends BaseRequest {
    private final String isFlatRateTrip;
    private final String isInvoiceTrip;
    private final PaymentInfo paymentInfo;

    /**
     * The argument order is isInvoiceTrip, then isFlatRateTrip. Both are strings, so swapping them
     * at a call site still compiles.
     */
    public PaymentRequest(String timeStamp, String cmd, String isInvoiceTrip, String isFlatRateTrip, PaymentInfo paymentInfo) {
        super(timeStamp, cmd);
        Intrinsics.checkParameterIsNotNull(timeStamp, "timeStamp");
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
        Intrinsics.checkParameterIsNotNull(isInvoiceTrip, "isInvoiceTrip");
        Intrinsics.checkParameterIsNotNull(isFlatRateTrip, "isFlatRateTrip");
        Intrinsics.checkParameterIsNotNull(paymentInfo, "paymentInfo");
        this.isInvoiceTrip = isInvoiceTrip;
        this.isFlatRateTrip = isFlatRateTrip;
        this.paymentInfo = paymentInfo;
    }

    public final PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * The name reads like a boolean test, but it returns the stored string unchanged.
     */
    public final String isFlatRateTrip() {
        return this.isFlatRateTrip;
    }

    public final String isInvoiceTrip() {
        return this.isInvoiceTrip;
    }
}
