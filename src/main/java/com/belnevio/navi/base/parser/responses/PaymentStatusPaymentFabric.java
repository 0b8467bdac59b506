/*
 * Converts stored cash, credit and gift payments into PaymentStatusPayment entries through the
 * methods on Companion. Each method copies the amount and sets a fixed type label: "Cash",
 * "Credit" or "Prepaid". It takes scheme and lastFour from the source, or uses "" when the source
 * has no such value.
 */
package com.belnevio.navi.base.parser.responses;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.belnevio.navi.base.storage.CashPayment;
import com.belnevio.navi.base.storage.CreditPayment;
import com.belnevio.navi.base.storage.GiftPayment;

public final class PaymentStatusPaymentFabric {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PaymentStatusPayment fromCashPayment(CashPayment cashPayment) {
            Intrinsics.checkParameterIsNotNull(cashPayment, "cashPayment");
            // Cash has neither a scheme nor a lastFour, so both are "" to pass
            // PaymentStatusPayment's non-null checks.
            return new PaymentStatusPayment("Cash", cashPayment.getAmount(), "", "");
        }

        public final PaymentStatusPayment fromCreditPayment(CreditPayment creditPayment) {
            Intrinsics.checkParameterIsNotNull(creditPayment, "creditPayment");
            return new PaymentStatusPayment("Credit", creditPayment.getAmount(), creditPayment.getScheme(), creditPayment.getLastFour());
        }

        public final PaymentStatusPayment fromGiftPayment(GiftPayment giftPayment) throws Throwable {
            Intrinsics.checkParameterIsNotNull(giftPayment, "giftPayment");
            // takeLast keeps the last four characters of the gift number, so "ABCDEF12" gives
            // "EF12". A number shorter than four characters is kept whole.
            return new PaymentStatusPayment("Prepaid", giftPayment.getAmount(), "", StringsKt.takeLast(giftPayment.getNumber(), 4));
        }
    }
}
