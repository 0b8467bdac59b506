/*
 * A payment status response that adds a status string, an int tips value and a list of
 * PaymentStatusPayment entries to the base fields. Unlike the base fields, these three can be
 * changed through setters. Status and payments are null-checked both in the constructor and in
 * their setters, while the mask constructor fills omitted values with "", 0 or a new empty list.
 */
package com.belnevio.navi.base.parser.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PaymentStatusResponse extends BaseResponse {
    private List<PaymentStatusPayment> payments;
    private String status;
    private int tips;

    public PaymentStatusResponse(String timeStamp, boolean success, String message, String status, int tips, List<PaymentStatusPayment> payments) {
        super(timeStamp, success, message);
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(payments, "payments");
        this.status = status;
        this.tips = tips;
        this.payments = payments;
    }

    // Bits set in mask replace the matching argument with its default:
    // 1 = timeStamp, 4 = message, 8 = status, 0x10 = tips, 0x20 = payments.
    public PaymentStatusResponse(String timeStamp, boolean success, String message, String status, int tips, List payments, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x38 sets bits 8, 0x10 and 0x20, giving status "", tips 0 and a fresh
        // ArrayList, while timeStamp and message come from the arguments. Each such call creates
        // its own list, so entries added to one response never show up in another.
        this((mask & 1) != 0 ? "" : timeStamp, success, (mask & 4) != 0 ? "" : message,
                (mask & 8) != 0 ? "" : status, (mask & 0x10) != 0 ? 0 : tips,
                (mask & 0x20) != 0 ? new ArrayList<PaymentStatusPayment>() : payments);
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
    public final List<PaymentStatusPayment> getPayments() {
        return this.payments;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getTips() {
        return this.tips;
    }

    public final void setPayments(List<PaymentStatusPayment> payments) {
        Intrinsics.checkParameterIsNotNull(payments, "<set-?>");
        this.payments = payments;
    }

    public final void setStatus(String status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        this.status = status;
    }

    public final void setTips(int tips) {
        this.tips = tips;
    }
}
