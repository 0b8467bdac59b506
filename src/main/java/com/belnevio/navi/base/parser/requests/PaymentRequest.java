package com.belnevio.navi.base.parser.requests;

import b.c.b.i;

/**
 * The two trip flags are held as strings, not booleans, and the validator checks them before any
 * payment data.
 */
public final class PaymentRequest extends BaseRequest {
    private final String isFlatRateTrip;
    private final String isInvoiceTrip;
    private final PaymentInfo paymentInfo;

    /**
     * isInvoiceTrip comes before isFlatRateTrip. Both are strings, so swapping the arguments
     * compiles and silently mixes them up.
     */
    public PaymentRequest(String timeStamp, String cmd, String isInvoiceTrip, String isFlatRateTrip, PaymentInfo paymentInfo) {
        super(timeStamp, cmd);
        i.b(timeStamp, "timeStamp");
        i.b(cmd, "cmd");
        i.b(isInvoiceTrip, "isInvoiceTrip");
        i.b(isFlatRateTrip, "isFlatRateTrip");
        i.b(paymentInfo, "paymentInfo");
        this.isInvoiceTrip = isInvoiceTrip;
        this.isFlatRateTrip = isFlatRateTrip;
        this.paymentInfo = paymentInfo;
    }

    public final PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public final String isFlatRateTrip() {
        return this.isFlatRateTrip;
    }

    public final String isInvoiceTrip() {
        return this.isInvoiceTrip;
    }
}
