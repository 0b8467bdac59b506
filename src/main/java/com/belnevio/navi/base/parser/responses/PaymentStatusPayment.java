/*
 * One payment line in a payment status response: a type label, an int amount, a scheme and a
 * lastFour string. All fields are final and the string fields must be non-null.
 * PaymentStatusPaymentFabric supplies "" for scheme or lastFour when a payment kind has neither.
 */
package com.belnevio.navi.base.parser.responses;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentStatusPayment {
    private final int amount;
    private final String lastFour;
    private final String scheme;
    private final String type;

    public PaymentStatusPayment(String type, int amount, String scheme, String lastFour) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(scheme, "scheme");
        Intrinsics.checkParameterIsNotNull(lastFour, "lastFour");
        this.type = type;
        this.amount = amount;
        this.scheme = scheme;
        this.lastFour = lastFour;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final String getLastFour() {
        return this.lastFour;
    }

    public final String getScheme() {
        return this.scheme;
    }

    public final String getType() {
        return this.type;
    }
}
